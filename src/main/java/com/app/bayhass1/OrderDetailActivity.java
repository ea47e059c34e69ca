/*
 * Shows the line items of one order, fetched from the server using the order number that
 * MyOrdersActivity leaves in AppData.orderNumber. init shows a progress dialog and calls
 * ServiceCall.getOrder. setOrderDetail parses the reply into OrderDetailBean rows for the list
 * adapter.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.app.bayhass1.adapter.OrderDetailAdapter;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bean.OrderDetailBean;
import com.app.bayhass1.util.AppData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends Activity {
    ServiceCall serviceCall;


    /**
     * Filled by setOrderDetail and never cleared, so each call appends to the rows already held.
     */
    ArrayList<OrderDetailBean> orderItemsList;

    Activity activity;
    ListView listView;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        overridePendingTransition(R.anim.out_right, R.anim.in_left);

        init();

    }

    public void init() {
        activity = OrderDetailActivity.this;
        serviceCall = new ServiceCall(OrderDetailActivity.this);
        orderItemsList = new ArrayList<OrderDetailBean>();
        listView = (ListView) findViewById(R.id.lvMyOrdersDetail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            pd = new ProgressDialog(this);
        }
        pd.setMessage(activity.getResources().getString(R.string.loading));
        pd.show();
        // Reads AppData.orderNumber when this screen is created, so it must be set before the
        // activity starts; pd is passed along with the request.
        serviceCall.getOrder(AppData.orderNumber, pd);

    }


    // -------------- display order items ------------------------------

    public void setOrderDetail(String result) {
        try {

            String id = "";
            String productName = "";
            String productQuantity = "";
            String productPrice = "";
            String productTotal = "";
            String image = "";
            String orderNumber = "";

            JSONObject jsonObject = new JSONObject(result);
            // Expects an order object holding a line_items array; if either level is missing,
            // JSONException is thrown, logged, and the list gets no adapter.
            JSONObject orderObj = jsonObject.getJSONObject("order");
            JSONArray jsonArray = orderObj.getJSONArray("line_items");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ordersDetailJsonObject = jsonArray.getJSONObject(i);

                 // getString turns numbers into text, so quantity and prices arrive as strings;
                 // any missing key, including img, throws and stops the loop before setAdapter.
                 id = ordersDetailJsonObject.getString("id");
                 productName = ordersDetailJsonObject.getString("name");
                 productPrice = ordersDetailJsonObject.getString("price");
                 productQuantity = ordersDetailJsonObject.getString("quantity");
                 productTotal = ordersDetailJsonObject.getString("subtotal");
                 image=ordersDetailJsonObject.getString("img");
                // Each row takes its order number from AppData rather than from the reply.
                orderNumber = AppData.orderNumber;

                orderItemsList.add(new OrderDetailBean(id, productName, productPrice, productQuantity, productTotal, image, orderNumber));

            }
            listView.setAdapter(new OrderDetailAdapter(activity, orderItemsList));
        } catch (JSONException e) {
            Log.i("ddd", "exception");
            e.printStackTrace();
        }
    }


    //Go to Previous Activity
    public void back(View view) {
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        onBackPressed();
    }

}//END OrdersDetail
