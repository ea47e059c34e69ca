/*
 * Binds a list of branch records to list rows, each showing city, shop name, address, two phone
 * numbers and an image. getView inflates lv_branch_row_new only when no row is recycled, and
 * caches the child views in a ViewHolder stored as the row's tag so later calls skip the lookups.
 * Each text field is rendered as HTML: a localized label in a fixed font colour, then " : ", then
 * the record's value. Phone rows are hidden when their number is empty.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bayhass1.R;
import com.app.bayhass1.bean.BranchBeanNew;

import java.util.ArrayList;

public class BranchAdapterNew extends ArrayAdapter<BranchBeanNew>{
	Activity activity;
	ArrayList<BranchBeanNew> branchBeanNew;

	/**
	 * The same list is handed to ArrayAdapter and kept in branchBeanNew, so getView reads the very
	 * records the superclass was built with.
	 */
	public BranchAdapterNew(Activity activity,ArrayList<BranchBeanNew> branchBeanNew) {
		super(activity, R.layout.lv_branch_row_new, branchBeanNew);
		this.activity = activity;
		this.branchBeanNew =branchBeanNew;
	}
	

	@Override
	public int getCount() {
		// The row count follows the held list directly, so an empty list gives zero rows.
		return branchBeanNew.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so a fresh one is inflated and
		// its views are found once; otherwise the holder saved in the tag is reused.
		if (row == null) {
			LayoutInflater item = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = item.inflate(R.layout.lv_branch_row_new, null);
			holder = new ViewHolder();
			holder.tvBranchCity = (TextView) row
					.findViewById(R.id.tvBranchCity);
			holder.tvBranchStoreName = (TextView) row
					.findViewById(R.id.tvBranchStoreName);
			holder.tvBranchAddress = (TextView) row
					.findViewById(R.id.tvBranchAddress);
			holder.tvBranchTelephone = (TextView) row
					.findViewById(R.id.tvBranchTelephone);
			holder.tvBranchCellPhone = (TextView) row
					.findViewById(R.id.tvBranchCellPhone);
			holder.ivBranch = (ImageView) row.findViewById(R.id.ivBranch);

			// The plain tag holds the ViewHolder that the else branch reads back; the keyed tags
			// also attach each child view under its own id.
			row.setTag(holder);
			row.setTag(R.id.tvBranchCity, holder.tvBranchCity);
			row.setTag(R.id.tvBranchStoreName, holder.tvBranchStoreName);
			row.setTag(R.id.tvBranchAddress, holder.tvBranchAddress);
			row.setTag(R.id.tvBranchTelephone, holder.tvBranchTelephone);
			row.setTag(R.id.tvBranchCellPhone, holder.tvBranchCellPhone);
			row.setTag(R.id.ivBranch, holder.ivBranch);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// Label and value are joined into one HTML string; for a city value X the row shows the
		// coloured label, then " : ", then X in the default colour.
		holder.tvBranchCity.setText(Html.fromHtml("<font color='#424242'>"
				+ activity.getResources().getString(R.string.str14)
				+ " : </font>"
				+ branchBeanNew.get(position).city));
		
		holder.tvBranchStoreName.setText(Html.fromHtml("<font color='#424242'>"
				+ activity.getResources().getString(R.string.str15)
				+ " : </font>"				
				+ branchBeanNew.get(position).shopName));
		
		holder.tvBranchAddress.setText(Html.fromHtml("<font color='#424242'>"
				+ activity.getResources().getString(R.string.str16)
				+ " : </font>"				
				+ branchBeanNew.get(position).address));
		
		holder.tvBranchTelephone.setText(Html.fromHtml("<font color='#424242'>"
				+ activity.getResources().getString(R.string.str17)
				+ " : </font>" 
				+ branchBeanNew.get(position).telephone));
		
		holder.tvBranchCellPhone.setText(Html.fromHtml("<font color='#424242'>"
				+ activity.getResources().getString(R.string.str18)
				+ " : </font>"
				+ branchBeanNew.get(position).cellPhone));
		
		holder.ivBranch.setImageResource(branchBeanNew.get(position).imageDrawableId);

		// Hide phone rows that have no number
		if(TextUtils.isEmpty(branchBeanNew.get(position).telephone)){
			holder.tvBranchTelephone.setVisibility(View.GONE);
		}else{
			holder.tvBranchTelephone.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(branchBeanNew.get(position).cellPhone)){
			holder.tvBranchCellPhone.setVisibility(View.GONE);
		}else{
			holder.tvBranchCellPhone.setVisibility(View.VISIBLE);
		}

		return row;
	}
	static class ViewHolder {
		TextView tvBranchCity,tvBranchStoreName,tvBranchAddress,tvBranchTelephone,tvBranchCellPhone;
		ImageView ivBranch;
	}

}
