/*
 * Fills a two-column product grid in which each list item is a pair of cells. getView binds each
 * cell's image, title, category, converted price and flag image, and hides the second cell when it
 * is a padding copy. Tapping a cell stores that product in static AppData fields and opens
 * DetailsActivity. filter rebuilds the backing list in place from a full list: it keeps visible
 * cells whose title contains the keyword, pairs them again two per row and sets
 * AppData.noItemsFound.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bayhass1.DetailsActivity;
import com.app.bayhass1.R;
import com.app.bayhass1.bean.CellBean;
import com.app.bayhass1.bean.ProductBeanSpecial;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainScreenAdapter extends ArrayAdapter<ProductBeanSpecial> {

    Activity activity;
    /**
     * The same list object handed to ArrayAdapter, so filter's in-place edits change what the
     * adapter shows; each element is one grid row of two cells.
     */
    ArrayList<ProductBeanSpecial> mainScrItems;

    ProgressDialog pd;
    CheckInternetConnection checkInternetConnection;
    SharedPrefsHelper sharedPrefsHelper;


    public MainScreenAdapter(Activity activity, ArrayList<ProductBeanSpecial> mainScrItems) {
        super(activity, R.layout.lv_main_row, mainScrItems);
        this.mainScrItems = mainScrItems;
        this.activity = activity;

        checkInternetConnection = new CheckInternetConnection(activity);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();

        // The light device-default dialog theme constant is only passed on API 11 and up, where it
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            pd = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        else
            pd = new ProgressDialog(activity);
    }

    /**
     * Reuses a recycled row through the ViewHolder kept as its plain tag, then rebinds both cells
     * and replaces both click listeners on every call, so a reused row keeps nothing from its
     * previous item.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.lv_main_row, null);

            viewHolder = new ViewHolder();
            viewHolder.cellLeft = (FrameLayout) view.findViewById(R.id.cell1_cont);
            viewHolder.cellRight = (FrameLayout) view.findViewById(R.id.cell2_cont);

            viewHolder.ivProductCell1 = (ImageView) view.findViewById(R.id.ivProductCell1);
            viewHolder.tvProductNameCell1 = (TextView) view.findViewById(R.id.tvProductNameCell1);
            viewHolder.tvProductPriceCell1 = (TextView) view.findViewById(R.id.tvProductPriceCell1);
            viewHolder.tvProductCodeCell1 = (TextView) view.findViewById(R.id.tvProductCodeCell1);

            viewHolder.ivProductCell2 = (ImageView) view.findViewById(R.id.ivProductCell2);
            viewHolder.tvProductNameCell2 = (TextView) view.findViewById(R.id.tvProductNameCell2);
            viewHolder.tvProductPriceCell2 = (TextView) view.findViewById(R.id.tvProductPriceCell2);
            viewHolder.tvProductCodeCell2 = (TextView) view.findViewById(R.id.tvProductCodeCell2);

            viewHolder.tvProductRegPriceCell1 = (TextView) view.findViewById(R.id.tvProductRegPriceCell1);
            viewHolder.tvProductRegPriceCell2 = (TextView) view.findViewById(R.id.tvProductRegPriceCell2);

            viewHolder.ivProductFlag1 = (ImageView) view.findViewById(R.id.ivProductFlag1);
            viewHolder.ivProductFlag2 = (ImageView) view.findViewById(R.id.ivProductFlag2);

            view.setTag(viewHolder);

            // These keyed tags store the same views a second time; only the unkeyed holder is read
            // back when a row is reused.
            view.setTag(R.id.ivProductCell1, viewHolder.ivProductCell1);
            view.setTag(R.id.tvProductNameCell1, viewHolder.tvProductNameCell1);
            view.setTag(R.id.tvProductPriceCell1, viewHolder.tvProductPriceCell1);
            view.setTag(R.id.tvProductCodeCell1, viewHolder.tvProductCodeCell1);

            view.setTag(R.id.ivProductCell2, viewHolder.ivProductCell2);
            view.setTag(R.id.tvProductNameCell2, viewHolder.tvProductNameCell2);
            view.setTag(R.id.tvProductPriceCell2, viewHolder.tvProductPriceCell2);
            view.setTag(R.id.tvProductCodeCell2, viewHolder.tvProductCodeCell2);

            view.setTag(R.id.tvProductRegPriceCell1, viewHolder.tvProductRegPriceCell1);
            view.setTag(R.id.tvProductRegPriceCell2, viewHolder.tvProductRegPriceCell2);

            view.setTag(R.id.ivProductFlag1, viewHolder.ivProductFlag1);
            view.setTag(R.id.ivProductFlag2, viewHolder.ivProductFlag2);


        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (mainScrItems.size() == 1)
            viewHolder.cellRight.setVisibility(View.INVISIBLE);
        else
            viewHolder.cellRight.setVisibility(View.VISIBLE);


        final CellBean cellBean[] = mainScrItems.get(position).getCellBean();

        // This check decides the right cell's final state and overrides the size check above. A
        // padding copy is made invisible rather than gone, so it keeps its space and the left cell
        // stays half width.
        if (cellBean[1].isCellVisible())
            viewHolder.cellRight.setVisibility(View.VISIBLE);
        else
            viewHolder.cellRight.setVisibility(View.INVISIBLE);

        AppData.loadImageFromURL(cellBean[0].getProductFeaturedSrc(), viewHolder.ivProductCell1, 1);
        viewHolder.tvProductNameCell1.setText(cellBean[0].getProductTitle());

        // Read on every bind, so a new rate or currency appears as rows are redrawn; 1 and "SAR"
        // are the defaults passed to the helper.
        float currencyRate = sharedPrefsHelper.get("default_currency_rate", 1f);
        String currency = sharedPrefsHelper.get("default_currency", "SAR");

        // With no sale price, only the regular price is shown and a stock or new-arrival flag is
        // chosen. For example, regular_price "49.5" at rate 0.27 gives 13.365; Math.round makes
        // 13, and the double cast prints "13.0" after the currency text.
        if (TextUtils.isEmpty(cellBean[0].sale_price)) {
            viewHolder.tvProductRegPriceCell1.setVisibility(View.GONE);
            System.out.println("-- GMGM : "+cellBean[0].getProductTitle());
            viewHolder.tvProductPriceCell1.setText(String.valueOf(Html.fromHtml(currency)) + " " + (double) Math.round( currencyRate * (Double.parseDouble(cellBean[0].regular_price))));

            // optBoolean reads a missing in_stock as false, so such a product gets the
            // out-of-stock flag, which also takes precedence over New Arrival.
            JSONObject prodObj = cellBean[0].productJSONobj;

            JSONArray categoriesJsonArray = prodObj.optJSONArray("categories");
            List<String> categoryNames = null;
            if(categoriesJsonArray != null) {
                // Turns the JSON categories array into strings so the exact, case-sensitive name
                // "New Arrival" can be looked up.
                Gson gson = new GsonBuilder().create();
                categoryNames = gson.fromJson(categoriesJsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            }

            if(!(prodObj.optBoolean("in_stock")))
                viewHolder.ivProductFlag1.setImageResource(R.drawable.outofstoc_flg);
            else if(categoryNames != null && categoryNames.contains("New Arrival")){
                viewHolder.ivProductFlag1.setImageResource(R.drawable.new_arrival_flg);
            } else {
                // Clears any flag left on a recycled row.
                viewHolder.ivProductFlag1.setImageResource(0);
            }
        } else {
            // With a sale price, the regular price is shown struck through beside it and the sale
            // flag is used whatever the stock state; sale "80", regular "100" at rate 1 show
            // "80.0" and a struck "100.0".
            viewHolder.tvProductRegPriceCell1.setVisibility(View.VISIBLE);
            viewHolder.tvProductRegPriceCell1.setPaintFlags(viewHolder.tvProductRegPriceCell1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvProductPriceCell1.setText(String.valueOf(Html.fromHtml(currency)) + " " + (double) Math.round( currencyRate * (Double.parseDouble(cellBean[0].sale_price))));

            viewHolder.tvProductRegPriceCell1.setText(String.valueOf(Html.fromHtml(currency)) + " " + (double) Math.round( currencyRate * (Double.parseDouble(cellBean[0].regular_price))));
            viewHolder.ivProductFlag1.setImageResource(R.drawable.sale_flg);

        }

        // The second cell follows the same rules, even when it is a hidden padding copy.
        if (TextUtils.isEmpty(cellBean[1].sale_price)) {
            viewHolder.tvProductRegPriceCell2.setVisibility(View.GONE);
            viewHolder.tvProductPriceCell2.setText(String.valueOf(Html.fromHtml(currency)) + " " + (double) Math.round( currencyRate * (Double.parseDouble(cellBean[1].regular_price))));

            JSONObject prodObj = cellBean[1].productJSONobj;

            JSONArray categoriesJsonArray = prodObj.optJSONArray("categories");
            List<String> categoryNames = null;
            if(categoriesJsonArray != null) {
                Gson gson = new GsonBuilder().create();
                categoryNames = gson.fromJson(categoriesJsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            }

            if(!(prodObj.optBoolean("in_stock")))
                viewHolder.ivProductFlag2.setImageResource(R.drawable.outofstoc_flg);
            else if(categoryNames != null && categoryNames.contains("New Arrival")){
                viewHolder.ivProductFlag2.setImageResource(R.drawable.new_arrival_flg);
            } else {
                viewHolder.ivProductFlag2.setImageResource(0);
            }

        } else {
            viewHolder.tvProductRegPriceCell2.setVisibility(View.VISIBLE);
            viewHolder.tvProductRegPriceCell2.setPaintFlags(viewHolder.tvProductRegPriceCell1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvProductPriceCell2.setText(String.valueOf(Html.fromHtml(currency)) + " " + (double) Math.round( currencyRate * (Double.parseDouble(cellBean[1].sale_price))));
            viewHolder.tvProductRegPriceCell2.setText(String.valueOf(Html.fromHtml(currency)) + " " + (double) Math.round( currencyRate * (Double.parseDouble(cellBean[1].regular_price))));
            viewHolder.ivProductFlag2.setImageResource(R.drawable.sale_flg);
        }

        viewHolder.tvProductCodeCell1.setText(cellBean[0].getProductCategory());

        AppData.loadImageFromURL(cellBean[1].getProductFeaturedSrc(), viewHolder.ivProductCell2, 1);
        viewHolder.tvProductNameCell2.setText(cellBean[1].getProductTitle());
        viewHolder.tvProductCodeCell2.setText(cellBean[1].getProductCategory());

        // cellBean is final, so each listener captures this row's own pair.
        viewHolder.cellLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the product is passed to DetailsActivity only
                // through these static fields, and they must be set before startActivity.
                AppData.productIdSelectedFromMain = String.valueOf(cellBean[0].getProductId());
                AppData.relatedProdCat = cellBean[0].getProductCategory();
                AppData.productJSON_Obj = cellBean[0].productJSONobj;
                activity.startActivity(new Intent(activity, DetailsActivity.class));
            }
        });

        viewHolder.cellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppData.productIdSelectedFromMain = String.valueOf(cellBean[1].getProductId());
                AppData.relatedProdCat = cellBean[1].getProductCategory();
                AppData.productJSON_Obj = cellBean[1].productJSONobj;
                activity.startActivity(new Intent(activity, DetailsActivity.class));
            }
        });


        return view;
    }

    /**
     * Caches a row's views so reused rows skip findViewById; fields ending in 1 belong to the left
     * cell and those ending in 2 to the right.
     */
    static class ViewHolder {
        FrameLayout cellLeft, cellRight;
        ImageView ivProductCell1, ivProductCell2;
        TextView tvProductNameCell1, tvProductPriceCell1, tvProductCodeCell1;
        TextView tvProductNameCell2, tvProductPriceCell2, tvProductCodeCell2;
        TextView tvProductRegPriceCell1, tvProductRegPriceCell2;
        ImageView ivProductFlag1, ivProductFlag2;

    }

    /**
     * listFullData must be a different list from mainScrItems, because the backing list is cleared
     * before the loop reads it. Matching compares lower-cased titles only, and an empty keyword
     * matches every title, so all visible cells come back re-paired.
     */
    public void filter(String charText, ArrayList<ProductBeanSpecial> listFullData) {
        mainScrItems.clear();
        System.out.println("size---------------" + listFullData.size());
        String lowerCaseFilterKeyWrd = charText.toLowerCase();
        ArrayList<CellBean> tempList = new ArrayList<CellBean>();
        // Each row's two cells are tested separately, so a row adds zero, one or two cells;
        // duplicates are later judged by CellBean's equals and hashCode.
        for (ProductBeanSpecial productBeanSpecial : listFullData) {

            String prodTitle1 = productBeanSpecial.getCellBean()[0].getProductTitle().toLowerCase();
            String prodTitle2 = productBeanSpecial.getCellBean()[1].getProductTitle().toLowerCase();

            if (prodTitle1.contains(lowerCaseFilterKeyWrd.toLowerCase())) {

                // A hidden cell, the copy that fills an odd last row, is never a match.
                if (productBeanSpecial.getCellBean()[0].isCellVisible())
                    tempList.add(productBeanSpecial.getCellBean()[0]);
            }

            if (prodTitle2.contains(lowerCaseFilterKeyWrd.toLowerCase())) {

                if (productBeanSpecial.getCellBean()[1].isCellVisible())
                    tempList.add(productBeanSpecial.getCellBean()[1]);
            }
        }

        // Now remove any duplicate data from your list, keeping the grid's order
        Set<CellBean> set = new LinkedHashSet<CellBean>();

        // Add the elements to set
        set.addAll(tempList);

        // Clear the list
        tempList.clear();

        // add the elements of set
        // with no duplicates to the list
        tempList.addAll(set);

        // clear the set
        set.clear();

        // An empty result leaves the list empty and sets the noItemsFound flag so the screen can
        // show a no-results state.
        if (tempList.isEmpty()) {
            tempList.clear();
            mainScrItems.clear();
            AppData.noItemsFound = true;
        } else {

            mainScrItems.clear();
            System.out.println("cell list size" + tempList.size());
            // With an even count, cells are paired in order, so 4 matches give rows (0,1) and
            // (2,3).
            if (tempList.size() % 2 == 0) {
                for (int i = 0; i < tempList.size(); i = i + 2) {
                    mainScrItems.add(new ProductBeanSpecial("", new CellBean[]{tempList.get(i), tempList.get(i + 1)}));
                }
            } else {
                for (int i = 0; i < tempList.size(); i = i + 2) {
                    if (i < tempList.size() - 1) {
                        mainScrItems.add(new ProductBeanSpecial("", new CellBean[]{tempList.get(i), tempList.get(i + 1)}));
                    } else {
                        // For an odd count the last cell fills its row alone, its second cell a
                        // hidden copy as in MainActivity.setResults; with 3 matches the rows are
                        // (0,1) and (2,2).
                        CellBean last = tempList.get(i);
                        mainScrItems.add(new ProductBeanSpecial("", new CellBean[]{last, new CellBean(last.getProductId(), last.getProductTitle(),
                                last.getProductFeaturedSrc(), last.getProductPrice(), last.getProductCategory(), false, last.regular_price, last.sale_price, last.productJSONobj)}));
                    }
                }
            }

            tempList.clear();
            AppData.noItemsFound = false;
        }
        // Runs on both paths, so the grid redraws whether it now holds rows or is empty.
        notifyDataSetChanged();
    }

    }
