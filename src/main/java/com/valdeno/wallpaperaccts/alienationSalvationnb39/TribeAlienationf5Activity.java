/*
 * Inflates a fixed layout resource by literal ID on creation; saved state is handled only by
 * superclass.
 */
package com.valdeno.wallpaperaccts.alienationSalvationnb39;

import android.app.Activity;
import android.os.Bundle;

public class TribeAlienationf5Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558532);
	}
}
