/*
 * Lets the user ask for a password reset by username or email. forgetPassword checks that the
 * field is filled and that a connection exists, shows the progress dialog, and passes the text and
 * that dialog to ServiceCall.forgetPassword. setForgetPassResults takes a reply string and a
 * dialog, and reports the outcome by toast. init must run before the Arabic block in onCreate,
 * because that block uses etUsername and activity.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity {

	EditText etUsername;

	CheckInternetConnection checkInternetConnection;
	Activity activity;
	ServiceCall serviceCall;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		overridePendingTransition(R.anim.out_right,R.anim.in_left);
		init();
		
		// For Arabic, the whole form is mirrored by a 180-degree Y rotation, the text is
		// right-aligned, and the username icon moves to the right-hand drawable slot.
		if (AppData.language.equalsIgnoreCase("ar")) {
			LinearLayout linearLayoutFP = (LinearLayout) findViewById(R.id.linearLayoutFP);
			linearLayoutFP.setRotationY(180);
			etUsername.setGravity(Gravity.RIGHT);
			etUsername.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.getResources().getDrawable(R.drawable.ic_username), null);

		}
	}

	public void init() {

		activity = this;
		checkInternetConnection = new CheckInternetConnection(activity);
		etUsername = (EditText) findViewById(R.id.etFPUsername);
		serviceCall = new ServiceCall(activity);
		// Devices at API 11 or newer get the light device-default dialog theme; older ones use the
		// plain constructor.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(activity.getResources().getString(R.string.pleaseWait));
		progressDialog.setMessage(activity.getResources().getString(R.string.loading));
	}

	public void forgetPassword(View view) {
		String username = etUsername.getText().toString();

		// Only a completely empty field is rejected; a value made only of spaces is sent as typed.
		if (username.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.enterEmailOrUser), Toast.LENGTH_SHORT).show();
		}

		else {

			boolean isNetwork = checkInternetConnection.isConnectedToInternet();
			if (isNetwork) {
				// The dialog is shown before the request and handed along with it, so the reply
				// handler gets a dialog to dismiss.
				progressDialog.show();
				serviceCall.forgetPassword(username, progressDialog);

			} else
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any reply dismisses the dialog. Success 1 shows the message and closes the screen; another
	 * success or error code shows the message, and a reply without either shows the no-internet
	 * toast.
	 */
	public void setForgetPassResults(String result, ProgressDialog pDialog) {
		pDialog.dismiss();
		try {
			// A reply that is not a JSON object lands in the catch below and shows the no-internet
			// toast.
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("success")) {
				int success = jsonObj.getInt("success");
				String message = jsonObj.getString("message");
				if (success == 1) {
					
					pDialog.dismiss();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					// finish closes this screen only when the reset succeeds; every other outcome
					// keeps the form open for another try.
					finish();
				} else
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

			} else if (jsonObj.has("error")) {

				int error_code = jsonObj.getInt("error");
				String message = jsonObj.getString("message");
				if (error_code == 1) {

					pDialog.dismiss();
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		}
	}

	public void back(View v) {
		// The reverse slide is set before leaving, so the exit animates opposite to the entry set
		// in onCreate.
		overridePendingTransition(R.anim.in_right,R.anim.out_left);
		this.onBackPressed();
	}
}
