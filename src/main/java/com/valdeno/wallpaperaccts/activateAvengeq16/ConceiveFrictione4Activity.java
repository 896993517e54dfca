/*
 * Sets a fixed layout ID as content after base creation; holds no state and handles no input.
 */
package com.valdeno.wallpaperaccts.activateAvengeq16;

import android.app.Activity;
import android.os.Bundle;

public class ConceiveFrictione4Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558510);
	}
}
