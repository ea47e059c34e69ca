/*
 * Takes the old and new password, checks that neither is empty and that the device is online, then
 * hands both with AppData.userID to ServiceCall. ServiceCall later calls setResultPassword with
 * the server's reply. The progress dialog built in init is shown before the request and passed
 * along, so the reply handler is the one that dismisses it.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password change, opened from the account screen.
 */
public class ProfileActivity extends Activity {

	EditText etOldPassword, etNewPassword;
	Activity activity;
	ProgressDialog progressDialog;
	ServiceCall serviceCall;
	CheckInternetConnection checkInternetConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		init();
	}

	public void init() {
		activity = ProfileActivity.this;
		checkInternetConnection = new CheckInternetConnection(activity);
		serviceCall = new ServiceCall(activity);
		// Devices from Honeycomb on get the light device-default dialog theme; older ones get the
		// default constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progressDialog = new ProgressDialog(ProfileActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			progressDialog = new ProgressDialog(ProfileActivity.this);
		}
		progressDialog.setMessage(activity.getResources().getString(R.string.loading));

		etOldPassword = (EditText) findViewById(R.id.etOldPassword);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);

		// For Arabic, the form's container is flipped about its vertical axis and both inputs are
		// right-aligned.
		if (AppData.language.equalsIgnoreCase("ar")) {
			findViewById(R.id.linearLayoutP).setRotationY(180);
			etOldPassword.setGravity(Gravity.RIGHT);
			etNewPassword.setGravity(Gravity.RIGHT);
		}
	}

	public void changePassword(View view) {
		String oldPassword = etOldPassword.getText().toString();
		String newPassword = etNewPassword.getText().toString();

		// Fields are compared only with the empty string, so input of spaces counts as filled in;
		// only the first empty field is reported.
		if (oldPassword.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.x_enterOldPass), Toast.LENGTH_SHORT).show();
		} else if (newPassword.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.x_enterNewPass), Toast.LENGTH_SHORT).show();
		} else {
			// With no connection nothing is sent and the dialog is never shown.
			if (checkInternetConnection.isConnectedToInternet()) {
				progressDialog.show();
				serviceCall.changePassword(AppData.userID, oldPassword, newPassword, progressDialog);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * {"success":1,"message":...} shows the message and closes the screen; {"error":1,"message":...}
	 * shows the message and leaves the screen open.
	 */
	public void setResultPassword(String responce, ProgressDialog pd) {
		try {
			JSONObject jsonObj = new JSONObject(responce);
			// A reply that is not JSON, or that lacks "message", ends in the catch, which also
			// dismisses the dialog and leaves the screen open.
			pd.dismiss();
			Toast.makeText(activity, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
			// optInt gives 0 when "success" is absent, as in the error reply, so only success
			// equal to 1 closes the screen.
			if (jsonObj.optInt("success") == 1) {
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}

	public void back(View v) {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}
}
