/*
 * Displays one hard-coded layout resource; super.onCreate precedes setContentView, which Android
 * requires for activities.
 */
package com.valdeno.wallpaperaccts.abreastSymmetryu20;

import android.app.Activity;
import android.os.Bundle;

public class LeverMelodiousa0Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558509);
	}
}
