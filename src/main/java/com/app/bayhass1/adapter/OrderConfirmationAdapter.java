/*
 * Fills each order-confirmation row from the cart: image, category, the name in two places,
 * quantity, and a heart icon that MyFavouriteBAL reports as favourite or not. The unit price is
 * converted by the saved currency rate and rounded, and the subtotal is quantity times that
 * rounded unit price. Rows are display-only and attach no click listeners.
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
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;

import java.util.ArrayList;

public class OrderConfirmationAdapter extends ArrayAdapter<MyCartBean> {

	Activity activity;
	/**
	 * Same object as the ArrayAdapter's backing list; rows are read from it by position.
	 */
	ArrayList<MyCartBean> myCartBeansList;
	DBBAL dbbal;
	MyFavouriteBAL myFavouriteBAL;

	SharedPrefsHelper sharedPrefsHelper;

	public OrderConfirmationAdapter(Activity context, ArrayList<MyCartBean> myCartBeansList) {
		super(context, R.layout.lv_ordrconfirm_row, myCartBeansList);
		this.myCartBeansList = myCartBeansList;
		this.activity = context;
		dbbal = new DBBAL(activity);
		dbbal.openDatabase();
		myFavouriteBAL = new MyFavouriteBAL();

		sharedPrefsHelper = SharedPrefsHelper.getInstance();
	}

	static class ViewHolder {
		ImageView ivProduct;
		ImageView ivProductFavIcon;
		TextView tvProductCategory;
		TextView tvProductName;
		TextView tvProductprice;
		TextView tvQuantity;
		TextView tvProductName2;
		TextView tvSubtotal;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		View rowView = view;
		ViewHolder holder = null;

		// Reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.lv_ordrconfirm_row, null);

			// Configure view holder
			holder = new ViewHolder();
			holder.ivProduct = (ImageView) rowView.findViewById(R.id.ivProductOC);
			holder.ivProductFavIcon = (ImageView) rowView.findViewById(R.id.ivFavOC);
			holder.tvProductCategory = (TextView) rowView.findViewById(R.id.tvProductCategoryOC);
			holder.tvProductName = (TextView) rowView.findViewById(R.id.tvProductNameOC);
			holder.tvProductprice = (TextView) rowView.findViewById(R.id.tvProductPriceOC);
			holder.tvQuantity = (TextView) rowView.findViewById(R.id.tvQuantityOC);
			holder.tvProductName2 = (TextView) rowView.findViewById(R.id.tvProductName2OC);
			holder.tvSubtotal = (TextView) rowView.findViewById(R.id.tvOrderTotal);

			rowView.setTag(holder);
			rowView.setTag(R.id.ivProductOC, holder.ivProduct);
			rowView.setTag(R.id.ivFavOC, holder.ivProductFavIcon);
			rowView.setTag(R.id.tvProductCategoryOC, holder.tvProductCategory);
			rowView.setTag(R.id.tvProductNameOC, holder.tvProductName);
			rowView.setTag(R.id.tvProductPriceOC, holder.tvProductprice);
			rowView.setTag(R.id.tvQuantityOC, holder.tvQuantity);
			rowView.setTag(R.id.tvProductName2OC, holder.tvProductName2);
			rowView.setTag(R.id.tvOrderTotal, holder.tvSubtotal);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		final MyCartBean myCartBean = myCartBeansList.get(position);

		// The favourite state is queried on every bind. Both branches set an image because a
		// recycled row would otherwise show the previous item's icon.
		if (myFavouriteBAL.alreadyFavorite(myCartBean.getProductId())) {
			holder.ivProductFavIcon.setImageResource(R.drawable.ic_fav_selected_large);
		} else {
			holder.ivProductFavIcon.setImageResource(R.drawable.ic_fav_unselected_large);
		}

		AppData.loadImageFromURL(myCartBean.getImageURL(), holder.ivProduct, 1);
		holder.tvProductCategory.setText(myCartBean.getProductCategory());
		holder.tvProductName.setText(myCartBean.getProductName());
		// Appending "" turns the int into text, because setText(int) would treat the number as a
		// string resource id.
		holder.tvQuantity.setText(myCartBean.getProductQuantity() + "");
		holder.tvProductName2.setText(myCartBean.getProductName());

		double price = Double.parseDouble(myCartBean.getProductPrice());
		int quantity = myCartBean.getProductQuantity();

		float rate = sharedPrefsHelper.get("default_currency_rate", 1f);
		String currency = sharedPrefsHelper.get("default_currency", "SAR");

		// Rounding comes before the multiplication, so the subtotal matches the displayed unit
		// price. For example, price 10.4 at rate 1 gives 10.0, and quantity 3 gives 30.0. Both
		// values are doubles, so they display with ".0".
		double unitPrice = (int) Math.round(rate * price);
		double subTotalVal = quantity * unitPrice;
		holder.tvProductprice.setText(Html.fromHtml(currency)+" "+ unitPrice);
		holder.tvSubtotal.setText(Html.fromHtml(currency)+" "+ subTotalVal);

		return rowView;
	}
}
