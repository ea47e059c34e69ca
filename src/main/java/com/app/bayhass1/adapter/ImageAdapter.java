/*
 * Adapts a list of image address strings to full-size, center-cropped image views and loads each
 * one through AppData.loadImageFromURL with a placeholder. The item at a position is the address
 * itself, and its id is the position.
 */
package com.app.bayhass1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.bayhass1.R;
import com.app.bayhass1.util.AppData;

import java.util.ArrayList;

/**
 * Pages of the details screen's image flow: one image view a product image address.
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imageUrls;

	public ImageAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled view was built here with the same size and scale, so it is reused as-is and
		// only a new load for this position's address is started.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		AppData.loadImageFromURL(imageUrls.get(position), imageView, R.drawable.ic_placeholder_2);
		return imageView;
	}
}
