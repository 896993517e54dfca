/*
 * Activity whose content is one hard-coded layout, set right after the mandatory base onCreate
 * call.
 */
package com.valdeno.wallpaperaccts.aestheticAntennaj9;

import android.app.Activity;
import android.os.Bundle;

public class SmugglingVente4Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558521);
	}
}
