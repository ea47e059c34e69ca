/*
 * Lists the signed-in user's past orders fetched from the server and opens the details of a tapped
 * order. init starts the request through ServiceCall.getOrders with a progress dialog.
 * setMyOrderResults turns the returned JSON into OrderBean items and sets the adapter.
 * orderBeanList is shared by these steps and by the click listener, which indexes it by row
 * position. The listener passes the chosen order number through AppData.orderNumber to
 * OrderDetailActivity.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bayhass1.adapter.MyOrderAdapter;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bean.OrderBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersActivity extends BaseActivity {

    ServiceCall serviceCall;
    Activity activity;
    CheckInternetConnection checkInternetConnection;
    ProgressDialog pd;
    /**
     * Filled by setMyOrderResults in the order the server returns; the same list backs the
     * adapter, so a row's position is also its index here.
     */
    ArrayList<OrderBean> orderBeanList;
    ListView listView;
    TextView tvNoOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        overridePendingTransition(R.anim.out_right, R.anim.in_left);

        init(); //Init
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A connection is needed before opening the detail screen; AppData.orderNumber is
                // set before starting it because OrderDetailActivity reads that field in its init.
                if (checkInternetConnection.isConnectedToInternet()) {
                    AppData.orderNumber = orderBeanList.get(position).getOrderNumber();
                    startActivity(new Intent(MyOrdersActivity.this, OrderDetailActivity.class));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                }
            }
        }); //onItem select

    }//end oncreate


    public void init() {

        activity = MyOrdersActivity.this;
        //ProgressDailog

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            pd = new ProgressDialog(this);
        }
        orderBeanList = new ArrayList<OrderBean>();
        listView = (ListView) findViewById(R.id.lvMyOrders);
        serviceCall = new ServiceCall(activity);
        tvNoOrders = (TextView) findViewById(R.id.tvNoOrders);
        //CheckInternet
        checkInternetConnection = new CheckInternetConnection(activity);
        // Without a connection no request is made, so the list stays empty and only a toast is
        // shown.
        if (checkInternetConnection.isConnectedToInternet()) {
            pd.setMessage(this.activity.getResources()
                    .getString(R.string.loading));
            pd.show();
            serviceCall.getOrders(AppData.userID, pd);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    public void back(View view) {
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        onBackPressed();
    }


    //Get Response From server and set orders in listview
    public void setMyOrderResults(String result) {

        // Only this exact compact text counts as empty; the parse below still runs and then sets
        // an adapter over an empty list.
        if (result.equalsIgnoreCase("{\"orders\":[]}")) {
            tvNoOrders.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getResources().getString(R.string.noRecord), Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("orders");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ordersJsonObject = jsonArray.getJSONObject(i);
                String id = "";
                // getString throws when a key is absent, which ends the loop and skips setAdapter,
                // so rows parsed up to that point are never shown.
                String orderNumber = ordersJsonObject.getString("order_number");
                String paymentDate = "";
                String orderStatus = "";
                String orderAmount = "";
                String orderNote = "";

                String createdDate = ordersJsonObject.getString("created_at");//UTC time
                // Converts the UTC timestamp, pattern yyyy-MM-dd'T'HH:mm:ss'Z', to the pattern MMM
                // dd yyyy hh:mm:ss a in the device's default time zone; if parsing fails, the raw
                // server string is kept.
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date d = simpleDateFormat.parse(createdDate);
                   SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd yyyy hh:mm:ss a");
                    createdDate = simpleDateFormat1.format(d);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // optJSONObject gives null when payment_details is missing, which leaves the order
                // unpaid with a null method title.
                JSONObject jOPayment = ordersJsonObject.optJSONObject("payment_details");
                boolean isPaid = false;
                String methodTitle = null;
                if (jOPayment != null) {
                    isPaid = jOPayment.optBoolean("paid");
                    methodTitle = jOPayment.optString("method_title");
                }

                orderStatus = ordersJsonObject.getString("status");
                orderAmount = ordersJsonObject.getString("total");
                orderNote = ordersJsonObject.getString("note");

                // id, paymentDate and the fifth argument are always empty strings here.
                orderBeanList.add(new OrderBean(id, orderNumber, paymentDate, createdDate,
                        "", orderStatus, orderAmount, orderNote, isPaid, methodTitle));


                System.out.println("oderList" + orderBeanList.get(i));
            }
            //Set data to Adapter
            listView.setAdapter(new MyOrderAdapter(activity, orderBeanList));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}//End MyOrders activity
