/*
 * Builds each related-product row from a RelatedProductBean. A row is inflated once and its views
 * are cached in a ViewHolder. Every call then fills in the image, title, category, price and a
 * corner flag. Prices are the bean's values times a currency rate read from SharedPrefsHelper,
 * rounded to a whole number and prefixed with the stored currency label. A non-empty sales_price
 * puts the row in sale mode. Otherwise the product JSON picks an out-of-stock flag, a new-arrival
 * flag or no flag.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bayhass1.R;
import com.app.bayhass1.bean.RelatedProductBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelatedProductsAdapter extends ArrayAdapter<RelatedProductBean> {

    Activity activity;
    SharedPrefsHelper sharedPrefsHelper;
    ArrayList<RelatedProductBean> relatedProductList;


    public RelatedProductsAdapter(Activity activity, ArrayList<RelatedProductBean> relatedProductList) {
        super(activity, R.layout.lv_releted_product_row, relatedProductList);
        this.relatedProductList = relatedProductList;
        this.activity = activity;
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a new row is inflated and looked up. A recycled row reuses the holder stored as its
        // plain tag, so each field below must be set on every call to overwrite the previous
        // product's values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_releted_product_row, null);

            holder = new ViewHolder();

            holder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProductImg1);
            holder.tvProductCategory = (TextView) convertView.findViewById(R.id.tvProductCategory1);
            holder.tvProductTitle = (TextView) convertView.findViewById(R.id.tvProductTitle1);
            holder.tvProductprice = (TextView) convertView.findViewById(R.id.tvProductPrice1);
            holder.tvProductRegPrice = (TextView) convertView.findViewById(R.id.tvProductRegPrice);
            holder.ivProductFlag1 = (ImageView) convertView.findViewById(R.id.ivProductFlag1);


            convertView.setTag(holder);

            convertView.setTag(R.id.ivProductImg1, holder.ivProduct);
            convertView.setTag(R.id.tvProductCategory1, holder.tvProductCategory);
            convertView.setTag(R.id.tvProductTitle1, holder.tvProductTitle);
            convertView.setTag(R.id.tvProductPrice1, holder.tvProductprice);
            convertView.setTag(R.id.tvProductRegPrice, holder.tvProductRegPrice);
            convertView.setTag(R.id.ivProductFlag1, holder.ivProductFlag1);
        } else {

            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        RelatedProductBean bean = relatedProductList.get(position);

        AppData.loadImageFromURL(bean.getImage(), holder.ivProduct, 1);
        holder.tvProductTitle.setText(bean.getTitle());
        holder.tvProductCategory.setText(bean.getCategory());


        // These are read again for every row. With no stored rate the factor is 1 and the label is
        // SAR. Example: a rate of 3.75 and a regular_price of "19.99" give 74.9625, which
        // Math.round turns into 75.
        float currentCurrencyRate = sharedPrefsHelper.get("default_currency_rate", 1f);
        String cur_currency = sharedPrefsHelper.get("default_currency", "SAR");

        // An empty or null sales_price means no discount, so the struck-through regular-price view
        // is hidden.
        if (TextUtils.isEmpty(bean.sales_price)) {
            holder.tvProductRegPrice.setVisibility(View.GONE);
            // regular_price must hold a parseable number in both branches. The label goes through
            // Html.fromHtml, so entity-encoded symbols show as characters.
            holder.tvProductprice.setText(String.valueOf(Html.fromHtml(cur_currency)) + " " + Math.round(currentCurrencyRate * Double.parseDouble(bean.regular_price)));

            JSONObject productJSON_Obj = bean.productJSON_Obj;
            // optJSONArray gives null when there is no categories array, and productCategory then
            // stays null.
            JSONArray productCatJsonArr = productJSON_Obj.optJSONArray("categories");
            ArrayList<String> productCategory = null;

            if (productCatJsonArr != null) {
                Gson gson = new GsonBuilder().create();
                productCategory = gson.fromJson(productCatJsonArr.toString(), new TypeToken<List<String>>() {
                }.getType());
            }

            // A missing in_stock key reads as false, so that product gets the out-of-stock flag.
            boolean isInStock = productJSON_Obj.optBoolean("in_stock");

            // Out-of-stock takes priority over New Arrival, which must match exactly, case
            // included.
            if (!isInStock) {
                holder.ivProductFlag1.setImageResource(R.drawable.outofstoc_flg);
            } else if (productCategory != null && productCategory.contains("New Arrival")) {
                holder.ivProductFlag1.setImageResource(R.drawable.new_arrival_flg);
            } else {
                // Resource 0 clears any flag left over from a recycled row.
                holder.ivProductFlag1.setImageResource(0);
            }

        } else {
            // The view is made visible again because the other branch may have hidden it on a
            // recycled row.
            holder.tvProductRegPrice.setVisibility(View.VISIBLE);
            holder.tvProductRegPrice.setText(String.valueOf(Html.fromHtml(cur_currency)) + " " + Math.round(currentCurrencyRate * Double.parseDouble(bean.regular_price)));
            holder.tvProductRegPrice.setPaintFlags(holder.tvProductRegPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            holder.tvProductprice.setText(String.valueOf(Html.fromHtml(cur_currency)) + " " + Math.round(currentCurrencyRate * Double.parseDouble(bean.sales_price)));


            // A sale row always gets the sale flag; stock and categories are not checked here.
            holder.ivProductFlag1.setImageResource(R.drawable.sale_flg);

        }


        return convertView;
    }

    static class ViewHolder {

        ImageView ivProduct, ivProductFlag1;
        TextView tvProductCategory, tvProductTitle, tvProductprice, tvProductRegPrice;
    }


}
