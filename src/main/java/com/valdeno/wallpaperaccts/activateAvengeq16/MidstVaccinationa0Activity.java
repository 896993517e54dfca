/*
 * Single-screen Activity: after base creation it shows one layout, named only by its numeric ID.
 */
package com.valdeno.wallpaperaccts.activateAvengeq16;

import android.app.Activity;
import android.os.Bundle;

public class MidstVaccinationa0Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558514);
	}
}
