/*
 * Wraps a Context so a screen can ask the ConnectivityManager whether an active network is
 * connected right now.
 */
package com.app.bayhass1.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckInternetConnection {

	private Context context;

	public CheckInternetConnection(Context context) {
		this.context = context;
	}

	public boolean isConnectedToInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline instead of throwing.
		if (connectivityManager == null)
			return false;
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, returned as null, also counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

}
