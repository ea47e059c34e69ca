/*
 * Fills each favourites row with the product image, category, name, rating and a price converted
 * by the saved currency rate. Tapping the heart icon opens a Yes/No dialog. Yes unfavourites the
 * product through MyFavouriteBAL, removes the row from both the live list and the snapshot, and
 * finishes the activity once the snapshot is empty. The cart button puts the product into static
 * AppData fields and then starts DetailsActivity. filter() rebuilds the live list from the
 * snapshot, keeping names that match case-insensitively.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.bayhass1.DetailsActivity;
import com.app.bayhass1.R;
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.bean.MyFavouriteBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

public class MyFavoritesAdapter extends ArrayAdapter<MyFavouriteBean> {

	Activity activity;
	/**
	 * The same list object passed to super, so clearing or removing items here changes what the
	 * ArrayAdapter counts and draws, and also changes the caller's list.
	 */
	ArrayList<MyFavouriteBean> myFavoritebeansList;
	/**
	 * Snapshot of the list as it was at construction; filter() rebuilds the live list from this
	 * copy, and a removal takes its row out of both.
	 */
	ArrayList<MyFavouriteBean> myFavoritebeansListOriginal;
	DBBAL dbbal;
	MyFavouriteBAL myFavouriteBAL;
	CheckInternetConnection checkInternetConnection;

	SharedPrefsHelper sharedPrefsHelper;

	/**
	 * The snapshot is copied once, here, so items added to the caller's list afterwards never
	 * appear in filter() results.
	 */
	public MyFavoritesAdapter(Activity context, ArrayList<MyFavouriteBean> myFavoritebeansList) {
		super(context, R.layout.lv_myfavorites_row, myFavoritebeansList);
		this.myFavoritebeansList = myFavoritebeansList;
		this.activity = context;
		dbbal = new DBBAL(activity);
		dbbal.openDatabase();
		myFavouriteBAL = new MyFavouriteBAL();
		myFavoritebeansListOriginal = new ArrayList<MyFavouriteBean>();
		myFavoritebeansListOriginal.addAll(myFavoritebeansList);

		checkInternetConnection = new CheckInternetConnection(activity);
		sharedPrefsHelper = SharedPrefsHelper.getInstance();
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView ivProduct;
		ImageView ivProductFavIcon;
		TextView tvProductCategory;
		TextView tvProductName;
		TextView tvProductprice;
		RatingBar rbFav;
		Button btnAddToCart;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		View rowView = view;
		ViewHolder holder = null;

		// Reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.lv_myfavorites_row, null);

			// Configure view holder
			holder = new ViewHolder();
			holder.ivProduct = (ImageView) rowView.findViewById(R.id.ivProductImg);
			holder.ivProductFavIcon = (ImageView) rowView.findViewById(R.id.ivProductFavIcon);
			holder.tvProductCategory = (TextView) rowView.findViewById(R.id.tvProductCategory);
			holder.tvProductName = (TextView) rowView.findViewById(R.id.tvOrderDate);
			holder.tvProductprice = (TextView) rowView.findViewById(R.id.tvProductPrice);
			holder.rbFav = (RatingBar) rowView.findViewById(R.id.ratingBarFavorites);
			holder.btnAddToCart = (Button) rowView.findViewById(R.id.btnAddToCart);

			// Only the untagged holder is read back in the recycle branch below; the per-id tags
			// are stored alongside it.
			rowView.setTag(holder);
			rowView.setTag(R.id.ivProductImg, holder.ivProduct);
			rowView.setTag(R.id.ivProductFavIcon, holder.ivProductFavIcon);
			rowView.setTag(R.id.tvProductCategory, holder.tvProductCategory);
			rowView.setTag(R.id.tvOrderDate, holder.tvProductName);
			rowView.setTag(R.id.tvProductPrice, holder.tvProductprice);
			rowView.setTag(R.id.ratingBarFavorites, holder.rbFav);
			rowView.setTag(R.id.btnAddToCart, holder.btnAddToCart);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// position indexes the live list, which may be a filtered subset of the snapshot.
		AppData.loadImageFromURL(myFavoritebeansList.get(position).getProductImageURL(), holder.ivProduct, 1);
		holder.tvProductCategory.setText(myFavoritebeansList.get(position).getProductCategory());
		holder.tvProductName.setText(myFavoritebeansList.get(position).getProductName());
		holder.rbFav.setRating(myFavoritebeansList.get(position).getProductRating());

		// The price string is parsed on every bind, and a non-numeric price throws
		// NumberFormatException. For example, "100" at rate 0.27 shows as 27.
		double price = Double.parseDouble(myFavoritebeansList.get(position).getProductPrice());
		float currencyRate = sharedPrefsHelper.get("default_currency_rate", 1f);
		String currency = sharedPrefsHelper.get("default_currency", "SAR");
		// Html.fromHtml renders any HTML entity in the stored currency string before the rounded
		// amount is appended.
		holder.tvProductprice.setText(Html.fromHtml(currency)+ " " + (int) Math.round(currencyRate * price));

		// Listeners are attached on every bind, so a recycled row captures its current position
		// instead of the one from its earlier use.
		holder.ivProductFavIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:

							Toast.makeText(activity, activity.getResources().getString(R.string.prodRemovedFav), Toast.LENGTH_SHORT)
									.show();
							// The id must be read before the next line removes the item, because
							// afterwards position points at a different bean or past the end.
							myFavouriteBAL.doUnFavorite(myFavoritebeansList.get(position).getProductId());
							// ArrayList.remove(int) returns the removed bean, which is then
							// removed from the snapshot by equality. With a filtered list [A, C],
							// tapping C at position 1 removes C from both lists.
							myFavoritebeansListOriginal.remove(myFavoritebeansList.remove(position));
							notifyDataSetChanged();
							// Removing the last favourite also closes the screen.
							if (myFavoritebeansListOriginal.isEmpty()) {
								// The check uses the snapshot, not the filtered list, so a filter
								// that shows no rows does not close the screen.
								activity.finish();
							}
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(activity.getResources().getString(R.string.itemRemovedFavNote))
						.setPositiveButton(activity.getResources().getString(R.string.yes), dialogClickListener)
						.setNegativeButton(activity.getResources().getString(R.string.no), dialogClickListener).show();
			}
		});

		holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The product reaches DetailsActivity through static AppData fields rather than
				// Intent extras, so all three must be set before startActivity.
				AppData.productIdSelectedFromMain = String.valueOf(myFavoritebeansList.get(position).getProductId());
				AppData.relatedProdCat = myFavoritebeansList.get(position).getProductCategory();
				AppData.productJSON_Obj = myFavoritebeansList.get(position).productJSON_Obj;
				activity.startActivity(new Intent(activity, DetailsActivity.class));
			}
		});

		return rowView;
	}

	/**
	 * Example: "PH" is lowercased to "ph" and keeps a product named "iPhone". Empty text restores
	 * the whole snapshot, and a null argument throws at toLowerCase.
	 */
	public void filter(String charText) {
		myFavoritebeansList.clear();

		charText = charText.toLowerCase(Locale.getDefault());
		System.out.println("---allNotesOrigion size: " + myFavoritebeansListOriginal.size());
		if (charText.length() == 0) {
			myFavoritebeansList.addAll(myFavoritebeansListOriginal);
		} else {
			for (MyFavouriteBean bn : myFavoritebeansListOriginal) {
				if (bn.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
					myFavoritebeansList.add(bn);
				}
			}
		}

		// AppData.noItemsFound tells other screens whether the filter left the list empty.
		if (myFavoritebeansList.size() == 0)
			AppData.noItemsFound = true;
		else
			AppData.noItemsFound = false;

		notifyDataSetChanged();
	}
}
