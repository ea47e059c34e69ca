/*
 * Shows the user's favourites in a list read from the local database. A search box filters that
 * list as the user types, and a badge on the cart icon shows the cart size. onCreate builds the
 * adapter from MyFavouriteBAL records. The filter box re-runs the adapter's filter on every change
 * and swaps between the list and a no-items label. The cart button opens the cart only when
 * AppData reports items in it.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bayhass1.adapter.MyFavoritesAdapter;
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.readystatesoftware.viewbadger.BadgeView;

public class MyFavoritesActivity extends Activity {

    MyFavouriteBAL myFavouriteBAL;
    DBBAL dbbal;
    ListView lvMyFav;
    MyFavoritesAdapter myFavoritesAdapter;
    EditText etFilter;
    TextView tvNoItems;
    ImageView ivCart;
    /**
     * Static, and assigned only when AppData.cartSize is above zero at creation, so with an empty
     * cart it keeps its earlier value, which is null until first assigned.
     */
    public static BadgeView badge;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        overridePendingTransition(R.anim.out_right, R.anim.in_left);

        activity = MyFavoritesActivity.this;
        dbbal = new DBBAL(activity);
        // The database is opened before MyFavouriteBAL.getAllRecords is called just below to fill
        // the adapter.
        dbbal.openDatabase();
        myFavouriteBAL = new MyFavouriteBAL();
        lvMyFav = (ListView) findViewById(R.id.lvMyFavorites);
        myFavoritesAdapter = new MyFavoritesAdapter(activity,
                myFavouriteBAL.getAllRecords());
        lvMyFav.setAdapter(myFavoritesAdapter);
        etFilter = (EditText) findViewById(R.id.etFavFilter);
        tvNoItems = (TextView) findViewById(R.id.tvNoFavItems);
        // With an empty cart no badge is drawn; with a cartSize of 3, a badge reading 3 in size-11
        // text appears over the cart image.
        if (AppData.cartSize > 0) {
            ivCart = (ImageView) findViewById(R.id.ImageViewCartFav);
            badge = new BadgeView(activity, ivCart);
            badge.setText(AppData.cartSize+"");
            badge.setTextSize(11);
            badge.show();
        }

        // For Arabic the filter text is right-aligned and the search icon is placed at the left
        // edge of the box.
        if (AppData.language.equalsIgnoreCase("ar")) {
            etFilter = (EditText) findViewById(R.id.etFavFilter);
            etFilter.setGravity(Gravity.RIGHT);
            etFilter.setCompoundDrawablesWithIntrinsicBounds(activity
                    .getResources().getDrawable(R.drawable.abc_ic_search), null,
                    null, null);
        }
        etFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                myFavoritesAdapter.filter(s.toString());
                // The visibility switch reads AppData.noItemsFound after filter returns, so it
                // reflects whatever filter left there for the current text.
                if (AppData.noItemsFound) {
                    lvMyFav.setVisibility(View.GONE);
                    tvNoItems.setVisibility(View.VISIBLE);
                } else {
                    lvMyFav.setVisibility(View.VISIBLE);
                    tvNoItems.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    //Go To previous Activity
    public void back(View view) {
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        onBackPressed();
    }

    //Go to Cart
    public void gotocart(View view) {
        // Opens MyCartActivity only for a non-empty cart; otherwise a short toast reports that the
        // cart is empty.
        if (AppData.cartSize > 0) {
            Intent i = new Intent(activity, MyCartActivity.class);
            startActivity(i);
        } else

            Toast.makeText(activity,
                    activity.getResources().getString(R.string.emptyCart),
                    Toast.LENGTH_SHORT).show();

    }

}
