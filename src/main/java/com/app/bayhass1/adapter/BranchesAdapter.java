/*
 * Fills lv_branches_row rows with a branch's city, address, phone, mobile and email, caching the
 * five text views in a ViewHolder kept as the row tag. When the language in AppData is Arabic, the
 * row is mirrored before the texts are bound.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.bayhass1.R;
import com.app.bayhass1.bean.BranchesBean;
import com.app.bayhass1.util.AppData;

import java.util.ArrayList;

public class BranchesAdapter extends ArrayAdapter<BranchesBean> {
	Activity activity;
	ArrayList<BranchesBean> list;

	/**
	 * The list passed to ArrayAdapter is also kept in list; getView indexes it by position, while
	 * the row count comes from the superclass over the same list.
	 */
	public BranchesAdapter(Activity activity, ArrayList<BranchesBean> list) {
		super(activity, R.layout.lv_branches_row, list);
		this.activity = activity;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		// Inflation and view lookup run only for a new row; a recycled row brings its holder back
		// through getTag.
		if (row == null) {
			LayoutInflater item = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = item.inflate(R.layout.lv_branches_row, null);
			holder = new ViewHolder();

			holder.tvCity = (TextView) row.findViewById(R.id.brnCity);
			holder.tvAddress = (TextView) row.findViewById(R.id.brnAdd);
			holder.tvPhone = (TextView) row.findViewById(R.id.brnPhone);
			holder.tvMobile = (TextView) row.findViewById(R.id.brnMobile);
			holder.tvEmail = (TextView) row.findViewById(R.id.brnEmail);

			row.setTag(holder);
			row.setTag(R.id.brnCity, holder.tvCity);
			row.setTag(R.id.brnAdd, holder.tvAddress);
			row.setTag(R.id.brnPhone, holder.tvPhone);
			row.setTag(R.id.brnMobile, holder.tvMobile);
			row.setTag(R.id.brnEmail, holder.tvEmail);

		} else {
			holder = (ViewHolder) row.getTag();
		}
		// Mirror the row for right-to-left display
		if (AppData.language.equalsIgnoreCase("ar")) {
			row.findViewById(R.id.tblay).setRotationY(180);
			row.findViewById(R.id.TextView09).setRotationY(180);
			row.findViewById(R.id.TextView08).setRotationY(180);
			row.findViewById(R.id.TextView06).setRotationY(180);
			row.findViewById(R.id.TextView04).setRotationY(180);
			row.findViewById(R.id.TextView02).setRotationY(180);
			holder.tvCity.setRotationY(180);
			holder.tvAddress.setRotationY(180);
			holder.tvPhone.setRotationY(180);
			holder.tvMobile.setRotationY(180);
			holder.tvEmail.setRotationY(180);
		}

		final BranchesBean bean = list.get(position);
		// Every value is set on each call, overwriting text left by the record that a recycled row
		// showed before.
		holder.tvCity.setText(list.get(position).getCity());
		holder.tvAddress.setText(list.get(position).getAddress());
		holder.tvPhone.setText(list.get(position).getPhone());
		holder.tvMobile.setText(list.get(position).getMobile());
		holder.tvEmail.setText(list.get(position).getEmail());

		return row;
	}

	static class ViewHolder {
		TextView tvCity, tvAddress, tvPhone, tvMobile, tvEmail;

	}

}
