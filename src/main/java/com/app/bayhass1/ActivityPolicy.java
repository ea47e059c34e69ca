/*
 * Displays a fixed layout with a slide-in on entry; back() sets the reverse slide and then runs
 * the normal back handling, which closes the screen.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the shop's policy text; opened from the drawer.
 */
public class ActivityPolicy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
	}

	public void back(View v) {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}
}
