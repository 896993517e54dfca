/*
 * Shows a single layout, by numeric resource ID, once the base onCreate has run; nothing else.
 */
package com.valdeno.wallpaperaccts.abreastSymmetryu20;

import android.app.Activity;
import android.os.Bundle;

public class CrowAscendancee4Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558507);
	}
}
