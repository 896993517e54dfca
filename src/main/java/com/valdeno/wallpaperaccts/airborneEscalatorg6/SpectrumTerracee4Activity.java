/*
 * Activity that only renders one hard-coded layout resource, following the required superclass
 * onCreate call.
 */
package com.valdeno.wallpaperaccts.airborneEscalatorg6;

import android.app.Activity;
import android.os.Bundle;

public class SpectrumTerracee4Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558527);
	}
}
