/*
 * Shows a single fixed layout after base initialization; no views are looked up or wired
 * afterwards.
 */
package com.valdeno.wallpaperaccts.alienationSalvationnb39;

import android.app.Activity;
import android.os.Bundle;

public class DepriveYachtb1Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558529);
	}
}
