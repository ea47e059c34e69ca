/*
 * Wraps the shop server's mode=api actions in one method each: every call builds a fresh
 * AsyncHttpClient, sends a GET or form POST to BASE_URL and returns at once, and the response
 * arrives later in an anonymous handler. Most success handlers cast the constructor's activity to
 * the one screen they expect and hand it the raw response text, sometimes together with the
 * caller's ProgressDialog. Every failure handler hides the dialog or progress bar it was given,
 * and most also show the noInternet toast. Catalogue URLs are built from the shared
 * AppData.language and AppData.currency values as they stand when the method is called.
 * loadCurrencies and loadCategories parse their replies themselves and store the lists through
 * SharedPrefsHelper instead of calling the activity.
 */
package com.app.bayhass1.asynchhttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.bayhass1.AccountActivity;
import com.app.bayhass1.BranchesActivity;
import com.app.bayhass1.ContactUsActivity;
import com.app.bayhass1.DetailsActivity;
import com.app.bayhass1.ForgetPasswordActivity;
import com.app.bayhass1.LoginActivity;
import com.app.bayhass1.MainActivity;
import com.app.bayhass1.MyAccountActivity;
import com.app.bayhass1.MyOrdersActivity;
import com.app.bayhass1.OrderConfirmationActivity;
import com.app.bayhass1.OrderDetailActivity;
import com.app.bayhass1.ProfileActivity;
import com.app.bayhass1.R;
import com.app.bayhass1.SingupActivity;
import com.app.bayhass1.bean.AddressBean;
import com.app.bayhass1.bean.CategoryBean;
import com.app.bayhass1.bean.CurrencyBean;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the activity, so one instance can serve several requests; each method
 * makes its own client and handler.
 */
public class ServiceCall {
	// The shop API's address; the "shop.url" system property points runs and tests at another server.
	public static final String BASE_URL = System.getProperty("shop.url", "https://shop.example/");
	/**
	 * Screen that receives every result: success handlers cast it to a concrete activity class,
	 * and failure handlers use it as the Context for toasts and string resources.
	 */
	Activity activity;

	/**
	 * Stores the caller's activity without checking its type; a mismatch between this activity and
	 * the method later called surfaces only as a ClassCastException inside the success callback.
	 */
	public ServiceCall(Activity activity)
	{
		this.activity =activity;
	}

	/**
	 * Fetches the first product page for the home screen. On success the dialog is not dismissed
	 * here; MainActivity.setResults receives it and owns closing it, while on failure this method
	 * dismisses it and shows the noInternet toast.
	 */
	public void getProducts(final ProgressDialog dialog) {
		AsyncHttpClient client = new AsyncHttpClient();
		// Sets the connect and socket timeout to 1,000,000,000 ms, about 11.6 days, so a slow
		// server is waited on rather than cut off; getBranches, forgetPassword, getCategories and
		// getAddresses skip this call and keep the library default.
		client.setTimeout(1000000000);

		String url = "";

		// Chooses query parameters from the shared language: "en" sends lang and currency, "ar"
		// sends only currency, and any other value sends neither. With language "EN" and currency
		// "usd" the URL ends in ?mode=api&action=products&lang=EN&currency=usd, because the stored
		// value is passed through as written. AppData.language must be non-null here.
		if (AppData.language.equalsIgnoreCase("en")) {
			url = BASE_URL + "?mode=api&action=products&lang=" + AppData.language + "&currency=" + AppData.currency;
		} else if (AppData.language.equalsIgnoreCase("ar")) {
			url = BASE_URL + "?mode=api&action=products&currency=" + AppData.currency;
		} else {
			url = BASE_URL + "?mode=api&action=products";
		}

		System.out.println("--URL in getProducts: " + url);

		// Queues the GET and returns immediately; the handler methods run later, after this method
		// has returned.
		client.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						System.out
								.println("--responce getproduct: " + responce);
						((MainActivity) activity).setResults(responce,dialog);
					}

