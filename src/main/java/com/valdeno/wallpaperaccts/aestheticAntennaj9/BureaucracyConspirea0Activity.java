/*
 * Activity with no fields or callbacks beyond onCreate, which shows one hard-coded layout
 * resource.
 */
package com.valdeno.wallpaperaccts.aestheticAntennaj9;

import android.app.Activity;
import android.os.Bundle;

public class BureaucracyConspirea0Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558516);
	}
}
