/*
 * Feedback form that checks its four fields, sends them through ServiceCall.sendFeedback when
 * online, and handles the server's reply in setSendFeedback. The progress dialog is shown just
 * before the request goes out, and each path through setSendFeedback dismisses it. For Arabic the
 * frame is mirrored and the fields are right-aligned.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends Activity {
	Button btnSubmit;
	EditText etSubject, etName, etEmail, etMessage;
	Activity activity;
	ProgressDialog proDialog;
	ServiceCall serviceCall;
	CheckInternetConnection checkInternetConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		init();
	}

	/**
	 * Runs after setContentView because it looks up the form's views.
	 */
	public void init() {
		activity = ContactUsActivity.this;
		checkInternetConnection = new CheckInternetConnection(activity);
		serviceCall = new ServiceCall(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			proDialog = new ProgressDialog(ContactUsActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			proDialog = new ProgressDialog(ContactUsActivity.this);
		}
		proDialog.setMessage(activity.getResources().getString(R.string.loading));

		etSubject = (EditText) findViewById(R.id.editTextContactSubject);
		etName = (EditText) findViewById(R.id.editTextContactName);
		etEmail = (EditText) findViewById(R.id.editTextContactEmail);
		etMessage = (EditText) findViewById(R.id.editTextContactMsg);
		btnSubmit = (Button) findViewById(R.id.btnSubmitFeedBack);

		// For Arabic, a 180-degree Y rotation mirrors the frame, and the four fields are
		// right-aligned.
		if (AppData.language.equalsIgnoreCase("ar")) {
			findViewById(R.id.frame).setRotationY(180);

			etSubject.setGravity(Gravity.RIGHT);
			etName.setGravity(Gravity.RIGHT);
			etEmail.setGravity(Gravity.RIGHT);
			etMessage.setGravity(Gravity.RIGHT);
		}
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String subject = etSubject.getText().toString();
				String name = etName.getText().toString();
				String email = etEmail.getText().toString();
				String comment = etMessage.getText().toString();
				// Checks name, email, subject, message, then email format, toasting only the first
				// failure. Only truly empty text fails the empty checks, so a lone space counts as
				// filled.
				if (name.equalsIgnoreCase("")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.enterName), Toast.LENGTH_SHORT).show();
				} else if (email.equalsIgnoreCase("")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
				} else if (subject.equalsIgnoreCase("")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.enterSubject), Toast.LENGTH_SHORT).show();
				} else if (comment.equalsIgnoreCase("")) {
					Toast.makeText(activity, activity.getResources().getString(R.string.enterMsg), Toast.LENGTH_SHORT).show();
				} else if (!AppData.isValidEmail(email)) {
					Toast.makeText(activity, activity.getResources().getString(R.string.invalidEmail), Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown only when a request is actually sent, so setSendFeedback
					// always has one to dismiss.
					if (checkInternetConnection.isConnectedToInternet()) {
						proDialog.show();
						serviceCall.sendFeedback(subject, name, email, comment, proDialog);
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * A response without "success", with any value other than 1, or that is not JSON, is shown as
	 * a failure and leaves the screen open. Only a value of 1 shows the server's message and
	 * closes the activity.
	 */
	public void setSendFeedback(String response, ProgressDialog pd) {
		JSONObject jobj;
		try {
			jobj = new JSONObject(response);
			if (!jobj.has("success")) {
				Toast.makeText(activity, activity.getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
				pd.dismiss();
			} else {

				if (jobj.getInt("success") == 1) {
					// With success 1 but no "message" key, getString throws, and the catch below
					// reports a failure instead.
					Toast.makeText(activity, jobj.getString("message"), Toast.LENGTH_SHORT).show();
					pd.dismiss();
					// The dialog is dismissed before finish so it does not outlive the activity.
					finish();
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
					pd.dismiss();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
			pd.dismiss();
		}
	}

	/**
	 * Opens MapActivity on top of the form, which stays on the back stack.
	 */
	public void goToMap(View view) {
		Intent i = new Intent(ContactUsActivity.this, MapActivity.class);
		startActivity(i);
	}

	public void back(View v) {
		// The reverse transition is set before the back press, so leaving animates opposite to
		// entering.
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}
}
