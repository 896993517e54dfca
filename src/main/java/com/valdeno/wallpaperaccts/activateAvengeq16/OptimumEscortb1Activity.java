/*
 * Inflates a fixed layout resource ID in onCreate; Android throws if the super call were removed.
 */
package com.valdeno.wallpaperaccts.activateAvengeq16;

import android.app.Activity;
import android.os.Bundle;

public class OptimumEscortb1Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558515);
	}
}
