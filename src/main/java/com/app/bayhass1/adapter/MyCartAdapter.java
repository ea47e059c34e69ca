/*
 * Shows cart entries, one row each, with image, category, name, converted unit price, quantity and
 * subtotal. The remove icon asks for confirmation; on yes the record is deleted through MyCartBAL,
 * AppData.cartSize drops, and the row leaves the list. Then MyCartActivity recomputes its grand
 * total and the cart badges on the other screens count down. The hosting activity must be a
 * MyCartActivity, since it is cast to one when a row is removed.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.bayhass1.DetailsActivity;
import com.app.bayhass1.MainActivity;
import com.app.bayhass1.MyCartActivity;
import com.app.bayhass1.MyFavoritesActivity;
import com.app.bayhass1.R;
import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;

import java.util.ArrayList;

public class MyCartAdapter extends ArrayAdapter<MyCartBean>
{
    Activity activity;
    ArrayList<MyCartBean> myCartBeansList;
    /**
     * Opened as soon as the adapter is constructed.
     */
    DBBAL dbbal;

    LinearLayout linearLayout;

    MyCartBAL myCartBAL;
    SharedPrefsHelper sharedPrefsHelper;

    public MyCartAdapter(Activity activity, ArrayList<MyCartBean> myCartBeansList)
    {
        super(activity, R.layout.lv_mycart_row, myCartBeansList);
        this.myCartBeansList = myCartBeansList;
        this.activity = activity;

        dbbal = new DBBAL(activity);
        dbbal.openDatabase();

        myCartBAL = new MyCartBAL();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    /**
     * Reuses a recycled row through its ViewHolder tag and rebinds every field and the remove
     * listener on each call.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder viewHolder;

        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.lv_mycart_row, null);

            viewHolder = new ViewHolder();
            viewHolder.ivProduct = (ImageView)view.findViewById(R.id.ivProductOrder);
            viewHolder.ivRemove = (ImageView)view.findViewById(R.id.ivRemove);
            viewHolder.tvProductCategory = (TextView) view.findViewById(R.id.tvProductCategory);
            viewHolder.tvProductName = (TextView) view.findViewById(R.id.tvOrderDate);
            viewHolder.tvProductprice = (TextView) view.findViewById(R.id.tvProductPrice);
            viewHolder.tvProductName2 = (TextView) view.findViewById(R.id.tvProductName2);
            viewHolder.tvMySubtotal = (TextView) view.findViewById(R.id.tvSubtotal);
            viewHolder.tvProductQuantity = (TextView) view.findViewById(R.id.tvQuantity);

            view.setTag(viewHolder);

            view.setTag(R.id.ivProductOrder,viewHolder.ivProduct);
            view.setTag(R.id.ivFav,viewHolder.ivRemove);
            view.setTag(R.id.tvProductCategory,viewHolder.tvProductCategory);
            view.setTag(R.id.tvOrderDate,viewHolder.tvProductName);
            view.setTag(R.id.tvProductPrice,viewHolder.tvProductprice);
            view.setTag(R.id.tvProductName2,viewHolder.tvProductName2);
            view.setTag(R.id.tvSubtotal, viewHolder.tvMySubtotal);
            view.setTag(R.id.tvQuantity, viewHolder.tvProductQuantity);
            view.setTag(R.id.btnBuyAllProd, viewHolder.btnBuy);
        }
        else
        {
            viewHolder = (ViewHolder)view.getTag();

        }
        MyCartBean myCartBean = myCartBeansList.get(position);

        AppData.loadImageFromURL(myCartBean.getImageURL(), viewHolder.ivProduct, 1);
        viewHolder.tvProductCategory.setText(myCartBean.getProductCategory());
        viewHolder.tvProductName.setText(myCartBean.getProductName());

        // A price string that is not a number makes parseDouble throw, which ends this bind.
        double pprice = Double.parseDouble(myCartBean.getProductPrice());

        float currencyRate = sharedPrefsHelper.get("default_currency_rate", 1f);
        String currency = sharedPrefsHelper.get("default_currency", "SAR");

        // Rounds the converted unit price to whole units; for example "12.6" at rate 1 becomes 13,
        // shown as "13.0".
        double price = (int) Math.round( currencyRate * pprice);
        double quantity = myCartBean.getProductQuantity();

        viewHolder.tvProductprice.setText(Html.fromHtml(currency) + " " + price);

        // The subtotal multiplies the already rounded unit price. Price 10 at rate 0.27 rounds to
        // 3, so quantity 3 shows "9.0" rather than 8.1.
        viewHolder.tvMySubtotal.setText(Html.fromHtml(currency) + " " + ( quantity * price));
        System.out.println("-- social");
        viewHolder.tvProductName2.setText(myCartBean.getProductName());
        viewHolder.tvProductQuantity.setText(myCartBean.getProductQuantity() + "");

        // Each bind installs a fresh listener tied to this row's position.
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                Toast.makeText(activity, activity.getResources().getString(R.string.prodRemoved), Toast.LENGTH_SHORT).show();
                                // The stored record is deleted first and then the in-memory row,
                                // so the list and the store stay the same length.
                                myCartBAL.removeRecord(myCartBeansList.get(position).getId());
                                AppData.cartSize--;
                                // When the last item goes, the cart and main badges are hidden and
                                // the cart screen is finished.
                                if(AppData.cartSize == 0) {
                                    MyCartActivity.badge.hide();
                                    MainActivity.badge.hide();
                                    activity.finish();
                                }

                                myCartBeansList.remove(position);
                                notifyDataSetChanged();
                                ((MyCartActivity)activity).updateGrandTotal();

                                MyCartActivity.badge.decrement(1);
                                MainActivity.badge.decrement(1);

                                // These screens' badges are checked for null, while the cart and
                                // main badges above are used directly and must already exist.
                                if(MyFavoritesActivity.badge != null)
                                    MyFavoritesActivity.badge.decrement(1);

                                if(DetailsActivity.badge != null)
                                    DetailsActivity.badge.decrement(1);

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                break;



                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.itemRemovedCartNote)).setPositiveButton(activity.getResources().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(activity.getResources().getString(R.string.no), dialogClickListener).show();
            }
        });

        return view;
    }

    /**
     * Holds the row's views so a reused row skips findViewById.
     */
    static class ViewHolder
    {
        ImageView ivProduct, ivRemove;
        TextView tvProductCategory, tvProductName, tvProductprice, tvProductName2, tvMySubtotal, tvProductQuantity;
        Button btnBuy;
    }
}
