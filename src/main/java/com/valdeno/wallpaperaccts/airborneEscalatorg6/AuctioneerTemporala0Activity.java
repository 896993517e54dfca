/*
 * Inflates one numeric layout resource when created, after base Activity initialization, and does
 * nothing further.
 */
package com.valdeno.wallpaperaccts.airborneEscalatorg6;

import android.app.Activity;
import android.os.Bundle;

public class AuctioneerTemporala0Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558522);
	}
}
