/*
 * Only behavior is showing a fixed layout on creation; the superclass call must come before it.
 */
package com.valdeno.wallpaperaccts.activateAvengeq16;

import android.app.Activity;
import android.os.Bundle;

public class DegenerationMentorf5Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558512);
	}
}
