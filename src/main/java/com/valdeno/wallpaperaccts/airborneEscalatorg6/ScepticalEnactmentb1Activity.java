/*
 * After base creation, replaces the window content with a single layout identified by a numeric
 * constant.
 */
package com.valdeno.wallpaperaccts.airborneEscalatorg6;

import android.app.Activity;
import android.os.Bundle;

public class ScepticalEnactmentb1Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558526);
	}
}
