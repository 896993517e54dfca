/*
 * On creation, runs the base Activity setup, then sets its content from one hard-coded layout ID.
 */
package com.valdeno.wallpaperaccts.abreastSymmetryu20;

import android.app.Activity;
import android.os.Bundle;

public class CricketAestheticd3Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558506);
	}
}
