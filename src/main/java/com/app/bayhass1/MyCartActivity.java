/*
 * Shows the locally stored cart in a list, with a subtotal, zero shipping and a grand total equal
 * to the subtotal, each prefixed with the stored currency code. onCreate opens the database, loads
 * the rows through MyCartBAL and gives that list to MyCartAdapter; updateGrandTotal recomputes the
 * totals from the same list. buyAll routes to login or to order confirmation, and back navigation
 * returns to MainActivity.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.bayhass1.adapter.MyCartAdapter;
import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.SharedPrefsHelper;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

public class MyCartActivity extends BaseActivity {
	CheckInternetConnection checkInternetConnection;
	TextView tvSubTotalPrice, tvGrandTotalPrice, tvTotalSippingPrice;
	LinearLayout linearLayout;
	/**
	 * Static, so it holds the badge of the cart screen created most recently; it shows
	 * AppData.cartSize as it was at onCreate.
	 */
	public static BadgeView badge;
	ImageView ivCart;
	ListView lvMyCart;
	ArrayList<MyCartBean> cartItemList;
	DBBAL dbbal;
	MyCartBAL myCartBAL;
	SharedPrefsHelper sharedPrefsHelper;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cart);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		activity = this;
		checkInternetConnection = new CheckInternetConnection(activity);
		sharedPrefsHelper = SharedPrefsHelper.getInstance();
		dbbal = new DBBAL(activity);
		// Opened before the cart rows are read on the next lines.
		dbbal.openDatabase();
		myCartBAL = new MyCartBAL();
		cartItemList = myCartBAL.getAllRecords();

		// Cart counter badge
		ivCart = (ImageView) findViewById(R.id.ivCartCartActivity);
		badge = new BadgeView(activity, ivCart);
		badge.setTextSize(11);
		badge.setText(AppData.cartSize + "");
		badge.show();

		tvTotalSippingPrice = (TextView) findViewById(R.id.tvTotalShippingPrice);
		tvSubTotalPrice = (TextView) findViewById(R.id.tvSubTotalPrice);
		tvGrandTotalPrice = (TextView) findViewById(R.id.tvGrandTotalPrice);

		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutBuyAll);

		// lvMyCart
		lvMyCart = (ListView) findViewById(R.id.lv_mycart);
		lvMyCart.setAdapter(new MyCartAdapter(activity, cartItemList));
		linearLayout.setVisibility(View.VISIBLE);

		double subTotalPrice = countGrandTotal(cartItemList);

		// Falls back to SAR when no currency is stored. Html.fromHtml lets an HTML-escaped symbol
		// show as its character, though string concatenation keeps only the text.
		String code = sharedPrefsHelper.get("default_currency", "SAR");
		tvSubTotalPrice.setText(Html.fromHtml(code) + " " + subTotalPrice);
		tvTotalSippingPrice.setText(Html.fromHtml(code) + " " + 0);
		tvGrandTotalPrice.setText(Html.fromHtml(code) + " " + subTotalPrice);
	}

	/**
	 * Converts each unit price by the stored rate (default 1) and rounds it to a whole number
	 * before multiplying by quantity. For example, price 10.4 at rate 3.75 gives 39.0, which
	 * rounds to 39; with quantity 2 it adds 78.0. A non-numeric price makes parseDouble throw.
	 */
	public double countGrandTotal(ArrayList<MyCartBean> cartBeans) {
		double price, grandTotal = 0;
		for (MyCartBean bean : cartBeans) {
			price = Double.parseDouble(bean.getProductPrice());
			// round price
			price = Math
					.round(price
							* sharedPrefsHelper.get("default_currency_rate",
									1f));
			grandTotal += price * bean.getProductQuantity();
		}
		return grandTotal;
	}

	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		// Resets the flag that the login dialog sets, then returns to MainActivity, clearing the
		// screens above it if it is already on the stack.
		AppData.isLoginFromCart = false;
		Intent intent = new Intent(MyCartActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void updateGrandTotal() {
		double subTotalPrice = countGrandTotal(cartItemList);
		String code = sharedPrefsHelper.get("default_currency", "SAR");
		tvSubTotalPrice.setText(Html.fromHtml(code) + " " + subTotalPrice);
		tvTotalSippingPrice.setText(Html.fromHtml(code) + " " + 0);
		tvGrandTotalPrice.setText(Html.fromHtml(code) + " " + subTotalPrice);
	}

	public void buyAll(View v) {
		// An empty user ID means no one is logged in. The positive button sets
		// AppData.isLoginFromCart and opens login; the negative button only closes the dialog.
		if (AppData.userID.equalsIgnoreCase("")) { // If user is not logged in
			LoginDialogClickListener clickListener = new LoginDialogClickListener();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			String message = activity.getResources().getString(R.string.loginFromCartNote);
			String yes = activity.getResources().getString(R.string.yes);
			String no = activity.getResources().getString(R.string.no);
			alertDialog.setMessage(message).setPositiveButton(yes, clickListener).setNegativeButton(no, clickListener).show();
		} else {
			if (!checkInternetConnection.isConnectedToInternet()) {
				Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(MyCartActivity.this, OrderConfirmationActivity.class));
				finish();
			}
		}
	}

	class LoginDialogClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			if (which == DialogInterface.BUTTON_POSITIVE) {
				AppData.isLoginFromCart = true;
				startActivity(new Intent(MyCartActivity.this, LoginActivity.class));
				finish();
			}
		}
	}
}
