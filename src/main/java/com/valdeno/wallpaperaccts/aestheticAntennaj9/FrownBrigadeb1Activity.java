/*
 * On creation shows one layout resource by literal ID; an unknown ID would fail at inflation.
 */
package com.valdeno.wallpaperaccts.aestheticAntennaj9;

import android.app.Activity;
import android.os.Bundle;

public class FrownBrigadeb1Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558520);
	}
}
