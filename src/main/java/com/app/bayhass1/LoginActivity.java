/*
 * Signs the user in with a username and password or through Facebook, Google or Twitter, then
 * stores the account locally. Each path sends a ServiceCall request that carries the shared
 * progressDialog: login sends the typed credentials, and each social callback sends the provider's
 * name and email with a username. setResults parses a login reply and saves the profile to the
 * bayhassPrefs preferences, the local user table and AppData.userID. It then requests addresses
 * and opens MainActivity. setAddressesResult writes billing and shipping fields to the same
 * preferences, and onActivityResult uses the request code to send each provider's result back to
 * its SDK.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bal.UserBAL;
import com.app.bayhass1.bean.UserBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
	ServiceCall serviceCall;
	TextView tvForgetPassword;
	CheckInternetConnection checkInternetConnection;
	Activity activity;
	ProgressDialog progressDialog;
	EditText etUsername, etPassword;
	/**
	 * Created in onCreate; fbLogin2 registers its callback here, and onActivityResult passes
	 * Facebook results to it.
	 */
	CallbackManager callbackManager;
	/**
	 * These request codes are compared in onActivityResult; any code other than the Google and
	 * Facebook ones goes to the Twitter button.
	 */
	private static final int RC_SIGN_IN_FACEBOOK = 64206;
	private static final int RC_SIGN_IN_GOOGLE = 9001;
	private static final int RC_SIGN_IN_TWITTER = 140;
	/**
	 * Built on the first Google sign-in and reused on later taps.
	 */
	private GoogleApiClient mGoogleApiClient;

	/**
	 * The Twitter button also receives every activity result that does not match the Google or
	 * Facebook code.
	 */
	TwitterLoginButton loginButton;

	/**
	 * Opened in init on the bayhassPrefs file in private mode; the login, profile and address
	 * fields are all written here.
	 */
	SharedPreferences prefs;
	UserBAL userBAL;
	DBBAL dbbal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);

		// init runs first, because the Arabic block and the listeners below use activity, the edit
		// fields and tvForgetPassword.
		init();
		// For Arabic, the form is mirrored by a 180-degree Y rotation, both fields are
		// right-aligned, and their icons move to the right-hand drawable slot.
		if (AppData.language.equalsIgnoreCase("ar")) {

			LinearLayout linearLayoutL = (LinearLayout) findViewById(R.id.linearLayoutL);
			linearLayoutL.setRotationY(180);

			etUsername.setGravity(Gravity.RIGHT);
			etUsername.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.getResources().getDrawable(R.drawable.ic_username), null);

			etPassword.setGravity(Gravity.RIGHT);
			etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.getResources().getDrawable(R.drawable.ic_password), null);

		}
		tvForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ForgetPasswordActivity.class);
				startActivity(i);
			}
		});

		// Logs a hash of each signing certificate before the Facebook SDK is set up; it does not
		// affect the login flow.
		printKeyhash();
		// The SDK is initialised before the callback manager and the app-events logger are
		// created.
		FacebookSdk.sdkInitialize(getApplicationContext());

		callbackManager = CallbackManager.Factory.create();
		AppEventsLogger.activateApp(getApplication());
		Button fbLogin = (Button) findViewById(R.id.buttonFbLogin);
		fbLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fbLogin2();
			}
		});

		Button googleLogin = (Button) findViewById(R.id.buttonGoogleLogin);
		googleLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loginWithGoogle();
			}
		});

		loginButton = (TwitterLoginButton) findViewById(R.id.login_button);
		// Twitter sign-in takes two steps: the button returns a session, and a profile request
		// made with that session supplies the name, screen name and email for the server login.
		loginButton.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {

				System.out.println("-------" + result.data.getUserName());
				TwitterAuthClient authClient = new TwitterAuthClient();

				final TwitterSession session = result.data;
				TwitterApiClient twitterApiClient = new TwitterApiClient(session);
				AccountService accountService = twitterApiClient.getAccountService();
				// The profile request runs asynchronously, so its callback fires after this
				// success method has returned.
				Call<User> call = accountService.verifyCredentials(true, false, true);

				call.enqueue(new Callback<User>() {
					@Override
					public void success(Result<User> result) {
						System.out.println("-- data: " + result.data.toString());
						System.out.println("-- responce: " + result.response);
						User user = result.data;
						System.out.println("-- email: " + user.email);
						System.out.println("-- name: " + user.name);
						System.out.println("-- id: " + user.id);
						System.out.println("-- idStr: " + user.idStr);
						System.out.println("-- profileBannerUrl: " + user.profileBannerUrl);
						System.out.println("-- profileImageUrl: " + user.profileImageUrl);
						System.out.println("-- screenName: " + user.screenName);
						System.out.println("-- location: " + user.location);
						System.out.println("-- timeZone: " + user.timeZone);

						// The Twitter screen name is used as the username without a prefix, unlike
						// the Facebook and Google usernames; the second argument is a single
						// space, as in the other social logins.
						serviceCall.doLoginSocial(user.name, " ", user.screenName, user.email,
								progressDialog);
					}

					@Override
					public void failure(TwitterException e) {
					}
				});
			}

			@Override
			public void failure(TwitterException e) {
				System.out.println(e.getMessage());
				System.out.println("--- exception");
				e.printStackTrace();
			}
		});

	}

	/**
	 * Creates the helpers this screen shares. The local database is opened once here, and the
	 * progress dialog uses the light device theme on API 11 and newer.
	 */
	public void init() {

		activity = this;
		checkInternetConnection = new CheckInternetConnection(this);
		prefs = getSharedPreferences("bayhassPrefs", MODE_PRIVATE);
		serviceCall = new ServiceCall(activity);
		dbbal = new DBBAL(activity);
		dbbal.openDatabase();
		userBAL = new UserBAL();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			progressDialog = new ProgressDialog(this);

		}
		etUsername = (EditText) findViewById(R.id.etLoginName);
		etPassword = (EditText) findViewById(R.id.editTextLoginPassword);
		tvForgetPassword = (TextView) findViewById(R.id.TextViewForgetPass);

	}

	/**
	 * Checks the username before the password, so an empty form reports only the missing username.
	 * With a connection, the dialog message is set and the dialog shown before both values go to
	 * doLogin.
	 */
	public void login(View view) {

		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();
		if (username.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.enterUsername), Toast.LENGTH_SHORT).show();
		} else if (password.equalsIgnoreCase("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.enterPass), Toast.LENGTH_SHORT).show();
		} else {
			boolean isNetwork = checkInternetConnection.isConnectedToInternet();

			if (isNetwork) {
				progressDialog.setMessage(this.activity.getResources().getString(R.string.loading));
				progressDialog.show();

				serviceCall.doLogin(username, password, progressDialog);
			} else
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Parses a login reply. A reply with neither a success nor an error key changes nothing and
	 * leaves the dialog as it is.
	 */
	public void setResults(String result, ProgressDialog pDialog) {

		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("success")) {
				int success = jsonObj.getInt("success");

				String message = jsonObj.getString("message");

				// These reads run before success is checked, so any reply with a success key must
				// carry data.data with ID, user_login, user_pass and user_email. A missing key
				// throws, and the catch only dismisses the dialog.
				String user_id = jsonObj.getJSONObject("data").getJSONObject("data").getString("ID");
				Log.i("id", user_id);
				String user_name = jsonObj.getJSONObject("data").getJSONObject("data").getString("user_login");
				String password = jsonObj.getJSONObject("data").getJSONObject("data").getString("user_pass");
				String email = jsonObj.getJSONObject("data").getJSONObject("data").getString("user_email");

				String gender = "", country = "", phone = "", firstName = "", lastName = "";
				// org.json's NULL sentinel equals null, so a JSON null user_info is skipped and
				// the five profile fields stay empty strings.
				if (jsonObj.has("user_info") && !jsonObj.get("user_info").equals(null)) {
					gender = jsonObj.getJSONObject("user_info").getString("gender");
					country = jsonObj.getJSONObject("user_info").getString("country");
					phone = jsonObj.getJSONObject("user_info").getString("phone");
					firstName = jsonObj.getJSONObject("user_info").getString("first_name");
					lastName = jsonObj.getJSONObject("user_info").getString("last_name");
				}

				if (success == 1) {
					// commit writes synchronously, so isLogin and userId are stored before
					// MainActivity starts.
					Editor editData = prefs.edit();
					editData.putString("userId", user_id);
					editData.putString("userName", user_name);
					editData.putString("email", email);
					editData.putString("gender", gender);
					editData.putString("country", country);
					editData.putString("phone", phone);
					editData.putString("first_name", firstName);
					editData.putString("last_name", lastName);
					editData.putBoolean("isLogin", true);
					editData.commit();
					AppData.userID = user_id;

					userBAL.insertRecord(new UserBean(user_id, user_name, password, email, 1));

					// Requests the user's saved addresses before this screen leaves for
					// MainActivity.
					serviceCall.getAddresses(user_id);
					pDialog.dismiss();
					Toast.makeText(activity, activity.getResources().getString(R.string.loginSuccess), Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(this, MainActivity.class);
					// CLEAR_TOP removes any activities above an existing MainActivity in the task,
					// and finish drops this screen, so Back from MainActivity does not return
					// here.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}

				else {
					pDialog.dismiss();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}

			} else if (jsonObj.has("error")) {

				// Only error code 1 is acted on. It dismisses the progressDialog field, which is
				// the dialog that login and the social callbacks pass to ServiceCall.
				int error_code = jsonObj.getInt("error");
				String message = jsonObj.getString("message");
				if (error_code == 1) {
					progressDialog.dismiss();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			// Any parse failure, including a missing nested key, dismisses the dialog and shows no
			// toast.
			e.printStackTrace();
			pDialog.dismiss();
		}
	}

	public void back(View v) {
		this.onBackPressed();
	}

	/**
	 * Back always starts a new activity instead of popping the stack: MyCartActivity when the
	 * login was opened from the cart, and MainActivity otherwise. The flag is cleared in both
	 * branches, so a later login screen goes back to MainActivity.
	 */
	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);

		if (AppData.isLoginFromCart) {
			AppData.isLoginFromCart = false;
			Intent intent = new Intent(this, MyCartActivity.class);
			startActivity(intent);
			finish();
		} else {
			AppData.isLoginFromCart = false;
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Opens sign-up and finishes this screen, so Back from sign-up does not come here.
	 */
	public void doRegister(View view) {
		Intent intent = new Intent(this, SingupActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Expects a user_data object in which every field is a JSON array whose first item is the
	 * value. If billing_first_name exists, every other billing key must exist too. For example, a
	 * reply with billing_first_name but no billing_city throws, and the catch clears both billing
	 * and shipping. A group that is missing entirely is stored as empty strings.
	 */
	public void setAddressesResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);

			JSONObject dataObj = jsonObj.getJSONObject("user_data");
			if (dataObj.has("billing_first_name")) {
				String first_nameB = dataObj.getJSONArray("billing_first_name").getString(0);
				String last_nameB = dataObj.getJSONArray("billing_last_name").getString(0);
				String companyB = dataObj.getJSONArray("billing_company").getString(0);
				String address1B = dataObj.getJSONArray("billing_address_1").getString(0);
				String address2B = dataObj.getJSONArray("billing_address_2").getString(0);
				String cityB = dataObj.getJSONArray("billing_city").getString(0);
				String postCodeB = dataObj.getJSONArray("billing_postcode").getString(0);
				String stateB = dataObj.getJSONArray("billing_state").getString(0);
				String countryB = dataObj.getJSONArray("billing_country").getString(0);
				String phoneB = dataObj.getJSONArray("billing_phone").getString(0);
				String emailB = dataObj.getJSONArray("billing_email").getString(0);

				BillingPref(first_nameB, last_nameB, companyB, address1B, address2B, cityB, postCodeB, stateB, countryB,
						phoneB, emailB);
			} else {
				BillingPref("", "", "", "", "", "", "", "", "", "", "");

			}
			if (dataObj.has("shipping_first_name")) {
				String first_nameS = dataObj.getJSONArray("shipping_first_name").getString(0);
				String last_nameS = dataObj.getJSONArray("shipping_last_name").getString(0);
				String companyS = dataObj.getJSONArray("shipping_company").getString(0);
				String address1S = dataObj.getJSONArray("shipping_address_1").getString(0);
				String address2S = dataObj.getJSONArray("shipping_address_2").getString(0);
				String cityS = dataObj.getJSONArray("shipping_city").getString(0);
				String postCodeS = dataObj.getJSONArray("shipping_postcode").getString(0);
				String stateS = dataObj.getJSONArray("shipping_state").getString(0);
				String countryS = dataObj.getJSONArray("shipping_country").getString(0);

				shippingPref(first_nameS, last_nameS, companyS, address1S, address2S, cityS, postCodeS, stateS,
						countryS);
			} else {
				shippingPref("", "", "", "", "", "", "", "", "");

			}
			Log.i("pref", "Saved");
		} catch (JSONException e) {
			BillingPref("", "", "", "", "", "", "", "", "", "", "");
			shippingPref("", "", "", "", "", "", "", "", "");
			Log.i("error", "getting address");
			e.printStackTrace();

		}
	}

	/**
	 * Overwrites all nine shipping keys in one commit, so empty arguments clear any earlier
	 * values.
	 */
	public void shippingPref(String firstNameS, String lastNameS, String companyS, String address1S, String address2S,
			String cityS, String postCodeS, String stateS, String countryS) {
		Editor editData = prefs.edit();
		editData.putString("firstNameS", firstNameS);
		editData.putString("lastNameS", lastNameS);
		editData.putString("companyS", companyS);
		editData.putString("address1S", address1S);
		editData.putString("address2S", address2S);
		editData.putString("cityS", cityS);
		editData.putString("postCodeS", postCodeS);
		editData.putString("stateS", stateS);
		editData.putString("countryS", countryS);
		editData.commit();
	}

	/**
	 * Works like shippingPref for the eleven billing keys, which add phone and email.
	 */
	public void BillingPref(String first_nameB, String last_nameB, String companyB, String address1B, String address2B,
			String cityB, String postCodeB, String stateB, String countryB, String phoneB, String emailB) {

		Editor editData = prefs.edit();
		editData.putString("firstNameB", first_nameB);
		editData.putString("lastNameB", last_nameB);
		editData.putString("companyB", companyB);
		editData.putString("address1B", address1B);
		editData.putString("address2B", address2B);
		editData.putString("cityB", cityB);
		editData.putString("postCodeB", postCodeB);
		editData.putString("stateB", stateB);
		editData.putString("countryB", countryB);
		editData.putString("phoneB", phoneB);
		editData.putString("emailB", emailB);
		editData.commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Google results are unpacked and passed to handleSignInResult, Facebook results go to
		// callbackManager, and the Twitter code and every other code go to the Twitter button.
		// super runs last in each case.
		System.out.println("-- Request code: " + requestCode + " result code: " + resultCode + " intentData: " + data);

		// Result returned from launching the Intent from
		// GoogleSignInApi.getSignInIntent(...);

		if (requestCode == RC_SIGN_IN_GOOGLE) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleSignInResult(result);

		} else if (requestCode == RC_SIGN_IN_FACEBOOK) {

			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		else if (requestCode == RC_SIGN_IN_TWITTER) {

			loginButton.onActivityResult(requestCode, resultCode, data);
		}

		else {
			loginButton.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Registers the callback on the shared LoginManager each time it is called, then starts a
	 * login that asks for public_profile and email.
	 */
	public void fbLogin2() {

		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.d("Success", "Login");
				System.out.println("-- Login Resul: " + loginResult.toString());

				// Uses the returned access token for a Graph me request; the request's fields
				// parameter is set below, before executeAsync.
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback() {

							@Override
							public void onCompleted(JSONObject json, GraphResponse response) {
								Log.v("LoginActivity", response.toString());
								System.out.println("-- json " + json.toString() + "\n-- graph " + response.toString());
								String email, name, userId, pictureUrl;

								try {
									// email, name and id are required. If the account returns no
									// email, getString throws, and no server login is sent.
									email = json.getString("email");
									name = json.getString("name");
									userId = json.getString("id");
									if (json.has("picture")) {
										JSONObject url = json.getJSONObject("picture");
										JSONObject d = url.getJSONObject("data");
										pictureUrl = d.getString("url");
										System.out.println("image url: " + pictureUrl);
									}

									// The Facebook id is prefixed with fbuser_ to form the
									// username, and the Facebook session is logged out right after
									// the request is sent.
									serviceCall.doLoginSocial(name, " ", "fbuser_" + userId, email, progressDialog);
									LoginManager.getInstance().logOut();

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
				Bundle parameters = new Bundle();
				// Asks Graph for id, name, email, gender and a large picture; only the id, the
				// name, the email and the picture URL are read.
				parameters.putString("fields", "id,name,email,gender,picture.type(large)");
				request.setParameters(parameters);
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "Login Cancel", Toast.LENGTH_LONG).show();

			}

			@Override
			public void onError(FacebookException exception) {
				Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
		// Results that arrive in onActivityResult under RC_SIGN_IN_FACEBOOK reach the registered
		// callback through callbackManager.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

	}

	/**
	 * Hashes each signing certificate of this package with SHA and logs the digest as Base64; a
	 * failed package lookup or algorithm lookup is ignored.
	 */
	public void printKeyhash() {
		try {
			String packageName = getPackageName();

			PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);

			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());

				Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	public void loginWithGoogle() {

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail().build();
		// The client is created once and auto-managed by this activity's lifecycle. This activity
		// also receives its connection failures, which onConnectionFailed ignores.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
					.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
					.build();
		}

		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE);
	}

	/**
	 * Any exception is caught and only printed, including one from the logging calls that read the
	 * account. On success, the Google id is prefixed with google_user_ to form the username, and
	 * the client disconnects after the request is sent.
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		try {
			Log.d("", "handleSignInResult:" + result.isSuccess());
			System.out.println("--sign in result " + result.getSignInAccount().getEmail() + " ; "
					+ result.getSignInAccount().getId() + " account: " + result.getSignInAccount().toString());
			if (result.isSuccess()) {
				// Signed in successfully, log in on the server with the Google account.
				GoogleSignInAccount acct = result.getSignInAccount();
				System.out.println("--sign in information " + acct.getEmail());

				String userId = acct.getId();
				String email = acct.getEmail();
				String imageUrl = null;
				String name = acct.getDisplayName();
				if (acct.getPhotoUrl() != null) {
					imageUrl = acct.getPhotoUrl().toString();
				}
				String username = "google_user_" + userId;
				serviceCall.doLoginSocial(name, " ", username, email, progressDialog);
				mGoogleApiClient.disconnect();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}
}
