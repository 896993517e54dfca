/*
 * Screens one fixed layout resource on creation, calling super.onCreate first as Android requires.
 */
package com.valdeno.wallpaperaccts.abreastSymmetryu20;

import android.app.Activity;
import android.os.Bundle;

public class AcupunctureCredibilityb1Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558504);
	}
}
