/*
 * Shows one fixed layout; the literal ID must match a layout resource or inflation throws.
 */
package com.valdeno.wallpaperaccts.airborneEscalatorg6;

import android.app.Activity;
import android.os.Bundle;

public class RepressionLegitimated3Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558525);
	}
}
