/*
 * Shows the amount with the currency in upper case, pre-fills the card holder, and on a pay tap
 * passes the amount, currency and card fields to PaymentGateway.pay. The callback dismisses the
 * dialog, records the outcome in OrderConfirmationActivity's static fields and then finishes.
 * Finishing brings back the screen that opened this one, which reads those fields.
 */
package com.app.bayhass1.oppwamobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bayhass1.OrderConfirmationActivity;
import com.app.bayhass1.R;
import com.app.bayhass1.oppwamobile.PaymentData;

import org.json.JSONException;
import org.json.JSONObject;

import paymentgateway.PaymentGateway;

/**
 * Online payment screen: shows the amount from PaymentData, takes the card and asks the payment
 * gateway. A paid answer is handed to OrderConfirmationActivity (isPaymentSuccessfull and
 * paymentJSON with the transaction "id"), which places the order when it comes back to the front.
 */
public class CustomUIActivity extends AppCompatActivity {

	TextView tvAmount;
	EditText etCardHolder, etCardNumber, etExpiryMonth, etExpiryYear, etCvv;
	Activity activity;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_ui);
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		activity = CustomUIActivity.this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage(activity.getResources().getString(R.string.pleaseWait));
		// Touches outside the dialog do not dismiss it, so it stays up until the gateway answers.
		progressDialog.setCanceledOnTouchOutside(false);

		tvAmount = (TextView) findViewById(R.id.tvPaymentAmount);
		etCardHolder = (EditText) findViewById(R.id.etCardHolder);
		etCardNumber = (EditText) findViewById(R.id.etCardNumber);
		etExpiryMonth = (EditText) findViewById(R.id.etExpiryMonth);
		etExpiryYear = (EditText) findViewById(R.id.etExpiryYear);
		etCvv = (EditText) findViewById(R.id.etCvv);

		// PaymentData must be set before this screen opens, since a null currency throws here;
		// currency "usd" with amount "10.00" shows "USD 10.00".
		tvAmount.setText(PaymentData.getCURRENCY().toUpperCase() + " " + PaymentData.getAMOUNT());
		etCardHolder.setText(PaymentData.getCARD_HOLDER_NAME());
	}

	public void pay(View view) {
		progressDialog.show();
		// Amount and currency come from PaymentData, not from the screen, and the card fields are
		// sent as typed with no checks here.
		PaymentGateway.pay(PaymentData.getAMOUNT(), PaymentData.getCURRENCY(), etCardHolder.getText().toString(),
				etCardNumber.getText().toString(), etExpiryMonth.getText().toString(),
				etExpiryYear.getText().toString(), etCvv.getText().toString(), new PaymentGateway.Callback() {
					@Override
					public void onResult(boolean paid, String transactionId, String message) {
						// Dismissed first, whatever the outcome.
						progressDialog.dismiss();
						if (paid) {
							try {
								OrderConfirmationActivity.paymentJSON = new JSONObject().put("id", transactionId).toString();
								// Set after paymentJSON, so a screen that sees the flag also finds
								// the transaction id.
								OrderConfirmationActivity.isPaymentSuccessfull = true;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// On a refusal the flag goes false and the gateway's message is shown;
							// paymentJSON keeps whatever value it had.
							OrderConfirmationActivity.isPaymentSuccessfull = false;
							Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
						}
						// Finishes in both outcomes, returning to the screen below.
						finish();
					}
				});
	}

	/**
	 * Leaving by back changes neither payment field and plays the reverse slide.
	 */
	public void back(View v) {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		onBackPressed();
	}
}
