/*
 * Lets a user edit a shipping address and a billing address on two switchable forms, caching both
 * in the private "bayhassPrefs" SharedPreferences and sending the chosen one to the server through
 * ServiceCall. onCreate runs init to bind the views and create the prefs, progress dialog and
 * service helper, and onResume then fills every field from the cached keys. saveDetail copies the
 * visible form into addressBean and the prefs, shows the progress dialog and passes both to
 * ServiceCall. setShippingResults and setBillingResults take the reply, dismiss that dialog and
 * close the screen on success. setAddressesResult refreshes the same prefs keys from a server
 * address record.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bean.AddressBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.CountryPicker;
import com.app.bayhass1.util.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity {
	
	/**
	 * Built fresh by saveShippingDetail or saveBillingDetail on each save and read straight after
	 * by saveDetail; it stays null until the first save.
	 */
	AddressBean addressBean;
	SharedPreferences prefs;
	CheckInternetConnection checkInternetConnection;
	
	Button btnShipping, btnBilling;
	ScrollView scrollShipping, scrollBilling;
	EditText etFirstNameS, etLastNameS, etCompanyS, etAddress1S, etAddress2S, etCityS, etPostCodeS, etStateS, etCountryS;
	EditText etFirstNameB, etLastNameB, etCompanyB, etAddress1B, etAddress2B, etCityB, etPostCodeB, etStateB, etCountryB, etPhoneB, etEmailB;
	
	ProgressDialog pd;
	ServiceCall serviceCall;
	Activity activity;
	
	/**
	 * Decides which form saveDetail submits; it starts as true and is changed only by the shipping
	 * and billing handlers.
	 */
	private boolean isShippingSelected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		
		init();
		checkInternetConnection = new CheckInternetConnection(this);
		
		// Arabic is written right to left, so every field of both forms is right-aligned; for
		// other languages the fields keep the layout's gravity.
		if(AppData.language.equalsIgnoreCase("ar")){
			etFirstNameS.setGravity(Gravity.RIGHT);
			etLastNameS.setGravity(Gravity.RIGHT);
			etCompanyS.setGravity(Gravity.RIGHT);
			etAddress1S.setGravity(Gravity.RIGHT);
			etAddress2S.setGravity(Gravity.RIGHT);
			etCityS.setGravity(Gravity.RIGHT);
			etPostCodeS.setGravity(Gravity.RIGHT);
			etStateS.setGravity(Gravity.RIGHT);
			etCountryS.setGravity(Gravity.RIGHT);
			
			etFirstNameB.setGravity(Gravity.RIGHT);
			etLastNameB.setGravity(Gravity.RIGHT);
			etCompanyB.setGravity(Gravity.RIGHT);
			etAddress1B.setGravity(Gravity.RIGHT);
			etAddress2B.setGravity(Gravity.RIGHT);
			etCityB.setGravity(Gravity.RIGHT);
			etPostCodeB.setGravity(Gravity.RIGHT);
			etStateB.setGravity(Gravity.RIGHT);
			etCountryB.setGravity(Gravity.RIGHT);
			etPhoneB.setGravity(Gravity.RIGHT);
			etEmailB.setGravity(Gravity.RIGHT);
		}
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate, so init has already set prefs; a missing key leaves the field
		// empty. Refilling on each resume, not once in onCreate, picks up values written by
		// setAddressesResult or by an earlier save.
		super.onResume();
		
		etFirstNameS.setText(prefs.getString("firstNameS", ""));
		etLastNameS.setText(prefs.getString("lastNameS", ""));
		etCompanyS.setText(prefs.getString("companyS", ""));
		etAddress1S.setText(prefs.getString("address1S", ""));
		etAddress2S.setText(prefs.getString("address2S", ""));
		etCityS.setText(prefs.getString("cityS", ""));
		etPostCodeS.setText(prefs.getString("postCodeS", ""));
		etStateS.setText(prefs.getString("stateS", ""));
		etCountryS.setText(prefs.getString("countryS", ""));
		
		etFirstNameB.setText(prefs.getString("firstNameB", ""));
		etLastNameB.setText(prefs.getString("lastNameB", ""));
		etCompanyB.setText(prefs.getString("companyB", ""));
		etAddress1B.setText(prefs.getString("address1B", ""));
		etAddress2B.setText(prefs.getString("address2B", ""));
		etCityB.setText(prefs.getString("cityB", ""));
		etPostCodeB.setText(prefs.getString("postCodeB", ""));
		etStateB.setText(prefs.getString("stateB", ""));
		etCountryB.setText(prefs.getString("countryB", ""));
		etPhoneB.setText(prefs.getString("phoneB", ""));
		etEmailB.setText(prefs.getString("emailB", ""));
	}

	/**
	 * Must run before onResume touches prefs or any field; onCreate calls it after setContentView
	 * so that findViewById can find the layout's views.
	 */
	public void init(){
		
		activity = this;
		serviceCall = new ServiceCall(this);
		pd = new ProgressDialog(activity);
		prefs = getSharedPreferences("bayhassPrefs", MODE_PRIVATE);
		
		btnShipping = (Button) findViewById(R.id.buttonShipping);
		btnBilling = (Button) findViewById(R.id.buttonBilling);
		scrollShipping = (ScrollView) findViewById(R.id.scrollShipping);
		scrollBilling = (ScrollView) findViewById(R.id.scrollBilling);
		
		etFirstNameS = (EditText) findViewById(R.id.editTextFirstName);
		etLastNameS = (EditText) findViewById(R.id.editTextLastName);
		etCompanyS = (EditText) findViewById(R.id.editTextCompany);
		etAddress1S = (EditText) findViewById(R.id.editTextAddress1);
		etAddress2S = (EditText) findViewById(R.id.editTextAddress2);
		etCityS = (EditText) findViewById(R.id.editTexCity);
		etPostCodeS = (EditText) findViewById(R.id.editTextPostalCode);
		etStateS = (EditText) findViewById(R.id.editTextState);
		etCountryS = (EditText) findViewById(R.id.editTextCountry);
		
		etFirstNameB = (EditText) findViewById(R.id.editTextFirstNameB);
		etLastNameB = (EditText) findViewById(R.id.editTextLastNameB);
		etCompanyB = (EditText) findViewById(R.id.editTextCompanyB);
		etAddress1B = (EditText) findViewById(R.id.editTextAddress1B);
		etAddress2B = (EditText) findViewById(R.id.editTextAddress2B);
		etCityB = (EditText) findViewById(R.id.editTexCityB);
		etPostCodeB = (EditText) findViewById(R.id.editTextPostalCodeB);
		etStateB = (EditText) findViewById(R.id.editTextStateB);
		etCountryB = (EditText) findViewById(R.id.editTextCountryB);
		etPhoneB = (EditText) findViewById(R.id.editTextPhoneB);
		etEmailB = (EditText) findViewById(R.id.editTextEmailB);
		
		// Each tap on a country field builds a new picker and hands it that field, so the billing
		// and shipping pickers never share state.
		etCountryB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                CountryPicker countryPicker = new CountryPicker(activity);
                countryPicker.showContrySelectionDialog(etCountryB);
			}
		});
		
		etCountryS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CountryPicker countryPicker = new CountryPicker(activity);
                countryPicker.showContrySelectionDialog(etCountryS);	
			}
		});
	}
	
	/**
	 * Takes a View so it can be bound as an XML onClick handler; it marks shipping as active,
	 * highlights its button, greys the other and shows only the shipping form. billing below is
	 * its mirror image.
	 */
	public void shipping(View v){
		
		isShippingSelected = true;
		
		btnShipping.setBackgroundColor(getResources().getColor(R.color.black2));
		btnBilling.setBackgroundResource(android.R.color.darker_gray);
		scrollBilling.setVisibility(View.GONE);
		scrollShipping.setVisibility(View.VISIBLE);
	}
	public void billing(View v){
		
		isShippingSelected = false;
		
		btnBilling.setBackgroundColor(getResources().getColor(R.color.black2));
		btnShipping.setBackgroundResource(android.R.color.darker_gray);
		scrollShipping.setVisibility(View.GONE);
		scrollBilling.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Offline, nothing is saved, not even to prefs. Shipping is sent without any field check.
	 * Billing is sent only when saveBillingDetail reports all eleven fields filled; otherwise a
	 * toast appears and no dialog is shown. The dialog is shown before the request and passed
	 * along so that the result handlers can dismiss it.
	 */
	public void saveDetail(View v){
		
		if(!checkInternetConnection.isConnectedToInternet()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		} else {
			if(isShippingSelected){
				// Must run before the service call, because it builds the addressBean that the
				// call sends.
				saveShippingDetail();
				pd.setMessage(activity.getResources().getString(R.string.pleaseWait));
				pd.show();
				serviceCall.saveShippingAddress(AppData.userID, addressBean, pd);
			}else{
				if(saveBillingDetail()){
					pd.setMessage(activity.getResources().getString(R.string.pleaseWait));
					pd.show();
					serviceCall.saveBillingAddress(AppData.userID, addressBean, pd);
				} else {
					new CustomToast(activity).showToast(getResources().getString(R.string.str73), Toast.LENGTH_SHORT, 0);
				}
			}
		}
	}
	
	/**
	 * Reads the nine shipping fields into a new AddressBean, with empty phone and email because
	 * the shipping form has neither. It then mirrors the same values into the S-suffixed prefs
	 * keys.
	 */
	public void saveShippingDetail(){
		String firstName = etFirstNameS.getText().toString();
		String lastName = etLastNameS.getText().toString();
		String company = etCompanyS.getText().toString();
		String address1 = etAddress1S.getText().toString();
		String address2 = etAddress2S.getText().toString();
		String city = etCityS.getText().toString();
		String postCode = etPostCodeS.getText().toString();
		String state = etStateS.getText().toString();
		String country = etCountryS.getText().toString();
		
		addressBean = new AddressBean(firstName, lastName, company, address1, address2, city, postCode, state, country, "", "");
		shippingPref(firstName, lastName, company, address1, address2, city, postCode, state, country);
	}

	/**
	 * commit writes synchronously, so the values are stored before the request goes out; onResume
	 * and setAddressesResult use these same keys.
	 */
	public void shippingPref(String firstName, String lastName, String company, String address1, String address2, String city, String postCode, String state, String country){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("firstNameS", firstName);
		editor.putString("lastNameS", lastName);
		editor.putString("companyS", company);
		editor.putString("address1S", address1);
		editor.putString("address2S", address2);
		editor.putString("cityS", city);
		editor.putString("postCodeS", postCode);
		editor.putString("stateS", state);
		editor.putString("countryS", country);
		editor.commit();
	}

	public boolean saveBillingDetail(){
		String firstName = etFirstNameB.getText().toString();
		String lastName = etLastNameB.getText().toString();
		String company = etCompanyB.getText().toString();
		String address1 = etAddress1B.getText().toString();
		String address2 = etAddress2B.getText().toString();
		String city = etCityB.getText().toString();
		String postCode = etPostCodeB.getText().toString();
		String state = etStateB.getText().toString();
		String country = etCountryB.getText().toString();
		String phone = etPhoneB.getText().toString();
		String email = etEmailB.getText().toString();

		boolean fieldsOK = true;
		
		addressBean = new AddressBean(firstName, lastName, company, address1, address2, city, postCode, state, country, phone, email);
		BillingPref(firstName, lastName, company, address1, address2, city, postCode, state, country, phone, email);

		if (TextUtils.isEmpty(firstName)) {
			etFirstNameB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
		}
        if (TextUtils.isEmpty(lastName)) {
            etLastNameB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(company)) {
			etCompanyB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(address1)) {
            etAddress1B.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(address2)) {
			etAddress2B.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(city)) {
            etCityB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(postCode)) {
            etPostCodeB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(state)) {
			etStateB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(country)) {
			etCountryB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(phone)) {
			etPhoneB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
        if (TextUtils.isEmpty(email)) {
			etEmailB.setError(getResources().getString(R.string.str72));
			fieldsOK = false;
        }
		return fieldsOK;
	}

	/**
	 * Billing counterpart of shippingPref, with phone and email added, all under B-suffixed keys.
	 */
	public void BillingPref(String firstName, String lastName, String company, String address1, String address2, String city, String postCode, String state, String country, String phone, String email){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("firstNameB", firstName);
		editor.putString("lastNameB", lastName);
		editor.putString("companyB", company);
		editor.putString("address1B", address1);
		editor.putString("address2B", address2);
		editor.putString("cityB", city);
		editor.putString("postCodeB", postCode);
		editor.putString("stateB", state);
		editor.putString("countryB", country);
		editor.putString("phoneB", phone);
		editor.putString("emailB", email);
		editor.commit();
	}
	
	/**
	 * Sets the reverse of the entry slide animation, then leaves through the normal back handling.
	 */
	public void back(View v){
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}
	
	/**
	 * Handles the save-shipping response. With "success" equal to 1 the screen closes; any other
	 * success value keeps it open. Any reply dismisses the dialog; an "error" key shows its message
	 * only when its value is 1, and malformed JSON shows the no-internet toast.
	 */
	public void setShippingResults(String result, ProgressDialog pd){
		// Dismissed first so the dialog closes even when the reply cannot be parsed.
		pd.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			int success, error;
			String message;
			

			// A reply carrying both keys is handled only as a success reply; a success reply
			// without "message" throws and ends in the catch.
			if(json.has("success"))
			{
				success = json.getInt("success");
				message = json.getString("message");
				if(success==1)
				{    
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					pd.dismiss();
					finish();
				} else {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					pd.dismiss();
				}

			}else if(json.has("error"))
			{
				error = json.getInt("error");
				message = json.getString("message");
				// An error value other than 1 shows nothing, and the screen stays open.
				if(error == 1)
				{
					pd.dismiss();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same handling as setShippingResults, applied to the billing save: success 1 shows the
	 * message and closes the screen, other success values only show it, error 1 shows its message,
	 * and unparseable text shows the no-internet toast.
	 */
	public void setBillingResults(String result, ProgressDialog pd){
		pd.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			int success, error;
			String message;
			

			if(json.has("success"))
			{
				success = json.getInt("success");
				message = json.getString("message");
				if(success==1)
				{    
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					pd.dismiss();
					finish();
				} else {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					pd.dismiss();
				}

			}else if(json.has("error"))
			{
				error = json.getInt("error");
				message = json.getString("message");
				if(error == 1)
				{
					pd.dismiss();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only forwards the request; the parsing of an address reply is in setAddressesResult below.
	 */
	public void getAddresses(String id){
		serviceCall.getAddresses(id);
	}
	
	/**
	 * Expects user_data to hold each address field as an array and takes its first element; for
	 * example, billing_city given as ["Riyadh"] yields Riyadh. Both addresses are written under
	 * the keys onResume reads, so the next resume shows them.
	 */
	public void setAddressesResult(String result){
		
		try {
			JSONObject json = new JSONObject(result);
			JSONObject user_data = json.getJSONObject("user_data"); // user data (billing/shipping address)
			
			String billingFirstName = user_data.getJSONArray("billing_first_name").getString(0);
			String billingLastName = user_data.getJSONArray("billing_last_name").getString(0);
			String billingCompany = user_data.getJSONArray("billing_company").getString(0);
			String billingAddress1 = user_data.getJSONArray("billing_address_1").getString(0);
			String billingAddress2 = user_data.getJSONArray("billing_address_2").getString(0);
			String billingCity = user_data.getJSONArray("billing_city").getString(0);
			String billingPostCode = user_data.getJSONArray("billing_postcode").getString(0);
			String billingState = user_data.getJSONArray("billing_state").getString(0);
			String billingCountry = user_data.getJSONArray("billing_country").getString(0);
			String billingPhone = user_data.getJSONArray("billing_phone").getString(0);
			String billingEmail = user_data.getJSONArray("billing_email").getString(0);
			
			String shippingFirstName = user_data.getJSONArray("shipping_first_name").getString(0);
			String shippingLastName = user_data.getJSONArray("shipping_last_name").getString(0);
			String shippingCompany = user_data.getJSONArray("shipping_company").getString(0);
			String shippingAddress1 = user_data.getJSONArray("shipping_address_1").getString(0);
			String shippingAddress2 = user_data.getJSONArray("shipping_address_2").getString(0);
			String shippingCity = user_data.getJSONArray("shipping_city").getString(0);
			String shippingPostCode = user_data.getJSONArray("shipping_postcode").getString(0);
			String shippingState = user_data.getJSONArray("shipping_state").getString(0);
			String shippingCountry = user_data.getJSONArray("shipping_country").getString(0);
			
			BillingPref(billingFirstName, billingLastName, billingCompany, billingAddress1, billingAddress2, billingCity, billingPostCode, billingState, billingCountry, billingPhone, billingEmail);
			shippingPref(shippingFirstName, shippingLastName, shippingCompany, shippingAddress1, shippingAddress2, shippingCity, shippingPostCode, shippingState, shippingCountry);
			
			Log.i("pref", "Saved");
			
		} catch (JSONException e) {
			
			// Reached on any missing key, non-array value or empty array. It clears every key in
			// the prefs file, not only the address keys, so both forms come up empty on the next
			// resume.
			SharedPreferences.Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
			
			Log.i("error", "getting address");
			e.printStackTrace();
		}
	}
}
