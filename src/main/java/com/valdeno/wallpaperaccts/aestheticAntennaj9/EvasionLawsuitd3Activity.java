/*
 * The saved-state Bundle goes only to super.onCreate; afterwards a fixed layout ID becomes the
 * content.
 */
package com.valdeno.wallpaperaccts.aestheticAntennaj9;

import android.app.Activity;
import android.os.Bundle;

public class EvasionLawsuitd3Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558519);
	}
}
