/*
 * Reads eight sign-up values and validates them in a fixed order. When the device is online, it
 * sends them through ServiceCall together with the progress dialog, and the reply comes back
 * through setResults. Leaving, whether by the back button or the system back key, replaces this
 * screen with a fresh login screen instead of returning to an earlier one.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up form, opened from the login screen; a successful sign-up leads back to the login screen.
 */
public class SingupActivity extends Activity {

	EditText etFirstName, etLastName, etUsername, etPassword, etEmail, etCountryCode, etPhone;
	RadioButton radioMale;
	Activity activity;
	ProgressDialog progressDialog;
	ServiceCall serviceCall;
	CheckInternetConnection checkInternetConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singup);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		init();
	}

	public void init() {
		activity = SingupActivity.this;
		checkInternetConnection = new CheckInternetConnection(activity);
		serviceCall = new ServiceCall(activity);
		// Devices from Honeycomb on get the light device-default dialog theme; older ones get the
		// default constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progressDialog = new ProgressDialog(SingupActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			progressDialog = new ProgressDialog(SingupActivity.this);
		}
		progressDialog.setMessage(activity.getResources().getString(R.string.loading));

		etFirstName = (EditText) findViewById(R.id.etSignupFirstName);
		etLastName = (EditText) findViewById(R.id.etSignupLastName);
		etUsername = (EditText) findViewById(R.id.etSignupUsername);
		etPassword = (EditText) findViewById(R.id.etSignupPassword);
		etEmail = (EditText) findViewById(R.id.etSignupEmail);
		etCountryCode = (EditText) findViewById(R.id.etSignupCountryCode);
		etPhone = (EditText) findViewById(R.id.etSignupPhone);
		radioMale = (RadioButton) findViewById(R.id.radioSignupMale);

		// For Arabic, the form's container is flipped about its vertical axis and all seven inputs
		// are right-aligned.
		if (AppData.language.equalsIgnoreCase("ar")) {
			findViewById(R.id.linearLayoutS).setRotationY(180);
			etFirstName.setGravity(Gravity.RIGHT);
			etLastName.setGravity(Gravity.RIGHT);
			etUsername.setGravity(Gravity.RIGHT);
			etPassword.setGravity(Gravity.RIGHT);
			etEmail.setGravity(Gravity.RIGHT);
			etCountryCode.setGravity(Gravity.RIGHT);
			etPhone.setGravity(Gravity.RIGHT);
		}
	}

	public void signup(View view) {
		String firstName = etFirstName.getText().toString();
		String lastName = etLastName.getText().toString();
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();
		String email = etEmail.getText().toString();
		String countryCode = etCountryCode.getText().toString();
		String phone = etPhone.getText().toString();
		// Gender is sent as "1" for male and "0" for female, as the profile screen sends it.
		String gender = radioMale.isChecked() ? "1" : "0";

		// Only the first missing field is reported.
		if (firstName.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.x_enterFirstName), Toast.LENGTH_SHORT).show();
		} else if (lastName.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.x_enterLastName), Toast.LENGTH_SHORT).show();
		} else if (username.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.enterUsername), Toast.LENGTH_SHORT).show();
		} else if (password.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.enterPass), Toast.LENGTH_SHORT).show();
		} else if (email.equalsIgnoreCase("")) {
			// An empty email stops here with the enter-email message; only a non-empty email
			// reaches the format check in the next branch.
			Toast.makeText(activity, activity.getResources().getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
		} else if (!AppData.isValidEmail(email)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.invalidEmail), Toast.LENGTH_SHORT).show();
		} else if (countryCode.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.x_enterCountryCode), Toast.LENGTH_SHORT).show();
		} else if (phone.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.x_enterPhone), Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is shown only when a request is actually sent; offline, only the
			// no-internet message appears.
			if (checkInternetConnection.isConnectedToInternet()) {
				progressDialog.show();
				// Gender is passed after the dialog rather than with the other form values; keep
				// that position if the call is changed.
				serviceCall.postRegistrationData(firstName, lastName, username, password, email, countryCode, phone,
						progressDialog, gender);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * {"success":1,"message":...} shows the message and goes to the login screen;
	 * {"error":1,"message":...} (a taken user name, say) shows the message and keeps the form.
	 */
	public void setResults(String responce, ProgressDialog pd) {
		try {
			JSONObject jsonObj = new JSONObject(responce);
			// A reply that is not JSON, or that lacks "message", ends in the catch, which
			// dismisses the dialog and keeps the form filled in.
			pd.dismiss();
			Toast.makeText(activity, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
			// optInt gives 0 when "success" is absent, so only success equal to 1 leaves the form.
			if (jsonObj.optInt("success") == 1) {
				// Login is opened first and this screen then finishes, so the form is not left
				// behind the login screen.
				startActivity(new Intent(activity, LoginActivity.class));
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}

	public void back(View v) {
		// Goes through the overridden onBackPressed, so the button and the system back key both
		// end on the login screen.
		onBackPressed();
	}

	/**
	 * The login screen closed itself when it opened this one, so going back opens it again.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called: the reverse slide is set, login is started and this
		// screen finishes instead of the default back behaviour.
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		startActivity(new Intent(activity, LoginActivity.class));
		finish();
	}
}
