/*
 * Feeds a fixed array of drawable ids to an adapter-backed view, inflating one gallery_cell per
 * entry and showing the image in an AspectRationImageView.
 */
package com.app.bayhass1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.bayhass1.R;
import com.app.bayhass1.util.AspectRationImageView;

public class GalleryAdapter extends BaseAdapter {

	/**
	 * getCount returns this array's length; getItem and getItemId both return the position itself.
	 */
	int[] imgIds = {R.drawable.img4, R.drawable.img5,R.drawable.img5, R.drawable.img7,};
	private int itemBackground;
	
	private Context context;
	
	public GalleryAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return imgIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new cell is inflated on every call, because convertView is not reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.gallery_cell, null);
		
		AspectRationImageView image = (AspectRationImageView)view.findViewById(R.id.ivGallaerCell);
		image.setImageResource(imgIds[position]);
		return view;
	}

}
