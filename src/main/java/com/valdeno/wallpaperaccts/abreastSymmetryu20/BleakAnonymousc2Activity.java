/*
 * Activity whose only behavior is inflating a fixed layout ID after the required super.onCreate
 * call.
 */
package com.valdeno.wallpaperaccts.abreastSymmetryu20;

import android.app.Activity;
import android.os.Bundle;

public class BleakAnonymousc2Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558505);
	}
}
