/*
 * Activity that inflates one numeric layout resource during onCreate, after delegating to the
 * superclass first.
 */
package com.valdeno.wallpaperaccts.activateAvengeq16;

import android.app.Activity;
import android.os.Bundle;

public class CrudePerishc2Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558511);
	}
}
