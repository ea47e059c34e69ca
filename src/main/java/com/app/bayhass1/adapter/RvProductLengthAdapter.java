/*
 * Shows a product's variation lengths as selectable boxes. Each row displays a VariationBean's
 * attributes_option. The row whose index equals selectedLengthPos gets a black outline, and every
 * other row gets a grey one. A click only passes the row position to the registered listener. The
 * adapter never changes selectedLengthPos itself, so the click handler must set it and rebind the
 * rows for the outline to move.
 */
package com.app.bayhass1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bayhass1.R;
import com.app.bayhass1.bean.VariationBean;

import java.util.ArrayList;

public class RvProductLengthAdapter extends RecyclerView.Adapter<RvProductLengthAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<VariationBean> variationBeans;
    // Define listener member variable
    private OnItemClickListener listener;
    /**
     * -1 matches no index, so no box is outlined in black until a position is assigned.
     */
    public int selectedLengthPos = -1;

    public ArrayList<VariationBean> getDataList() {
        return variationBeans;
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
    public RvProductLengthAdapter(Context mContext, ArrayList<VariationBean> variationBeans) {
        this.variationBeans = variationBeans;
        this.mContext = mContext;
        selectedLengthPos = -1;
    }

    // easy access to the context object in the recyclerview
    private Context getContext() {
        return mContext;
    }


    @NonNull
    @Override
    public RvProductLengthAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_product_length_row, parent, false);

        RvProductLengthAdapter.ViewHolder viewHolder = new RvProductLengthAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RvProductLengthAdapter.ViewHolder holder, final int position) {

        // attributes_option is shown as it is, with no formatting.
        String productLength = variationBeans.get(position).attributes_option;
        holder.tvProductLength.setText(productLength);
        // The background is set in both cases because holders are reused. Without the grey
        // default, a recycled row could keep the black outline of an earlier selection.
        int bg_res = R.drawable.cust_border_grey_outline_sq;
        if (selectedLengthPos == position) {
            bg_res = R.drawable.cust_border_blck_outline_sq;
        }
        holder.layCont.setBackgroundResource(bg_res);

    }

    @Override
    public int getItemCount() {
        return variationBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductLength;
        LinearLayout layCont;

        public ViewHolder(final View itemView) {
            super(itemView);

            tvProductLength = (TextView) itemView.findViewById(R.id.tvProductLength);
            layCont = (LinearLayout) itemView.findViewById(R.id.layCont);
            // Setup the click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                // Passes the current layout position on; nothing happens when no listener is set.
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
