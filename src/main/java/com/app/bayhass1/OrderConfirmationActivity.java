/*
 * Shows the cart items, totals them in the selected currency, and places the order either directly
 * or after an online card payment. The cart list is read once in init and shared by the adapter,
 * countGrandTotal and placeOrderAPIcall. continueOrder opens showAskPaymentDialog, which checks
 * the billing address saved in preferences and then starts the card payment screen or sends the
 * user to their account. After a card payment, onResume places the order using the static
 * isPaymentSuccessfull and paymentJSON fields. setResults handles the server's reply, clearing the
 * cart and showing a receipt whose dismissal returns to MainActivity.
 */
package com.app.bayhass1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bayhass1.adapter.OrderConfirmationAdapter;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.oppwamobile.PaymentData;
import com.app.bayhass1.oppwamobile.activity.CustomUIActivity;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.ShareScreenshot;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmationActivity extends BaseActivity {

    CheckInternetConnection checkInternetConnection;
    MyCartBAL myCartBAL;
    DBBAL dbbal;
    ServiceCall serviceCall;
    ListView lvOrderConfirmation;
    /**
     * This class only ever sets it to false; while it is true, each onResume places the order
     * using the id in paymentJSON.
     */
    public static boolean isPaymentSuccessfull = false;
    public static String paymentJSON;

    ArrayList<MyCartBean> list;
    Activity activity;
    ProgressDialog pd;
    SharedPreferences prefs;
    TextView tvTotalSippingPrice, tvTotalPrice, tvGrandTotalPrice;
    /**
     * Set once in onCreate and reused for the on-screen totals, the online payment amount and the
     * receipt.
     */
    double grandTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        overridePendingTransition(R.anim.out_right, R.anim.in_left);

        activity = OrderConfirmationActivity.this;
        checkInternetConnection = new CheckInternetConnection(OrderConfirmationActivity.this);
        prefs = getSharedPreferences("bayhassPrefs", Context.MODE_PRIVATE);
        // init must run first, because it loads the cart list and finds the total views used just
        // below.
        init();

        lvOrderConfirmation = (ListView) findViewById(R.id.lv_ordrconfirm);

        lvOrderConfirmation.setAdapter(new OrderConfirmationAdapter(activity,
                list)); //Set data to Adapter

        grandTotal = countGrandTotal(list);

        // Subtotal and grand total both show grandTotal and shipping is fixed at 0; a double
        // prints with a decimal, so a total of 94 with currency sar shows SAR=94.0.
        tvTotalPrice.setText(AppData.currency.toUpperCase() + "="
                + grandTotal);
        tvTotalSippingPrice.setText(AppData.currency.toUpperCase() + "="
                + 0);
        tvGrandTotalPrice.setText(AppData.currency.toUpperCase() + "="
                + grandTotal);
    }

    // count total price


    public double countGrandTotal(ArrayList<MyCartBean> list) {
        // Each unit price is converted with AppData.currencyRateValue and rounded to a whole
        // number before it is multiplied by quantity, so the total is always whole. For example,
        // price 12.5 at rate 3.75 gives 46.875, which rounds to 47, and two units add 94. An empty
        // list gives 0, and a price that is not a number throws NumberFormatException.
        double total = 0, singleProductTotal = 0;
        for (MyCartBean mycartbean : list) {
            singleProductTotal = Math.round(Double.parseDouble(mycartbean
                    .getProductPrice()) * AppData.currencyRateValue)
                    * mycartbean.getProductQuantity();
            total += singleProductTotal;
        }
        return total;
    }

    @SuppressLint("NewApi")
    public void init() {
        //ProgressDailog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pd = new ProgressDialog(OrderConfirmationActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            pd = new ProgressDialog(this);
        }
        // The database is opened before MyCartBAL.getAllRecords reads the cart into list.
        dbbal = new DBBAL(activity);
        dbbal.openDatabase();
        myCartBAL = new MyCartBAL();
        list = myCartBAL.getAllRecords();
        serviceCall = new ServiceCall(activity);
        tvTotalSippingPrice = (TextView) findViewById(R.id.tvTotalShippingPriceOC);
        tvTotalPrice = (TextView) findViewById(R.id.tvSubTotalPriceOC);
        tvGrandTotalPrice = (TextView) findViewById(R.id.tvGrandTotalPriceOC);

    }

    // back to previous activity
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Back always opens MyCartActivity and finishes this screen instead of returning to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        startActivity(new Intent(OrderConfirmationActivity.this,MyCartActivity.class));
        finish();

    }

    public void shipTo(View view) {
        Intent i = new Intent(activity, MyAccountActivity.class);
        startActivity(i);
    }

    public void continueOrder(View view) {
        showAskPaymentDialog();
    }

    // Display response message getting from server




    public void setResults(String result, ProgressDialog pd) {
        // The server has answered the paid order, so a later resume does not send it again.
        isPaymentSuccessfull = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply whose success value is not 1 only closes the progress dialog, with no
            // message.
            if (jsonObject.has("success")) {
                int success = jsonObject.getInt("success");
                String message = jsonObject.getString("message");
                if (success == 1) {
                    pd.dismiss();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                    // On success the order is complete, so the badge, the login-from-cart flag and
                    // the local cart records are cleared before the receipt is shown.
                    MainActivity.badge.hide();

                    AppData.isLoginFromCart = false;

                    isPaymentSuccessfull = false;
                    myCartBAL.removeAllRecords();

                    String orderId_online = "";
                    // optString yields an empty string when order_id is absent, so the receipt
                    // then shows only its label.
                    orderId_online = jsonObject.optString("order_id");
                    showReceiptDialog(orderId_online);

                }
                else{
                    pd.dismiss();
                }
            } else if (jsonObject.has("error")) {

                //{"error":1,"message":""}
                int error = jsonObject.getInt("error");
                String message = jsonObject.getString("message");
                if (error == 1) {
                    pd.dismiss();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
        }

    }

    /**
     * Builds the receipt from grandTotal and the current device time formatted in English. Any
     * dismissal, by the close icon or the back key, runs the dismiss listener, which clears back
     * to MainActivity and finishes this screen.
     */
    private void showReceiptDialog(String orderId_online) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diloag_transaction_receipt);
        // Tapping outside does not close the receipt, so leaving needs the close icon or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        ImageView back = (ImageView) dialog.findViewById(R.id.ivClose);
        ImageView share = (ImageView) dialog.findViewById(R.id.ivShare);
        TextView orderDateTimeDialog = (TextView) dialog.findViewById(R.id.tvOrderDateTime);
        TextView orderNoDialog = (TextView) dialog.findViewById(R.id.tvOrderNo);
        TextView orderlinkDialog = (TextView) dialog.findViewById(R.id.tvWebLink);
        TextView TotalAmountDialog = (TextView) dialog.findViewById(R.id.tvTotalAmount);

        // grandTotal still holds the total from before the cart was cleared, even though
        // removeAllRecords ran just before this dialog opened.
        TotalAmountDialog.setText(AppData.currency.toUpperCase() + "="
                + grandTotal);
        orderDateTimeDialog.setText(new SimpleDateFormat("MMM dd yyyy hh:mm a", Locale.ENGLISH).format(new Date()));
        orderNoDialog.setText("ORDER NO : "+ orderId_online);




        final View viewRec = dialog.findViewById(R.id.viewRec);


        OnClickListener dialogButtonClickEvents = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivClose) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.ivShare) {
                    ShareScreenshot shareScreenshot = new ShareScreenshot(activity);
                    // The screenshot covers only viewRec; when store returns null, nothing is
                    // shared.
                    String path = shareScreenshot.store(shareScreenshot.getScreenShot(viewRec));
                    if (null != path) {
                        shareScreenshot.shareImage(new File(path));
                    }
                }
                else if (v.getId() == R.id.tvWebLink) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the link view's text as a URI; this method never sets that text, so it
                    // comes from the dialog layout.
                    intent.setData(Uri.parse(orderlinkDialog.getText().toString()));
                    startActivity(intent);
                }
            }
        };

        back.setOnClickListener(dialogButtonClickEvents);
        share.setOnClickListener(dialogButtonClickEvents);
        orderlinkDialog.setOnClickListener(dialogButtonClickEvents);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                Intent i = new Intent(OrderConfirmationActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();

            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start and after every return, so the flag keeps the order
        // from being placed unless it is set; a paymentJSON without an id throws, and no order is
        // sent.
        if (isPaymentSuccessfull) {
            System.out.println("-- Payment JSON : " + paymentJSON);
            try {
                placeOrderAPIcall("hyper_pay", new JSONObject(paymentJSON).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void showAskPaymentDialog() {
        final Dialog dialogSupport = new Dialog(activity);
        dialogSupport.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSupport.setContentView(R.layout.dialog_ask_payment);
        dialogSupport.setCancelable(false);

        Button btnPayOnline = (Button) dialogSupport.findViewById(R.id.btnPayOnline);
        Button btnCod = (Button) dialogSupport.findViewById(R.id.btnCOD);
        Button btnCancel = (Button) dialogSupport.findViewById(R.id.btnCancel);

        btnPayOnline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogSupport.dismiss();

                String finalAmount;
                // US symbols force a dot as the separator, and #.## drops trailing zeros, so a
                // whole total of 94.0 is sent as 94.
                DecimalFormat precision = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

                try {
                    finalAmount=precision.format(grandTotal);
                } catch (Exception e) {
                    e.printStackTrace();
                    finalAmount="0.00";
                }

                // PaymentData holds the amount, currency and card holder name, and all three are
                // set before CustomUIActivity starts.
                PaymentData.setAMOUNT(finalAmount);
                PaymentData.setCURRENCY(AppData.currency);
                // With no saved names, the holder name is a single space.
                PaymentData.setCARD_HOLDER_NAME(prefs.getString("first_name", "") + " " + prefs.getString("last_name", ""));

                startActivity(new Intent(activity, CustomUIActivity.class));

            }
        });

        btnCod.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSupport.dismiss();
                // Places the order with no payment method and no transaction id.
                placeOrderAPIcall(null, null);
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSupport.dismiss();
            }
        });

        dialogSupport.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSupport.show();

        // with a complete billing address go straight to online payment, otherwise ask to fill it in
         if(validateAddress()){
             btnPayOnline.performClick();
         }else {
             dialogSupport.dismiss();

                 new AlertDialog.Builder(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                         .setTitle(getResources().getString(R.string.str66))
                         .setMessage(getResources().getString(R.string.str67))
                         .setPositiveButton(getResources().getString(R.string.str68), new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialogInterface, int i) {
                                 startActivity(new Intent(activity, MyAccountActivity.class));
                             }
                         })
                         .setNegativeButton(getResources().getString(R.string.str69), null).create().show();
         }

    }


    private void placeOrderAPIcall(String paymentMethod, String TransactionID) {

        // The progress dialog is shown and the order sent only when there is a connection; pd is
        // handed to placeOrder, and setResults dismisses the dialog it is given.
        if (checkInternetConnection.isConnectedToInternet()) {
            pd.setMessage(activity.getResources().getString(R.string.pleaseWait));
            pd.show();
            serviceCall.placeOrder(AppData.userID, list, pd, paymentMethod, TransactionID);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when emailB passes AppData.isValidEmail, every other billing field is non-empty,
     * and countryB is exactly two characters. Missing keys read as empty and fail, and a
     * three-letter country such as GBR fails the last check.
     */
    private boolean validateAddress(){

       if(AppData.isValidEmail(prefs.getString("emailB", ""))){
           if(!TextUtils.isEmpty(prefs.getString("address1B", ""))){
               if(!TextUtils.isEmpty(prefs.getString("address2B", ""))){
                   if(!TextUtils.isEmpty(prefs.getString("cityB", ""))){
                       if(!TextUtils.isEmpty(prefs.getString("stateB", ""))){
                           if(!TextUtils.isEmpty(prefs.getString("countryB", ""))){
                               if(!TextUtils.isEmpty(prefs.getString("postCodeB", ""))){
                                   if(!TextUtils.isEmpty(prefs.getString("phoneB", ""))){
                                        if(prefs.getString("countryB", "").length()==2){
                                            return true;
                                        }else {
                                            return false;
                                        }
                                   }else{
                                       return false;
                                   }
                               }else{
                                   return false;
                               }
                           }else{
                               return false;
                           }
                       }else{
                           return false;
                       }
                   }else{
                       return false;
                   }
               }else{
                   return false;
               }
           }else{
               return false;
           }
       }else{
           return false;
       }

    }



}