					@Override
					public void onFailure(Throwable e, String responce) {
						dialog.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
						System.out.println("--onfail getProduct " + responce);
					}
				});
	}

	/**
	 * Loads a further product page, numbered by countV, for MainActivity's list. It shows no
	 * dialog, and on failure it only logs, so setResultMoreProducts is not called and the user
	 * sees no message.
	 */
	public void getMoreProducts(final int countV) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		// Default for languages other than en and ar: only the page number is sent. For countV 3,
		// language "ar" and currency "eur", the branch below gives
		// ...&action=products&currency=eur&page=3.
		String url = BASE_URL + "?mode=api&action=products&page=" + countV;

		if (AppData.language.equalsIgnoreCase("en")) {
			url = BASE_URL + "?mode=api&action=products&lang=" + AppData.language + "&currency=" + AppData.currency + "&page=" + countV;
		} else if (AppData.language.equalsIgnoreCase("ar")) {
			url = BASE_URL + "?mode=api&action=products&currency=" + AppData.currency + "&page=" + countV;
		}

		System.out.println("--URL in getMoreProducts: " + url);

		client.get(url, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						System.out.println("--responce getmoreproduct: " + responce);
						((MainActivity) activity).setResultMoreProducts(responce);
					}

					@Override
					public void onFailure(Throwable e, String responce) {
						System.out.println("--onfail getmoreproduct " + responce);
					}
		});
	}

	/**
	 * Requests the branch list with no language or currency parameters and hands the text and the
	 * dialog to BranchesActivity.setResult, which is left to dismiss it on success.
	 */
	public void getBranches(final ProgressDialog dialog) {
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(BASE_URL + "?mode=api&action=branches",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						System.out.println("--responce branches: " + responce);
						((BranchesActivity) activity).setResult(responce,dialog);
					}

					@Override
					public void onFailure(Throwable e, String responce) {
						dialog.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
						System.out.println("--onfail branches " + responce);
					}
				});
	}
	
	/**
	 * Fetches the first page of one category. Unlike getProducts, the dialog is dismissed here
	 * before setProdByCatResults runs, so MainActivity receives only the response text.
	 */
	public void getProductsByCategory(final ProgressDialog dialog, String categoryid) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		// Starting URL with only the category id, kept for every combination not matched below,
		// including "ar" with "sar" and any other currency.
		String url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryid;
		
		// Each branch pairs a language with a currency. "sar" under "en" adds only lang, while usd
		// and eur are written as literal lower-case values rather than copied from
		// AppData.currency. For language "ar", currency "USD" and category "12" the result ends in
		// category_id=12&currency=usd. AppData.currency is read whenever the language is en or ar,
		// so it must then be non-null.
		if(AppData.language.equalsIgnoreCase("en") && AppData.currency.equalsIgnoreCase("sar")){
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryid+"&lang=" + AppData.language;
		}
		else if (AppData.language.equalsIgnoreCase("en") && AppData.currency.equalsIgnoreCase("usd")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryid+"&lang=" + AppData.language + "&currency=usd";
		
		}else if (AppData.language.equalsIgnoreCase("en") && AppData.currency.equalsIgnoreCase("eur")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryid+"&lang=" + AppData.language + "&currency=eur";
		
		}else if (AppData.language.equalsIgnoreCase("ar") && AppData.currency.equalsIgnoreCase("usd")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryid+"&currency=usd";
		}else if (AppData.language.equalsIgnoreCase("ar") && AppData.currency.equalsIgnoreCase("eur")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryid+"&currency=eur";
		}

		System.out.println("--URL in getProductsByCategory: " + url);

		client.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						dialog.dismiss();
						System.out.println("--responce getProductsByCategory: " + responce);
						((MainActivity) activity).setProdByCatResults(responce);
					}

					@Override
					public void onFailure(Throwable e, String responce) {
						dialog.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
						System.out.println("--onfail getProduct " + responce);
					}
				});
	}

	/**
	 * Pages through a category using the same language and currency table as
	 * getProductsByCategory, with &page=countV appended to every variant; like getMoreProducts it
	 * has no dialog, and a failure is only logged.
	 */
	public void getMoreProductsByCategory(final String categoryId,final int countV) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		String url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryId+"&page="+countV;

		// For language "en", currency "sar", category "4" and countV 2, the URL ends in
		// category_id=4&lang=en&page=2.
		if(AppData.language.equalsIgnoreCase("en") && AppData.currency.equalsIgnoreCase("sar")){
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryId+"&lang=" + AppData.language+ "&page=" + countV;
		}
		else if (AppData.language.equalsIgnoreCase("en") && AppData.currency.equalsIgnoreCase("usd")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryId+"&lang=" + AppData.language+ "&currency=usd&page=" + countV;
		
		}else if (AppData.language.equalsIgnoreCase("en") && AppData.currency.equalsIgnoreCase("eur")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryId+"&lang=" + AppData.language+ "&currency=eur&page=" + countV;
		
		}else if (AppData.language.equalsIgnoreCase("ar") && AppData.currency.equalsIgnoreCase("usd")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryId+"&currency=usd&page=" + countV;
		}else if (AppData.language.equalsIgnoreCase("ar") && AppData.currency.equalsIgnoreCase("eur")) {
			url = BASE_URL + "?mode=api&action=products_by_category&category_id="+categoryId+"&currency=eur&page=" + countV;
		}

		System.out.println("--URL in getMoreProductsByCategory: " + url);

		client.get(url, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						System.out.println("--responce getMoreProductsByCategory: " + responce);
						((MainActivity) activity).setMoreProdByCatResults(responce);
					}

					@Override
					public void onFailure(Throwable e, String responce) {
						System.out.println("--onfail getMoreProductsByCategory " + responce);
					}
		});
	}

	/**
	 * Loads one product's details for DetailsActivity; urls holds the product id and is appended
	 * to the query as given. The dialog is dismissed here only on failure; on success
	 * DetailsActivity.setResults gets the text but not the dialog.
	 */
	public void getSingleProducts(String urls, final ProgressDialog pd) {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		String url = BASE_URL + "?mode=api&action=get_product&product_id="+urls;

		// Only "en" adds a lang parameter; other languages are sent without one, and currency is
		// never sent for this action.
		if(AppData.language.equalsIgnoreCase("en")){
			url = BASE_URL + "?mode=api&action=get_product&product_id="+urls+"&lang="+AppData.language;
		}

		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String responce) {
				System.out.println("--responce getSingleProducts: " + responce);
				((DetailsActivity) activity).setResults(responce);
			}

			@Override
			public void onFailure(Throwable e, String responce) {
				pd.dismiss();
				System.out.println("--onfail getProduct " + responce);
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
			}
		});
		// Logs the URL after the request has already been queued; the request does not wait for
		// this line.
		System.out.println("-- getSingleProducts URL = " + url);
	}
	
	/**
	 * Fetches products that share a category, with urls as the category value. The ProgressBar is
	 * shown before the request and set to GONE in both callbacks, so it is hidden whether the call
	 * succeeds or fails.
	 */
	public void getRelatedProducts(String urls, final ProgressBar pb) {

		pb.setVisibility(ProgressBar.VISIBLE);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		String url = BASE_URL + "?mode=api&action=get_related_products&product_category="+urls;
		
		if(AppData.language.equalsIgnoreCase("en")){
			url = BASE_URL + "?mode=api&action=get_related_products&product_category="+urls+"&lang="+AppData.language;
		}

		client.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String responce) {
				pb.setVisibility(ProgressBar.GONE);
				System.out.println("--responce getSingleProducts: " + responce);
				((DetailsActivity) activity).setResultsReletedProducts(responce);
			}

			@Override
			public void onFailure(Throwable e, String responce) {
				pb.setVisibility(ProgressBar.GONE);
				System.out.println("--onfail getProduct " + responce);
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
			}
		});
		System.out.println("-- getRelatedProducts URL = " + url);
	}

	/**
	 * POSTs user_id as a form field and passes the order list text to MyOrdersActivity.
	 * setMyOrderResults runs before the dialog is dismissed, so the dialog stays up until that
	 * method returns.
	 */
	public void getOrders(String userid,final ProgressDialog progressDialog) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		params.put("user_id", userid);

		client.post(BASE_URL + "?mode=api&action=getorders", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((MyOrdersActivity) activity).setMyOrderResults(responce);
						progressDialog.dismiss();
						Log.i("Orders", responce);
					}

					// Overrides the one-argument onFailure, so no error body is read; only the
					// exception text is logged.
					@Override
					public void onFailure(Throwable e) {
						progressDialog.dismiss();
						Log.i("OrderError", e.toString());
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}

	/**
	 * Same flow as getOrders for a single order id: the reply goes to
	 * OrderDetailActivity.setOrderDetail, and the dialog is closed after that call.
	 */
	public void getOrder(String orderid, final ProgressDialog progressDialog) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		params.put("order_id", orderid);

		client.post(BASE_URL + "?mode=api&action=get_order", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((OrderDetailActivity) activity).setOrderDetail(responce);
						progressDialog.dismiss();
						Log.i("Orders---", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						progressDialog.dismiss();
						Log.i("OrderError", e.toString());
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}

	/**
	 * Sends the sign-up form, with localCode sent under the key country. pd comes before gender in
	 * the parameter list, so callers must keep that order. The dialog is handed to
	 * SingupActivity.setResults on success and dismissed here on failure.
	 */
	public void postRegistrationData(
			final String firstname,
			final String lastname, 
			String username,
			String password, 
			String emailId,
			String localCode, 
			String phoneNo,
			final ProgressDialog pd, String gender) {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		params.put("first_name", firstname);
		params.put("last_name", lastname);
		params.put("user_name", username);
		params.put("password", password);
		params.put("user_email", emailId);
		params.put("country", localCode);
		params.put("phone", phoneNo);
		params.put("gender", gender);

		client.post(BASE_URL + "?mode=api&action=signup", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((SingupActivity) activity).setResults(responce,pd);
						Log.i("Singup", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						pd.dismiss();
						Log.i("SingupError", e.toString());
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});

	}

	/**
	 * Logs in with username, password and login_type "direct". LoginActivity.setResults receives
	 * the response and the dialog; the userID logged afterwards is whatever AppData.userID holds
	 * once that method has returned.
	 */
	public void doLogin(String username, String password,
			final ProgressDialog pd) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		params.put("login_type", "direct");

		client.post(BASE_URL + "?mode=api&action=login", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((LoginActivity) activity).setResults(responce,pd);
						Log.i("--", AppData.userID);
						Log.i("Login", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						Log.i("LoginError", e.toString());
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Uses the same login action and the same LoginActivity.setResults as doLogin, but sends
	 * names, email, an empty password and login_type "social"; that field is what marks the
	 * request as a social login.
	 */
	public void doLoginSocial(String firstName, String lastName,
			String username, String email, final ProgressDialog pd) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		params.put("first_name", firstName);
		params.put("last_name", lastName);
		params.put("username", username);
		params.put("password", "");
		params.put("user_email", email);
		params.put("login_type", "social");

		client.post(BASE_URL + "?mode=api&action=login", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((LoginActivity) activity).setResults(responce,pd);
						Log.i("--", AppData.userID);
						Log.i("Login", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						Log.i("LoginError", e.toString());
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
		
		// Runs after the request is queued and prints the URL and the encoded form parameters that
		// were sent.
		System.out.println("-- social login URL "+(BASE_URL + "?mode=api&action=login"));
		System.out.println("-- social login params "+params.toString());
	}

	/**
	 * Saves edited profile fields. Unlike most methods here, it reads the JSON reply itself
	 * instead of passing it to the activity, and it dismisses the dialog before parsing.
	 */
	public void update_profile(String first_name, String last_name, String user_id,
			String email, String gender, String phone, String country, final ProgressDialog pd) {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("email", email);
		params.put("first_name", first_name);
		params.put("last_name", last_name);
		params.put("gender", gender);
		params.put("phone", phone);
		params.put("country", country);

		client.post(BASE_URL + "?mode=api&action=update_profile",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						pd.dismiss();
						Log.i("Edit Profile", responce);
						try {

							JSONObject resp = new JSONObject(responce);

							// optInt gives 0 when "success" is missing or cannot be read as a
							// number, so only a value of 1 counts as success. A reply of
							// {"success":1,"message":"Saved"} shows Saved and then passes the
							// submitted values, not values from the server, to
							// AccountActivity.setResult.
							if (resp.optInt("success") == 1) {
								Toast.makeText(activity, resp.getString("message"), Toast.LENGTH_SHORT).show();
								//to update account page ui once profile is changed
								((AccountActivity) activity).setResult(first_name,last_name,email,gender,phone,country);
							} else
								Toast.makeText(activity, resp.getString("message"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							// Reached when the reply is not JSON or has no "message" key; the user
							// then sees the noInternet text even though the request got a
							// response.
							e.printStackTrace();
							Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable e) {
						Log.i("LoginError", e.toString());
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}

	/**
	 * Sends user_id with the old and new password; ProfileActivity.setResultPassword interprets
	 * the reply and is given the dialog to close.
	 */
	public void changePassword(String userid,String oldpass,String password,final ProgressDialog pd) {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);
		RequestParams params = new RequestParams();
		params.put("user_id", userid);
		params.put("old_password", oldpass);
		params.put("password", password);

		client.post(BASE_URL + "?mode=api&action=change_password",params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((ProfileActivity) activity).setResultPassword(responce,pd);
						Log.i("Login", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						Log.i("LoginError", e.toString());
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}

	/**
	 * Posts the email address under the key username. No timeout is set, so the library default
	 * applies.
	 */
	public void forgetPassword(String email, final ProgressDialog pd) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("username", email);

		client.post(BASE_URL + "?mode=api&action=forget_password",params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((ForgetPasswordActivity) activity).setForgetPassResults(responce,pd);
						Log.i("Login", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						Log.i("LoginError", e.toString());
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}

	/**
	 * GETs the category list and only prints the response; nothing is stored or passed to the
	 * activity, whereas loadCategories saves the parsed list.
	 */
	public void getCategories()
	{
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(BASE_URL + "?mode=api&action=categories", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String responce) {
				System.out.println("--responce getCategories: "+responce);
			}

			@Override
			public void onFailure(Throwable e, String responce) {
				System.out.println("--onfail getCategories "+responce);
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Builds one form with the user id, the optional payment fields and a group of keys for each
	 * cart line, then POSTs it to save_order. OrderConfirmationActivity.setResults receives the
	 * reply and the dialog.
	 */
	public void placeOrder(String userid, ArrayList<MyCartBean> prodlist,
			final ProgressDialog pd, String paymentMode, String transactionId) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		
		// The payment fields go in only when paymentMode is non-null, and transactionId is sent
		// only together with it.
		if(paymentMode!=null){
			params.put("is_payment_method", paymentMode);
			params.put("transaction_id", transactionId);
		}
		
		params.put("user_id", userid);
		
		// Keys are indexed by product id, so two cart lines with the same id write the same keys
		// and the later line's values replace the earlier's. For id 7, quantity 2 and size M this
		// adds products[7][quantity]=2 and products[7][size]=M, and the color key carries
		// getProductLength(). The + "" turns each value into text, so a null size is sent as the
		// word null.
		for (MyCartBean prod : prodlist) {
			params.put("products[" + prod.getProductId() + "][quantity]", prod.getProductQuantity()+ "");
			params.put("products[" + prod.getProductId() + "][size]",prod.getProductSize() + "");
			params.put("products[" + prod.getProductId() + "][color]", prod.getProductLength() + "");
			
			
			//custom measurement request param
			
			if(prod.isCustomSizeFlag == 1){
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][chest_size]", prod.chest_size);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][length_field]", prod.length_field);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][sleeve_field]", prod.sleeve_field);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][shoulder_field]", prod.shoulder_field);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][bust_field]", prod.bust_field);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][cuff_field]", prod.cuff_field);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][waist_field]", prod.waist_field);
				params.put("products[" + prod.getProductId() + "][" + prod.getProductSize() + "][hip_field]", prod.hip_field);
			}
				
			
			
			Log.i("prod", prod.toString());
		}
		// Logs before the POST, so the URL and the encoded parameters appear even if the request
		// never returns.
		System.out.println("-- URL " + BASE_URL + "?mode=api&action=save_order");
		System.out.println("-- params in placeorder: "+params.toString());
		client.post(BASE_URL + "?mode=api&action=save_order", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((OrderConfirmationActivity) activity).setResults(responce,pd);
						Log.i("Order", responce);

						System.out.println("-- responce in place order "+responce);
					}

					@Override
					public void onFailure(Throwable e) {
						e.printStackTrace();
						Log.i("OrderError", e.toString());
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}
	
	/**
	 * Shipping and billing share the update_account action; the type field and the shipping_
	 * prefix on each key tell the server which address is being saved. Shipping sends no phone or
	 * email.
	 */
	public void saveShippingAddress(String userid,
            AddressBean shippingAddressBean, final ProgressDialog pd) {
 
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(1000000000);
 
        RequestParams params = new RequestParams();
        params.put("user_id", userid);
        params.put("type", "shipping");
        params.put("shipping_first_name", shippingAddressBean.getFirst_name());
        params.put("shipping_last_name", shippingAddressBean.getLast_name());
        params.put("shipping_company", shippingAddressBean.getCompany());
        params.put("shipping_address_1", shippingAddressBean.getAddress_1());
        params.put("shipping_address_2", shippingAddressBean.getAddress_2());
        params.put("shipping_city", shippingAddressBean.getCity());
        params.put("shipping_postcode", shippingAddressBean.getPostcode());
        params.put("shipping_state", shippingAddressBean.getState());
        params.put("shipping_country", shippingAddressBean.getCountry());
        client.post(BASE_URL + "?mode=api&action=update_account", params,
                new AsyncHttpResponseHandler() {
 
                    @Override
                    public void onSuccess(int statusCode, String responce) {
                        super.onSuccess(statusCode, responce);
                        ((MyAccountActivity) activity)
                                .setShippingResults(responce,pd);
                        Log.i("--", responce);
                    }
 
                    @Override
                    public void onFailure(Throwable e) {
                        Log.i("OrderError", e.toString());
                        pd.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    }
                });
    }
 
    /**
     * Fetches the my_account record, with user_id placed directly in the query string. It has no
     * dialog, and the reply goes to LoginActivity.setAddressesResult, so it can only be called
     * from the login screen.
     */
    public void getAddresses(String userid) {
    	
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(BASE_URL + "?mode=api&action=my_account&user_id="
                + userid, new AsyncHttpResponseHandler() {
 
                    @Override
                    public void onSuccess(int statusCode, String responce) {
                        System.out.println("--responce getAddresses:  my_account : "+responce);
                        ((LoginActivity) activity).setAddressesResult(responce);
 
                    }
 
                    @Override
                    public void onFailure(Throwable e, String responce) {
                        System.out.println("--onfail getProduct " + responce);
                        Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    }
                });
    }
 
    /**
     * Billing counterpart of saveShippingAddress: same endpoint, type "billing", billing_ keys,
     * plus phone and email.
     */
    public void saveBillingAddress(String userid,
            AddressBean billingAddressBean, final ProgressDialog pd) {
 
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(1000000000);
 
        RequestParams params = new RequestParams();
        params.put("user_id", userid);
        params.put("type", "billing");
        params.put("billing_first_name", billingAddressBean.getFirst_name());
        params.put("billing_last_name", billingAddressBean.getLast_name());
        params.put("billing_company", billingAddressBean.getCompany());
        params.put("billing_address_1", billingAddressBean.getAddress_1());
        params.put("billing_address_2", billingAddressBean.getAddress_2());
        params.put("billing_city", billingAddressBean.getCity());
        params.put("billing_postcode", billingAddressBean.getPostcode());
        params.put("billing_state", billingAddressBean.getState());
        params.put("billing_country", billingAddressBean.getCountry());
        params.put("billing_phone", billingAddressBean.getPhone());
        params.put("billing_email", billingAddressBean.getEmail());
        client.post(BASE_URL + "?mode=api&action=update_account", params,
                new AsyncHttpResponseHandler() {
 
                    @Override
                    public void onSuccess(int statusCode, String responce) {
                        super.onSuccess(statusCode, responce);
                        ((MyAccountActivity) activity).setBillingResults(responce,pd);
                        Log.i("--", responce);
                    }
 
                    @Override
                    public void onFailure(Throwable e) {
                        pd.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                        Log.i("OrderError", e.toString());
                    }
                });
    }

	/**
	 * Posts the contact form. ContactUsActivity.setSendFeedback gets the reply and closes the
	 * dialog itself, and a failure is shown to the user but not logged.
	 */
	public void sendFeedback(String subject, String name,String email, String message, final ProgressDialog pd) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		params.put("subject", subject);
		params.put("name", name);
		params.put("email", email);
		params.put("message", message);

		client.post(BASE_URL + "?mode=api&action=contact_us",params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);
						((ContactUsActivity) activity).setSendFeedback(responce,pd);
						Log.i("sendFeedback", responce);
					}

					@Override
					public void onFailure(Throwable e) {
						pd.dismiss();
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}
	
	
	// to load currencies and slider images
	public void loadCurrencies(){
		// On success it does not call the activity; it stores the filtered currencies and the
		// slider images through SharedPrefsHelper. The POST carries an empty form body.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();

		client.post(BASE_URL + "?mode=api&action=currencies",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);

						Log.i("currencies---" , responce);
						
						try {
							
							JSONObject object = new JSONObject(responce);
							
							// getJSONArray throws JSONException when "data" is missing or is not
							// an array; the catch then only prints the error, so nothing is saved
							// and no message is shown.
							JSONArray resultsAray = object.getJSONArray("data");
							Type collectionType = new TypeToken<List<CurrencyBean>>() {}.getType();
							GsonBuilder gsonb = new GsonBuilder();
							Gson gson = gsonb.create();
							// Gson builds an ArrayList for a List type, which is what lets the
							// result be assigned to an ArrayList; an empty data array gives an
							// empty list rather than null.
							ArrayList<CurrencyBean> filterList = gson.fromJson(resultsAray.toString(),collectionType);
							
							if(filterList!=null){
								// drop currencies marked with a rate of -1
								for(Iterator<CurrencyBean> it = filterList.iterator(); it.hasNext();){
									CurrencyBean cur = it.next();
									if(cur.rate == -1){
										it.remove();
										System.out.println("removed in iterator currency: "+cur.name+" , rate: "+cur.rate);
									}
								}
								
								// slider_images is read after filtering but before either save, so
								// when it is missing the JSONException skips both writes: neither
								// the currencies nor the images are stored.
								JSONArray slideImages = object.getJSONArray("slider_images");
								SharedPrefsHelper shp = SharedPrefsHelper.getInstance();
								shp.saveAllCurrency(filterList);
								shp.save("slider_images", slideImages.toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable e) {
						Log.i("currencies", e.toString());
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}
	
	
	// to load categories 
	public void loadCategories(){
		// Like loadCurrencies, stores the parsed list instead of handing it to the activity, and
		// it also sends an empty POST body.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(1000000000);

		RequestParams params = new RequestParams();
		String url = "";

		// TextUtils.isEmpty accepts null, so a null or empty language leaves out lang; any other
		// value, "ar" included, is sent, for example ...&action=categories&lang=ar.
		if (TextUtils.isEmpty(AppData.language)) {
			url = BASE_URL + "?mode=api&action=categories";
		} else {
			url = BASE_URL + "?mode=api&action=categories&lang="+AppData.language;
		}

		client.post(url,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responce) {
						super.onSuccess(statusCode, responce);

						Log.i("categories---" , responce);
						
						try {
							
							JSONObject object = new JSONObject(responce);
							
							JSONArray resultsAray = object.getJSONArray("data");
							Type collectionType = new TypeToken<List<CategoryBean>>() {
							}.getType();
							GsonBuilder gsonb = new GsonBuilder();
							Gson gson = gsonb.create();
							ArrayList<CategoryBean> filterList = gson.fromJson(resultsAray
									.toString(),
									collectionType);
							
							if(filterList!=null){
								SharedPrefsHelper shp = SharedPrefsHelper.getInstance();
								shp.saveAllCategory(filterList);
							}
						} catch (JSONException e) {
							// A reply without a data array ends up here and is only printed; no
							// categories are saved and no message is shown.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable e) {
						// Logged under the currencies tag, so category failures appear under that
						// tag in logcat.
						Log.i("currencies", e.toString());
						Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
					}
		});
	}

}
