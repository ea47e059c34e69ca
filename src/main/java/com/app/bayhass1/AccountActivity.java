/*
 * Shows the user's profile fields prefilled from the "bayhassPrefs" shared preferences and sends
 * edits to the server through ServiceCall.update_profile, with a progress dialog shown while the
 * request runs. The gender radio group is turned into a "0" or "1" code, and the country spinner
 * is filled from AppData.loadContries and preselected from the saved country. setResult writes
 * accepted values back under the same preference keys that onCreate reads, so the form shows them
 * on the next launch.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bean.ContryBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;

import java.util.ArrayList;

public class AccountActivity extends Activity {

	EditText etFirstName;
	EditText etLastName;
	EditText editTextUsername;
	EditText editTextEmail;
	EditText editTextPhone;
	RadioGroup rgGender;
	RadioButton radioMale;
	RadioButton radioFemale;
	Button btnEditProfile;
	Activity activity;
	ProgressDialog pd;
	ServiceCall serviceCall;
	CheckInternetConnection checkInternetConnection;
	SharedPreferences prefs;
	/**
	 * Empty until the radio group listener runs; afterwards "0" means female and "1" means male.
	 */
	String gender = "";

	Spinner spCountry;
	ArrayList<ContryBean> contryBeans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		activity = AccountActivity.this;

		prefs = getSharedPreferences("bayhassPrefs", MODE_PRIVATE);

		serviceCall = new ServiceCall(activity);
		checkInternetConnection = new CheckInternetConnection(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pd = new ProgressDialog(AccountActivity.this,
					ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			pd = new ProgressDialog(AccountActivity.this);
		}
		pd.setMessage(getString(R.string.pleaseWait));

		etFirstName = (EditText) findViewById(R.id.etFirstName);
		etLastName = (EditText) findViewById(R.id.etLastName);
		editTextUsername = (EditText) findViewById(R.id.editTextUsername);
		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		editTextPhone = (EditText) findViewById(R.id.editTextPhone);
		rgGender=(RadioGroup) findViewById(R.id.rgGender);
		radioMale=(RadioButton) findViewById(R.id.radioMale);
		radioFemale=(RadioButton) findViewById(R.id.radioFemale);
		btnEditProfile = (Button) findViewById(R.id.btnEditProfile);

		etFirstName.setText(prefs.getString("first_name", ""));
		etLastName.setText(prefs.getString("last_name", ""));
		editTextUsername.setText(prefs.getString("userName", ""));
		editTextEmail.setText(prefs.getString("email", ""));
		editTextPhone.setText(prefs.getString("phone", ""));
		// The listener is attached before the initial setChecked call below, so that call runs it
		// and gender already holds a code when onCreate returns.
		rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioFemale:
					gender="0";
					break;
				case R.id.radioMale:
					gender="1";
					break;
				}
			}

		});
		// Any saved gender other than "Female", including none at all, checks male, so gender
		// starts as "1".
		if (prefs.getString("gender", "").equalsIgnoreCase("Female")) {
			radioFemale.setChecked(true);
		} else {
			radioMale.setChecked(true);
		}
		btnEditProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The email field's text is what gets sent in the name slot. The country's display
				// string is sent as the address.
				String name = editTextEmail.getText().toString();
				// spCountry and contryBeans are assigned further down in onCreate, but this runs
				// only on a click after onCreate has returned, when both are set.
				String address = contryBeans.get(spCountry.getSelectedItemPosition()).toString();

				String phoneNo = editTextPhone.getText().toString();
				String firstName = etFirstName.getText().toString();
				String lastName = etLastName.getText().toString();

				if (checkInternetConnection.isConnectedToInternet()) {

					pd.show();
					// The user id comes from preferences rather than from the form. The dialog is
					// handed over with the request.
					serviceCall.update_profile(
							firstName
							,
							lastName
							,
							prefs.getString("userId", "")
							,
							name
							,
							gender
							,
							phoneNo
							,
							address, pd);

				} else {
					Toast.makeText(activity,
							getResources().getString(R.string.noInternet),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		spCountry = (Spinner) findViewById(R.id.spCountry);
		contryBeans = AppData.loadContries(activity);
		
		
		ArrayAdapter<ContryBean> array = new ArrayAdapter<ContryBean>(activity, R.layout.sp_item_center, contryBeans);
		spCountry.setAdapter(array);
		
		spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The phone field is replaced by the country's dial code only when its trimmed
				// text is shorter than 6 characters. For example "+96" is replaced, while
				// "0501234567" is kept.
				if (editTextPhone.getText().toString().trim().length() < 6) {
					editTextPhone.setText(contryBeans.get(arg2).dial_code);
				}				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// With no saved country, the entry whose country_code is "SA" is selected. Otherwise it is
		// the entry whose toString equals the saved name, ignoring case. The loop does not stop at
		// a match, so the last match wins.
		String countryName = prefs.getString("country", "");
		for (int i = 0; i < contryBeans.size(); i++) {
			if(TextUtils.isEmpty(countryName)){
				if (contryBeans.get(i).country_code.equalsIgnoreCase("SA")) {
					spCountry.setSelection(i);
				}
			}
			else if (contryBeans.get(i).toString().equalsIgnoreCase(countryName)) {
				spCountry.setSelection(i);
			}

		}

	}

	public void back(View v) {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}

	public void profile(View v) {
		Intent intent = new Intent(AccountActivity.this, ProfileActivity.class);
		startActivity(intent);
	}

	public void address(View v) {
		Intent intent = new Intent(AccountActivity.this,
				MyAccountActivity.class);
		startActivity(intent);
	}

	/**
	 * Stores a gender of "1" as "Male" and anything else as "Female", which matches the check in
	 * onCreate. The country is stored as the same display string that onCreate compares against.
	 * commit writes synchronously, and userName is left unchanged.
	 */
	public void setResult(String firstName, String lastName, String email, String gender, String phoneNo, String address) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("email", email);
		if (gender.equalsIgnoreCase("1")) {
			edit.putString("gender", "Male");
		}
		else{
			edit.putString("gender", "Female");
		}
		edit.putString("country", address);
		edit.putString("phone", phoneNo);
		edit.putString("first_name", firstName);
		edit.putString("last_name", lastName);
		edit.commit();

	}

}
