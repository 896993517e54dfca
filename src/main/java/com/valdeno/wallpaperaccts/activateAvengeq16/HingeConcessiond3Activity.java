/*
 * Base onCreate restores saved state first, then this Activity's content becomes one hard-coded
 * layout resource.
 */
package com.valdeno.wallpaperaccts.activateAvengeq16;

import android.app.Activity;
import android.os.Bundle;

public class HingeConcessiond3Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558513);
	}
}
