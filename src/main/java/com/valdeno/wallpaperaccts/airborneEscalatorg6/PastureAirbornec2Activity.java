/*
 * Sets content from a literal layout resource ID once the superclass has finished its onCreate
 * work.
 */
package com.valdeno.wallpaperaccts.airborneEscalatorg6;

import android.app.Activity;
import android.os.Bundle;

public class PastureAirbornec2Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558524);
	}
}
