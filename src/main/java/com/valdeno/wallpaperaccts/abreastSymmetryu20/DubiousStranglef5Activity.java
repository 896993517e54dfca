/*
 * Minimal Activity: base onCreate runs first, then one fixed layout resource becomes the content
 * view.
 */
package com.valdeno.wallpaperaccts.abreastSymmetryu20;

import android.app.Activity;
import android.os.Bundle;

public class DubiousStranglef5Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558508);
	}
}
