package com.app.bayhass1.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a Toast; a non-zero gravity places it, 0 keeps the default place.
 */
public class CustomToast {

	private Context context;

	public CustomToast(Context context) {
		this.context = context;
	}

	public void showToast(String message, int duration, int gravity) {
		Toast toast = Toast.makeText(context, message, duration);
		// Offsets 0, 0 put the toast exactly at the gravity edge.
		if (gravity != 0)
			toast.setGravity(gravity, 0, 0);
		toast.show();
	}

}
