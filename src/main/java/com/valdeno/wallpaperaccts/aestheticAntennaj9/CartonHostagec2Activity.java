/*
 * Calls the superclass onCreate, then sets one numeric layout resource as this Activity's whole
 * content.
 */
package com.valdeno.wallpaperaccts.aestheticAntennaj9;

import android.app.Activity;
import android.os.Bundle;

public class CartonHostagec2Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558517);
	}
}
