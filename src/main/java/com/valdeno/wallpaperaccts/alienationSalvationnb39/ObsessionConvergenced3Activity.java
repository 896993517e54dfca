/*
 * Base onCreate runs first, then a hard-coded layout ID supplies this Activity's entire content
 * view.
 */
package com.valdeno.wallpaperaccts.alienationSalvationnb39;

import android.app.Activity;
import android.os.Bundle;

public class ObsessionConvergenced3Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558530);
	}
}
