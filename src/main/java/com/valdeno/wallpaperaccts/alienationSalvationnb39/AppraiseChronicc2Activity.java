/*
 * During onCreate delegates to Activity, then inflates one layout resource given as a literal
 * integer.
 */
package com.valdeno.wallpaperaccts.alienationSalvationnb39;

import android.app.Activity;
import android.os.Bundle;

public class AppraiseChronicc2Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558528);
	}
}
