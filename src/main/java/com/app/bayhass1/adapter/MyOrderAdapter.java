/*
 * Fills each order row with the number, date, status, an optional note row, a total converted by
 * the saved currency rate, and the payment method. Paid orders show a receipt link and a paid
 * label. The link opens a dialog built by showReceiptDialog, where the user can close it, share a
 * screenshot of the receipt area through ShareScreenshot, or open the link's text as a URL.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bayhass1.R;
import com.app.bayhass1.bean.OrderBean;
import com.app.bayhass1.util.ShareScreenshot;
import com.app.bayhass1.util.SharedPrefsHelper;

import java.io.File;
import java.util.ArrayList;

public class MyOrderAdapter extends ArrayAdapter<OrderBean> {

	Activity activity;
	/**
	 * Same object as the ArrayAdapter's backing list; getView reads rows from it by position.
	 */
	ArrayList<OrderBean> list;

	SharedPrefsHelper sharedPrefsHelper;

	public MyOrderAdapter(Activity context, ArrayList<OrderBean> list) {
		super(context, R.layout.lv_myorders_row, list);
		this.activity = context;
		this.list = list;

		sharedPrefsHelper = SharedPrefsHelper.getInstance();
	}

	static class ViewHolder {
		TextView tvOrderNumber;
		TextView tvPurchasedDate;
		TextView tvOrderStatus;
		TextView tvOrderTotal;
		TextView tvNoteLabel;
		TextView tvNote;
		TextView tvPaymentMethod;
		TextView tvPaidLabel;
		TextView tvViewReciept;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		View rowView = view;
		ViewHolder holder = null;

		// Reuse views
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.lv_myorders_row, null);

			// Configure view holder
			holder = new ViewHolder();
			holder.tvOrderNumber = (TextView) rowView.findViewById(R.id.tvOrderNo);
			holder.tvPurchasedDate = (TextView) rowView.findViewById(R.id.tvOrderDate);
			holder.tvOrderStatus = (TextView) rowView.findViewById(R.id.tvOrderStatus);
			holder.tvOrderTotal = (TextView) rowView.findViewById(R.id.tvOrderTotal);
			holder.tvNoteLabel = (TextView) rowView.findViewById(R.id.textViewNoteLabel);
			holder.tvNote = (TextView) rowView.findViewById(R.id.textViewNote);
			holder.tvPaymentMethod = (TextView) rowView.findViewById(R.id.tvPaymentMethod);
			holder.tvPaidLabel = (TextView) rowView.findViewById(R.id.tvPaidLabel);
			holder.tvViewReciept = (TextView) rowView.findViewById(R.id.tvViewReciept);


			// Only this untagged holder is read back when a row is recycled.
			rowView.setTag(holder);
			rowView.setTag(R.id.tvOrderNo, holder.tvOrderNumber);
			rowView.setTag(R.id.tvOrderDate, holder.tvPurchasedDate);
			rowView.setTag(R.id.tvOrderStatus, holder.tvOrderStatus);
			rowView.setTag(R.id.tvOrderTotal, holder.tvOrderTotal);
			rowView.setTag(R.id.textViewNoteLabel, holder.tvNoteLabel);
			rowView.setTag(R.id.textViewNote, holder.tvNote);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		final OrderBean orderBean = list.get(position);

		holder.tvOrderNumber.setText(orderBean.getOrderNumber());
		holder.tvPurchasedDate.setText(orderBean.getPurchasedDate());
		holder.tvOrderStatus.setText(orderBean.getStatus());

		// The note row is looked up on every bind rather than cached in the holder. getNote() must
		// not be null, and an empty note hides the row. Both branches set visibility because a
		// recycled row keeps its previous state.
		View tableRowNote = rowView.findViewById(R.id.tableRowNote);
		if (!orderBean.getNote().equalsIgnoreCase("")) {
			tableRowNote.setVisibility(View.VISIBLE);
			holder.tvNote.setText(orderBean.getNote());
		} else {
			tableRowNote.setVisibility(View.GONE);
		}

		// Total = order total times the currency rate, rounded: 200 at rate 0.27 shows 54.
		float currencyRate = sharedPrefsHelper.get("default_currency_rate", 1f);
		String currency = sharedPrefsHelper.get("default_currency", "SAR");
		holder.tvOrderTotal.setText(Html.fromHtml(currency)+ " " +(int) Math.round(Double.parseDouble(orderBean.getOrderTotal()) * currencyRate));

		// The lambda captures this bind's orderBean, currency and rate, so the receipt total is
		// computed the same way as the row's total.
		holder.tvViewReciept.setOnClickListener(v -> {
			String orderNumber = orderBean.getOrderNumber();
			String total = Html.fromHtml(currency) + " " + (int) Math.round(Double.parseDouble(orderBean.getOrderTotal()) * currencyRate);
			String dateTime =  orderBean.getPurchasedDate();
			showReceiptDialog(orderNumber,total,dateTime);
		});

		// Both branches set all three views because a recycled row would otherwise keep the
		// previous order's visibility and method text. Unpaid orders always show the fixed "Cash
		// On Delivery" text.
		if(orderBean.paid){
			holder.tvViewReciept.setVisibility(View.VISIBLE);
			holder.tvPaidLabel.setVisibility(View.VISIBLE);
			holder.tvPaymentMethod.setText(orderBean.method_title);
		}else {
			holder.tvViewReciept.setVisibility(View.GONE);
			holder.tvPaidLabel.setVisibility(View.GONE);
			holder.tvPaymentMethod.setText("Cash On Delivery");
		}
		return rowView;
	}

	/**
	 * Builds a new untitled dialog on each call. Touches outside it do not dismiss it, so the
	 * close icon is the dismiss path handled here.
	 */
	private void showReceiptDialog(String orderNumber, String total, String dateTime) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.diloag_transaction_receipt);
		dialog.setCanceledOnTouchOutside(false);

		ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
		ImageView ivShare = (ImageView) dialog.findViewById(R.id.ivShare);
		TextView tvOrderNo = (TextView) dialog.findViewById(R.id.tvOrderNo);
		TextView tvOrderDateTime = (TextView) dialog.findViewById(R.id.tvOrderDateTime);
		TextView tvOrderTotal = (TextView) dialog.findViewById(R.id.tvTotalAmount);
		TextView tvWebLink = (TextView) dialog.findViewById(R.id.tvWebLink);

		tvOrderTotal.setText(total);
		tvOrderDateTime.setText(dateTime);
		tvOrderNo.setText("ORDER NO : " + orderNumber);

		View viewRec = dialog.findViewById(R.id.viewRec);

		// One listener serves the close, share and link views and chooses its action by the
		// clicked view's id.
		View.OnClickListener onClickListener = v -> {
			if (v.getId() == R.id.ivClose) {
				dialog.dismiss();
			} else if (v.getId() == R.id.ivShare) {
				ShareScreenshot screenShot = new ShareScreenshot(activity);
				// Only viewRec, the receipt area of the dialog layout, is captured. The image is
				// shared only when store() returns a non-null path.
				Bitmap screenShotBitmap = screenShot.getScreenShot(viewRec);
				String imagePath = screenShot.store(screenShotBitmap);

				if(imagePath!=null)
					screenShot.shareImage(new File(imagePath));

			} else if (v.getId() == R.id.tvWebLink) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The link's displayed text is parsed as the URI, so the layout must hold a full
				// URL there.
				intent.setData(Uri.parse(tvWebLink.getText().toString()));
				activity.startActivity(intent);
			}
		};

		ivClose.setOnClickListener(onClickListener);
		ivShare.setOnClickListener(onClickListener);
		tvWebLink.setOnClickListener(onClickListener);

		// A transparent window background lets the layout's own background show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
	}
}
