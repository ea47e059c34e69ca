/*
 * Shows a list of product image URLs. onCreateViewHolder inflates one image row per holder, and
 * onBindViewHolder loads the URL at that position through AppData with a placeholder drawable.
 * Each row's click is passed to the listener the host registers with setOnItemClickListener.
 */
package com.app.bayhass1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bayhass1.R;
import com.app.bayhass1.util.AppData;

import java.util.ArrayList;

public class RvProductImagesAdapter extends RecyclerView.Adapter<RvProductImagesAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list is kept by reference, and getDataList returns this same list. Changes made through
     * it appear once the adapter is told to rebind.
     */
    ArrayList<String> productImages;
    // Define listener member variable
    private OnItemClickListener listener;


    public ArrayList<String> getDataList() {
        return productImages;
    }

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // Pass in the  array into the constructor
    public RvProductImagesAdapter(Context mContext, ArrayList<String> productImages) {
        this.productImages = productImages;
        this.mContext = mContext;
    }

    // easy access to the context object in the recyclerview
    private Context getContext() {
        return mContext;
    }


    @NonNull
    @Override
    public RvProductImagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_productimgs_row, parent, false);

        RvProductImagesAdapter.ViewHolder viewHolder = new RvProductImagesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RvProductImagesAdapter.ViewHolder holder, final int position) {

        // The placeholder drawable is passed as the third argument.
        AppData.loadImageFromURL(productImages.get(position), holder.ivProduct, R.drawable.ic_placeholder_2);

    }

    @Override
    public int getItemCount() {
        return productImages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProduct;


        public ViewHolder(final View itemView) {
            super(itemView);

             // The click handler is attached once here, when the holder is created, not on each
             // bind.
             ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);
            // Setup the click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                // Clicks are dropped until a listener is set. The position is read at click time
                // with getLayoutPosition, so it reflects moves made after binding; it can be
                // RecyclerView.NO_POSITION during a layout change.
                @Override
                public void onClick(View v) {
                    // Triggers click upwards to the adapter on click
                    if (listener != null)
                        listener.onItemClick(itemView, getLayoutPosition());
                }
            });
        }


    }
}
