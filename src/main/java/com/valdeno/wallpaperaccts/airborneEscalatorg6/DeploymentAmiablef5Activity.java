/*
 * Single-purpose Activity: super.onCreate first, then one fixed layout resource is set as content.
 */
package com.valdeno.wallpaperaccts.airborneEscalatorg6;

import android.app.Activity;
import android.os.Bundle;

public class DeploymentAmiablef5Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558523);
	}
}
