/*
 * Fills each order line-item row with the product image, name, quantity, a unit price converted by
 * the saved currency rate and rounded, and a subtotal equal to that unit price times the quantity.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bayhass1.R;
import com.app.bayhass1.bean.OrderDetailBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;

import java.util.ArrayList;

public class OrderDetailAdapter extends ArrayAdapter<OrderDetailBean> {

	Activity activity;
	/**
	 * Same object as the ArrayAdapter's backing list; rows are read from it by position.
	 */
	ArrayList<OrderDetailBean> list;

	SharedPrefsHelper sharedPrefsHelper;

	public OrderDetailAdapter(Activity context, ArrayList<OrderDetailBean> list) {
		super(context, R.layout.lv_order_detail_row, list);
		this.activity = context;
		this.list = list;

		sharedPrefsHelper = SharedPrefsHelper.getInstance();
	}

	static class ViewHolder {
		ImageView ivProduct;
		TextView tvProductName;
		TextView tvProductPrice;
		TextView tvProductQuantity;
		TextView tvProductSubtotal;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		View rowView = view;
		ViewHolder holder = null;

		// Reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.lv_order_detail_row, null);

			// Configure view holder
			holder = new ViewHolder();
			holder.ivProduct = (ImageView) rowView.findViewById(R.id.ivProductODa);
			holder.tvProductName = (TextView) rowView.findViewById(R.id.tvProductNameODa);
			holder.tvProductPrice = (TextView) rowView.findViewById(R.id.tvProductPriceODa);
			holder.tvProductQuantity = (TextView) rowView.findViewById(R.id.tvQuantityODa);
			holder.tvProductSubtotal = (TextView) rowView.findViewById(R.id.tvSubTotalODa);
			
			rowView.setTag(holder);
			rowView.setTag(R.id.ivProductODa, holder.ivProduct);
			rowView.setTag(R.id.tvProductNameODa, holder.tvProductName);
			rowView.setTag(R.id.tvProductPriceODa, holder.tvProductPrice);
			rowView.setTag(R.id.tvQuantityODa, holder.tvProductQuantity);
			rowView.setTag(R.id.tvSubTotalODa, holder.tvProductSubtotal);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		final OrderDetailBean orderDetailBean = list.get(position);
		
		AppData.loadImageFromURL(orderDetailBean.getImageURL(), holder.ivProduct, 1);

		holder.tvProductName.setText(orderDetailBean.getName());
		// getQuantity() returns a String here; it is shown as-is and parsed as an int below.
		holder.tvProductQuantity.setText(orderDetailBean.getQuantity());
		
		
		float currencyRate = sharedPrefsHelper.get("default_currency_rate", 1f);
		String currency = sharedPrefsHelper.get("default_currency", "SAR");

		// Math.round returns a long that is stored in a double, so the text shows e.g. "27.0".
		// Price "100" at rate 0.27 gives 27.0, and quantity "2" gives a subtotal of 54.0.
		// Integer.parseInt throws for a quantity such as "2.0".
		double price = Math.round((Double.parseDouble(orderDetailBean.getPrice())) * currencyRate);
		double subtotal = price * Integer.parseInt(orderDetailBean.getQuantity());
		
		holder.tvProductPrice.setText(Html.fromHtml(currency) + " " + price);
		holder.tvProductSubtotal.setText(Html.fromHtml(currency) + " " + subtotal);

		return rowView;
	}
}
