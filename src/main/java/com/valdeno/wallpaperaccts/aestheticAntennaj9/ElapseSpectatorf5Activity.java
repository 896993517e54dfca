/*
 * Displays a single fixed layout after base setup; saved state is only passed to the superclass.
 */
package com.valdeno.wallpaperaccts.aestheticAntennaj9;

import android.app.Activity;
import android.os.Bundle;

public class ElapseSpectatorf5Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558518);
	}
}
