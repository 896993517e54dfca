/*
 * Activity limited to displaying one numeric layout resource, set after the mandatory
 * super.onCreate invocation.
 */
package com.valdeno.wallpaperaccts.alienationSalvationnb39;

import android.app.Activity;
import android.os.Bundle;

public class SkullLimelighta0Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558531);
	}
}
