/*
 * Shows one product and lets the user pick a length, size, quantity and optional body measurements
 * before adding it to the cart or favourites. onCreate binds the views, opens the database and
 * then calls showProductDetails, which reads the product from the shared AppData.productJSON_Obj
 * and fills the spinners, image carousel, thumbnail strip, length list and description, and asks
 * ServiceCall for related products when online. setResults and setResultsReletedProducts take JSON
 * text and rebuild the same widgets or only the related-products grid, and a tap in that grid
 * either reloads this screen in place or restarts the activity, in both cases by first rewriting
 * AppData. Tapping a length row sets the shown price, the price and size kept for the cart, and
 * whether the measurement form is visible. addToCart then checks those choices, stores a
 * MyCartBean through MyCartBAL and raises the cart badges held statically by this and other
 * activities, so a length tap has to come before a cart add.
 */
package com.app.bayhass1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bayhass1.adapter.ImageAdapter;
import com.app.bayhass1.adapter.RelatedProductsAdapter;
import com.app.bayhass1.adapter.RvProductImagesAdapter;
import com.app.bayhass1.adapter.RvProductLengthAdapter;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.bean.MyFavouriteBean;
import com.app.bayhass1.bean.ProductDetailBean;
import com.app.bayhass1.bean.ProductImageBean;
import com.app.bayhass1.bean.RelatedProductBean;
import com.app.bayhass1.bean.VariationBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.ExpandableHeightGridView;
import com.app.bayhass1.util.SharedPrefsHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.readystatesoftware.viewbadger.BadgeView;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;
import java.util.Random;

import jp.wasabeef.fresco.processors.GrayscalePostprocessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import rjsv.expconslayout.ExpandableConstraintLayout;
import rjsv.expconslayout.ExpandableConstraintLayoutListener;
import rjsv.expconslayout.enumerators.ExpandableConstraintLayoutStatus;

/**
 * Product screen built on BaseActivity. back, addToCart, addToFav and goToCart take a View and
 * have the shape of layout click handlers, and nothing in this class calls them. Most fields are
 * rebuilt on each parse of product JSON, so their contents always belong to the product parsed
 * last.
 */
public class DetailsActivity extends BaseActivity {

    /**
     * rvProductImages is the horizontal thumbnail strip. rvProductLength lists the product's
     * variations, and the row at position 0 is treated as the custom-size choice by the length
     * listener.
     */
    RecyclerView rvProductImages, rvProductLength;
    /**
     * Swipeable carousel of the same image URLs as the thumbnail strip, starting at index 0 on
     * each parse.
     */
    ViewFlow viewFlow;
    /**
     * Position dots for viewFlow, attached after each new adapter is set.
     */
    CircleFlowIndicator indic;
    /**
     * ivProductMain shows one large image and keeps its index into posters in its tag, which its
     * click handler passes to showPicker. ivFav mirrors the stored favourite state of the current
     * product.
     */
    ImageView ivProductMain, ivCart, ivFav, ivNext, ivPrevious;
    Activity activity;
    /**
     * Built once in onCreate with this activity and used only for the related-products request.
     */
    ServiceCall serviceCall;
    /**
     * Rebuilt by each parse of product JSON. getMyCartObj and addToFav read its id, title,
     * category, price and image list, so they always act on the product parsed last.
     */
    ProductDetailBean productDetailBean;
    RvProductImagesAdapter rvProductImagesAdapter;
    RvProductLengthAdapter rvProductLengthAdapter;
    /**
     * posters and descriptions are parallel arrays of the same length as the image list. The
     * full-screen viewer and its change listener index both with the same position, and each
     * description is the app name.
     */
    protected String[] posters;
    protected String[] descriptions;
    /**
     * Created fresh on each parse and read by showPicker, which only runs from the main-image
     * click listener attached in that same parse.
     */
    private StylingOptions options;
    private ImageOverlayView overlayView;
    /**
     * spinnerLength and spinnerSize show the product's length and size lists, and spinnerNoOfItems
     * holds a label at position 0 followed by quantities 1 to 20.
     */
    Spinner spinnerLength, spinnerSize, spinnerNoOfItems;
    //Related Products
    ArrayList<RelatedProductBean> relatedProductBeans, relatedProductList;
    /**
     * Set only when a related-products response arrives. The in-place reload clears it so the grid
     * empties until the next response.
     */
    RelatedProductsAdapter relatedProductsAdapter;
    /**
     * Grid that grows to its full height so every related item shows inside the scroll view.
     */
    ExpandableHeightGridView lvRelatedProducts;
    TextView tvProductDeName, tvProductDeCat, tvProductDesc, tvProductDeCurr, tvProductDePrice, tvProductDeRegPrice, tvSizeLBL;
    /**
     * Static so other code can reach the cart badge of the current details screen. Each onCreate
     * replaces it with a badge tied to its own cart icon.
     */
    public static BadgeView badge;
    SharedPrefsHelper sharedPrefsHelper;
    ExpandableConstraintLayout exrLaySizeChart, exrLaySizeChartCM;
    ImageView ivPlusSizeIn, ivPlusSizeCM;
    LinearLayout layCustomSize;
    /**
     * Unit price for the cart, as the server sends it before any currency rate. It starts empty
     * and is filled by a length tap, and getMyCartObj parses it as a double.
     */
    String productPriceForCart = "";
    /**
     * The attributes_option of the last tapped length row, or null until a row is tapped.
     */
    String productSizeForCart;

    ScrollView scrollview;

    DBBAL dbbal;
    MyCartBAL myCartBAL;
    MyFavouriteBAL myFavouriteBAL;
    CheckInternetConnection checkInternetConnection;

    boolean isCustomSize;//if true than custom size edittexts are edited by user
    int isCustomSizeFlag;//if 1 than custom size edittexts are edited by user
    /**
     * Eight measurement strings copied from the custom-size fields on each add attempt and passed
     * as they stand into the cart record.
     */
    String chest_size = "",
            length_field = "",
            sleeve_field = "",
            shoulder_field = "",
            bust_field = "",
            cuff_field = "",
            waist_field = "",
            hip_field = "";

    /**
     * The custom-size inputs, read only by addToCart and only while row 0 of the length list is
     * selected.
     */
    EditText etChestIN, etLengthIN, etSleeveLengthIN, etShoulderIN, etBicepLengthIN, etCuffIN, etWaistSizeIN, etHipSizeIN;
    ProgressBar pbRelatedPro;//progressbar for related products
    LinearLayout layDesc;//linear layout for description view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Sets the entry animation right after the layout is set. back sets the reverse pair
        // before leaving.
        overridePendingTransition(R.anim.out_right, R.anim.in_left);
        activity = this;
        checkInternetConnection = new CheckInternetConnection(activity);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        //related products progress bar
        pbRelatedPro = (ProgressBar) findViewById(R.id.pbRelatedPro);
        // Tints the spinner's indeterminate drawable with the app's light black by multiplying its
        // colours.
        pbRelatedPro.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.black_light), PorterDuff.Mode.MULTIPLY);
        tvProductDesc = (TextView) findViewById(R.id.tvProductDesc);
        layDesc = (LinearLayout) findViewById(R.id.layDesc);
        serviceCall = new ServiceCall(activity);
        ivCart = (ImageView) findViewById(R.id.ivCartDetailActivity);
        // The badge is anchored to the cart icon and starts with the global cart count. It is
        // shown only for a non-zero count, so an empty cart shows no badge until addToCart shows
        // it.
        badge = new BadgeView(activity, ivCart);
        badge.setText(AppData.cartSize + "");
        badge.setTextSize(11);
        if (AppData.cartSize > 0) {
            badge.show();
        }
        // The database is opened here, before the favourite check and any cart or favourite call
        // that follows.
        dbbal = new DBBAL(activity);
        dbbal.openDatabase();
        myCartBAL = new MyCartBAL();
        myFavouriteBAL = new MyFavouriteBAL();
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);
        spinnerSize = (Spinner) findViewById(R.id.spinnerSize);
        spinnerNoOfItems = (Spinner) findViewById(R.id.spinnerNoOfItems);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        ivFav = (ImageView) findViewById(R.id.ivFav);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        ivPrevious = (ImageView) findViewById(R.id.ivPrevios);
        // productIdSelectedFromMain must hold a numeric id, because parseInt throws
        // NumberFormatException for any other text before the layout is fully bound. Its favourite
        // state picks the filled or empty heart.
        if (myFavouriteBAL.alreadyFavorite(Integer.parseInt(AppData.productIdSelectedFromMain)))
            ivFav.setImageResource(R.drawable.ic_fav_selected_large);
        else
            ivFav.setImageResource(R.drawable.ic_fav_unselected_large);
        lvRelatedProducts = (ExpandableHeightGridView) findViewById(R.id.lvRelatedProducts);
        //select size textviews details of selected products
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        tvProductDeName = (TextView) findViewById(R.id.tvProductDeName);
        tvProductDeCat = (TextView) findViewById(R.id.tvProductDeCat);
        tvProductDeCurr = (TextView) findViewById(R.id.tvProductDeCurr);
        tvProductDePrice = (TextView) findViewById(R.id.tvProductDePrice);
        tvSizeLBL = (TextView) findViewById(R.id.tvSizeLBL);
        tvProductDeRegPrice = (TextView) findViewById(R.id.tvProductDeRegPrice);
        ivProductMain = (ImageView) findViewById(R.id.ivProductMain);
        rvProductImages = (RecyclerView) findViewById(R.id.rvProductImages);
        // Both recycler views scroll horizontally, in normal order.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvProductImages.setLayoutManager(manager);
        //product length recyclerview
        rvProductLength = (RecyclerView) findViewById(R.id.rvProductLength);
        LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvProductLength.setLayoutManager(manager2);
        //size chart inches
        ivPlusSizeIn = (ImageView) findViewById(R.id.ivPlusSizeIn);
        exrLaySizeChart = (ExpandableConstraintLayout) findViewById(R.id.exrLaySizeChart);
        // Both size charts start collapsed and take one second to open or close.
        exrLaySizeChart.collapse();
        exrLaySizeChart.setAnimationDuration(1000);
        // Only the pre-open and pre-close callbacks do anything. They swap the chart's icon
        // between the minus box while opening and the plus box while closing.
        exrLaySizeChart.setAnimationListener(new ExpandableConstraintLayoutListener() {
            @Override
            public void onAnimationStart(ExpandableConstraintLayoutStatus newStatus) {

            }

            @Override
            public void onAnimationEnd(ExpandableConstraintLayoutStatus newStatus) {

            }

            @Override
            public void onPreOpen() {
                ivPlusSizeIn.setImageResource(R.drawable.sharp_indeterminate_check_box_black_48);
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onPreClose() {
                ivPlusSizeIn.setImageResource(R.drawable.sharp_add_box_black_48);
            }

            @Override
            public void onClosed() {

            }

        });
        // Tapping the chart's header frame toggles it from its current state, so repeated taps
        // alternate between open and closed.
        findViewById(R.id.framLayExpSizeChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exrLaySizeChart.isExpanded()) {
                    exrLaySizeChart.collapse();
                } else {
                    exrLaySizeChart.expand();
                }
            }
        });
        // Both measure-chart links open the same dialog from showMeasureChartDialog.
        findViewById(R.id.layM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeasureChartDialog();
            }
        });
        //size chart CM
        ivPlusSizeCM = (ImageView) findViewById(R.id.ivPlusSizeCM);
        // Centimetre chart, set up in the same way as the inch chart, with its own icon and toggle
        // frame.
        exrLaySizeChartCM = (ExpandableConstraintLayout) findViewById(R.id.exrLaySizeChartCM);
        exrLaySizeChartCM.collapse();
        exrLaySizeChartCM.setAnimationDuration(1000);
        exrLaySizeChartCM.setAnimationListener(new ExpandableConstraintLayoutListener() {
            @Override
            public void onAnimationStart(ExpandableConstraintLayoutStatus newStatus) {

            }

            @Override
            public void onAnimationEnd(ExpandableConstraintLayoutStatus newStatus) {

            }

            @Override
            public void onPreOpen() {
                ivPlusSizeCM.setImageResource(R.drawable.sharp_indeterminate_check_box_black_48);
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onPreClose() {
                ivPlusSizeCM.setImageResource(R.drawable.sharp_add_box_black_48);
            }

            @Override
            public void onClosed() {

            }

        });
        findViewById(R.id.framLayExpSizeChartCM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exrLaySizeChartCM.isExpanded()) {
                    exrLaySizeChartCM.collapse();
                } else {
                    exrLaySizeChartCM.expand();
                }
            }
        });
        findViewById(R.id.layM2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeasureChartDialog();
            }
        });
        //custom size layouts
        layCustomSize = (LinearLayout) findViewById(R.id.layCustomSize);
        // These fields are only bound here. Their text is read when the user adds to the cart with
        // the custom-size row selected.
        etChestIN = (EditText) findViewById(R.id.etChestIN);
        etLengthIN = (EditText) findViewById(R.id.etLengthIN);
        etSleeveLengthIN = (EditText) findViewById(R.id.etSleeveLengthIN);
        etShoulderIN = (EditText) findViewById(R.id.etShoulderIN);
        etBicepLengthIN = (EditText) findViewById(R.id.etBicepLengthIN);
        etCuffIN = (EditText) findViewById(R.id.etCuffIN);
        etWaistSizeIN = (EditText) findViewById(R.id.etWaistSizeIN);
        // The last view lookup. The product details are filled right after this, so every field
        // they touch is already bound.
        etHipSizeIN = (EditText) findViewById(R.id.etHipSizeIN);
        //show product details
        showProductDetails();
    }

    /**
     * Parses a product-detail response whose product sits under data.product and whose related
     * items sit under data.related_products. It rebuilds the same widgets as showProductDetails,
     * but sets no description and starts no related request. Any JSONException is printed and
     * stops the parse where it happened, leaving the widgets set so far.
     */
    public void setResults(String jsonResults) {
        System.out.println(jsonResults);
        try {
            JSONObject jsonObject = new JSONObject(jsonResults);
            // The value is not used, but a missing or non-integer success key throws JSONException
            // and skips all the rest.
            jsonObject.getInt("success");
            JSONObject productDataJsonObject = jsonObject.getJSONObject("data").getJSONObject("product");
            int productId = productDataJsonObject.getInt("id");
            String productTitle = productDataJsonObject.getString("title");
            String productFeatureSrc = productDataJsonObject.getString("featured_src");
            String productPrice = productDataJsonObject.getString("price");
            // Only the first category is kept, and an empty categories array throws and ends the
            // parse.
            String productCat = productDataJsonObject.getJSONArray("categories").getString(0);
            JSONArray img_array = productDataJsonObject.getJSONArray("images");
            JSONArray productSizeArray = productDataJsonObject.getJSONArray("attributes");
            // Both arrays stay null when the product has no attributes, where showProductDetails
            // starts them as {"None"}.
            String[] productSize = null;
            String[] productSizeName = null;
            // Only the first attribute counts. Its name labels the size row, its options become
            // productSize, and productSizeName always ends as {"Size"}.
            if (productSizeArray.length() > 0) {
                JSONArray sizeArray = productSizeArray.getJSONObject(0).getJSONArray("options");
                productSize = new String[sizeArray.length()];
                productSizeName = new String[]{"none"};
                String sizeNameStr = productSizeArray.getJSONObject(0).getString("name");
                tvSizeLBL.setText(sizeNameStr);
                productSizeName[0] = "Size";
                for (int i = 0; i < sizeArray.length(); i++) {
                    productSize[i] = sizeArray.getString(i);
                }
            }
            ArrayList<ProductImageBean> productImageBeans = new ArrayList<ProductImageBean>();
            // Each image object must carry all seven keys, since getInt and getString throw on a
            // missing one.
            if (img_array.length() > 0) {
                for (int i = 0; i < img_array.length(); i++) {
                    productImageBeans.add(new ProductImageBean(
                            img_array.getJSONObject(i).getInt("id"),
                            img_array.getJSONObject(i).getString("created_at"),
                            img_array.getJSONObject(i).getString("updated_at"),
                            img_array.getJSONObject(i).getString("src"),
                            img_array.getJSONObject(i).getString("title"),
                            img_array.getJSONObject(i).getString("alt"),
                            img_array.getJSONObject(i).getInt("position")));
                }
            }

            ArrayList<VariationBean> variationBeanArrayList = new ArrayList<>();//product length beans
            // Each variation contributes the option of its first attribute. Empty options are
            // skipped, so list positions can differ from JSON positions: variations with options
            // "", "S" and "M" give a list of S at 0 and M at 1.
            JSONArray variationArray = productDataJsonObject.getJSONArray("variations");
            for (int i = 0; i < variationArray.length(); i++) {
                String id = variationArray.getJSONObject(i).getString("id");
                String regular_price = variationArray.getJSONObject(i).getString("regular_price");
                String sale_price = variationArray.getJSONObject(i).getString("sale_price");
                String attributes_option = variationArray.getJSONObject(i).getJSONArray("attributes").getJSONObject(0).getString("option");
                if (!TextUtils.isEmpty(attributes_option))
                    variationBeanArrayList.add(new VariationBean(id, regular_price, sale_price, attributes_option));
            }
            productDetailBean = new ProductDetailBean(productId, productTitle, productFeatureSrc, productPrice, productImageBeans, productSize, productSizeName, productCat, variationBeanArrayList);
            //size spinners
            ArrayAdapter spinSizeAdapter = new ArrayAdapter(this, R.layout.view_spinner_item, productDetailBean.getProductLength());
            spinSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLength.setPrompt("Select Length");
            spinnerLength.setAdapter(spinSizeAdapter);
            ArrayAdapter spinLengthAdapter = new ArrayAdapter(this, R.layout.view_spinner_item, productDetailBean.getProductSize());
            spinLengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSize.setPrompt("Select Size");
            spinnerSize.setAdapter(spinLengthAdapter);
            //quantity spinner
            String[] numb = {getResources().getString(R.string.qnt), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
            ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, numb);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerNoOfItems.setAdapter(arrayAdapter);

            //RELATED PRODUCTS
            relatedProductList = new ArrayList<RelatedProductBean>();
            // Related items here come from inside the same response, with no further request.
            JSONArray related_products_array = jsonObject.getJSONObject("data").getJSONArray("related_products");

            // Related items built here all get AppData.relatedProdCat as their category and keep
            // their own JSON, from which a tap rebuilds the screen.
            for (int i = 0; i < related_products_array.length(); i++) {
                relatedProductList.add(new RelatedProductBean(related_products_array.getJSONObject(i).getInt("id"),
                        AppData.relatedProdCat, related_products_array.getJSONObject(i).getString("title"),
                        related_products_array.getJSONObject(i).getString("price"),
                        related_products_array.getJSONObject(i).optString("image"),
                        related_products_array.getJSONObject(i).optString("sales_price"),
                        related_products_array.getJSONObject(i).optString("regular_price"),
                        related_products_array.getJSONObject(i)
                ));
            }

            lvRelatedProducts.setAdapter(new RelatedProductsAdapter(activity, relatedProductList));
            lvRelatedProducts.setExpanded(true);

            //clicked from related product listview -- recursive logic
            lvRelatedProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppData.productIdSelectedFromMain = String.valueOf(relatedProductList.get(position).getId());
                    AppData.productJSON_Obj = relatedProductList.get(position).productJSON_Obj;
                    startActivity(new Intent(activity, DetailsActivity.class));
                    finish();
                }
            });

            // Image URLs in the order of the images array. The carousel, thumbnails, main image
            // and viewer all index into this same order.
            ArrayList<String> arrayList = new ArrayList<String>();
            for (ProductImageBean imageBean : productDetailBean.getProductImageList()) {
                arrayList.add(imageBean.getSrc());
            }
            ImageAdapter adptImageAdapter = new ImageAdapter(this, arrayList);
            // The carousel always opens on the first image.
            viewFlow.setAdapter(adptImageAdapter, 0);
            viewFlow.setFlowIndicator(indic);

            rvProductImagesAdapter = new RvProductImagesAdapter(activity, arrayList);
            rvProductImages.setAdapter(rvProductImagesAdapter);
            // Each parse makes a new thumbnail adapter, so its click listener has to be attached
            // again.
            setupRvProductImgListner();
            // main product image
            if (!arrayList.isEmpty()) {
                ivProductMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppData.loadImageFromURL(arrayList.get(0), ivProductMain, R.drawable.ic_placeholder_2);
                ivProductMain.setTag(0);
                ivProductMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the index set at load or by a thumbnail tap. Nothing in this
                        // class sets -1, and a tag that fails to parse is printed and ignored.
                        String strTag = ivProductMain.getTag().toString();
                        try {
                            int tag = Integer.parseInt(strTag);
                            if (tag != -1) {
                                showPicker(tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            //image carousel dialog
            options = new StylingOptions();
            // The arrays are sized to the image count. With no images both are empty and the
            // main-image listener is not set.
            posters = new String[arrayList.size()];
            descriptions = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                posters[i] = arrayList.get(i);
                descriptions[i] = getString(R.string.app_name);
            }

            // The length adapter is new here, so its listener is attached again, and a new adapter
            // starts with whatever selectedLengthPos it defines.
            rvProductLengthAdapter = new RvProductLengthAdapter(activity, productDetailBean.variationBeans);
            rvProductLength.setAdapter(rvProductLengthAdapter);
            setupRvProductLengthListner();

            tvProductDeName.setText(productTitle);
            tvProductDeCat.setText(productCat);
        } catch (JSONException e) {
            System.out.println("--json parse exceptions");
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen from AppData.productJSON_Obj, which holds the product object itself rather
     * than a wrapped response. onCreate and the in-place related-product tap both call it. Beyond
     * setResults it shows the description and, when online, asks for related products of
     * AppData.relatedProdCat. A JSONException is printed and stops the fill at that step.
     */
    public void showProductDetails() {
        try {
            JSONObject productsJsonObject = AppData.productJSON_Obj;
            int productId = productsJsonObject.getInt("id");
            String productTitle = productsJsonObject.getString("title");
            String productFeatureSrc = productsJsonObject.getString("featured_src");
            String productPrice = productsJsonObject.getString("price");
            // optString returns an empty string when the key is missing, and the description block
            // is then hidden.
            String productDesc = productsJsonObject.optString("description");
            String productCat = productsJsonObject.getJSONArray("categories").getString(0);
            //if JSONObject returns an array of images
            JSONArray img_array = productsJsonObject.getJSONArray("images");
            JSONArray productSizeArray = productsJsonObject.getJSONArray("attributes");
            // These defaults remain when the attributes array is empty, so both spinners then show
            // a single "None" entry.
            String[] productSize = {"None"};
            String[] productSizeName = {"None"};
            // As in setResults, only the first attribute is used. Its name becomes the size label
            // and productSizeName becomes {"Size"}.
            if (productSizeArray.length() > 0) {
                JSONArray sizeArray = productSizeArray.getJSONObject(0).getJSONArray("options");
                productSize = new String[sizeArray.length()];
                productSizeName = new String[]{"none"};
                String sizeNameStr = productSizeArray.getJSONObject(0).getString("name");
                tvSizeLBL.setText(sizeNameStr);
                productSizeName[0] = "Size";
                for (int i = 0; i < sizeArray.length(); i++) {
                    productSize[i] = sizeArray.getString(i);
                }
            }
            ArrayList<ProductImageBean> productImageBeans = new ArrayList<ProductImageBean>();
            if (img_array.length() > 0) {
                for (int i = 0; i < img_array.length(); i++) {
                    productImageBeans.add(new ProductImageBean(
                            img_array.getJSONObject(i).getInt("id"),
                            img_array.getJSONObject(i).getString("created_at"),
                            img_array.getJSONObject(i).getString("updated_at"),
                            img_array.getJSONObject(i).getString("src"),
                            img_array.getJSONObject(i).getString("title"),
                            img_array.getJSONObject(i).getString("alt"),
                            img_array.getJSONObject(i).getInt("position")));
                }
            }
            ArrayList<VariationBean> variationBeanArrayList = new ArrayList<>();
            // A missing variations key throws here and stops the fill before any spinner is set.
            JSONArray variationArray = productsJsonObject.getJSONArray("variations");
            for (int i = 0; i < variationArray.length(); i++) {
                String id = variationArray.getJSONObject(i).getString("id");
                String regular_price = variationArray.getJSONObject(i).getString("regular_price");
                String sale_price = variationArray.getJSONObject(i).getString("sale_price");
                // Only the first attribute's option names a row, and empty options are left out of
                // the list.
                String attributes_option = variationArray.getJSONObject(i).getJSONArray("attributes").getJSONObject(0).getString("option");
                if (!TextUtils.isEmpty(attributes_option))
                    variationBeanArrayList.add(new VariationBean(id, regular_price, sale_price, attributes_option));
            }
            productDetailBean = new ProductDetailBean(productId, productTitle, productFeatureSrc, productPrice, productImageBeans, productSize, productSizeName, productCat, variationBeanArrayList);
            //size spinners
            ArrayAdapter spinSizeAdapter = new ArrayAdapter(this, R.layout.view_spinner_item, productDetailBean.getProductLength());
            spinSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLength.setPrompt("Select Length");
            spinnerLength.setAdapter(spinSizeAdapter);
            ArrayAdapter spinLengthAdapter = new ArrayAdapter(this, R.layout.view_spinner_item, productDetailBean.getProductSize());
            spinLengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSize.setPrompt("Select Size");
            spinnerSize.setAdapter(spinLengthAdapter);
            //quantity spinner
            String[] numb = {getResources().getString(R.string.qnt), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
            ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, numb);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerNoOfItems.setAdapter(arrayAdapter);
            ArrayList<String> arrayList = new ArrayList<String>();
            for (ProductImageBean imageBean : productDetailBean.getProductImageList()) {
                arrayList.add(imageBean.getSrc());
            }
            ImageAdapter adptImageAdapter = new ImageAdapter(this, arrayList);
            // Resets the carousel to the first image of this product.
            viewFlow.setAdapter(adptImageAdapter, 0);
            viewFlow.setFlowIndicator(indic);

            rvProductImagesAdapter = new RvProductImagesAdapter(activity, arrayList);
            rvProductImages.setAdapter(rvProductImagesAdapter);
            setupRvProductImgListner();
            // main product image
            if (!arrayList.isEmpty()) {
                ivProductMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppData.loadImageFromURL(arrayList.get(0), ivProductMain, R.drawable.ic_placeholder_2);
                ivProductMain.setTag(0);
                ivProductMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strTag = ivProductMain.getTag().toString();
                        try {
                            int tag = Integer.parseInt(strTag);
                            if (tag != -1) {
                                showPicker(tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            //image carousel dialog
            options = new StylingOptions();
            // posters and descriptions are rebuilt with this product's image count.
            posters = new String[arrayList.size()];
            descriptions = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                posters[i] = arrayList.get(i);
                descriptions[i] = getString(R.string.app_name);
            }

            // The length list gets a new adapter, so the shown price stays as before until a row
            // is tapped.
            rvProductLengthAdapter = new RvProductLengthAdapter(activity, productDetailBean.variationBeans);
            rvProductLength.setAdapter(rvProductLengthAdapter);
            setupRvProductLengthListner();
            tvProductDeName.setText(productTitle);
            tvProductDeCat.setText(productCat);
            //description
            if (TextUtils.isEmpty(productDesc)) {
                layDesc.setVisibility(View.GONE);
            } else {
                layDesc.setVisibility(View.VISIBLE);
                // The description is rendered from HTML, so tags in the server text turn into
                // styled text.
                tvProductDesc.setText(Html.fromHtml(productDesc));
            }
            // Offline, no request is made and the grid keeps what it showed before. Online, the
            // request gets the stored category and the related-products progress bar.
            if (checkInternetConnection.isConnectedToInternet()) {
                serviceCall.getRelatedProducts(AppData.relatedProdCat, pbRelatedPro);
            }
        } catch (JSONException e) {
            System.out.println("--json parse exceptions");
            e.printStackTrace();
        }
    }

    /**
     * Parses a response with a top-level products array into a new relatedProductBeans list and
     * puts it in the grid. A tap here reloads this same activity in place rather than starting a
     * new one. A JSONException outside the per-item guards shows the no-internet message.
     */
    public void setResultsReletedProducts(String jsonResults) {
        try {
            JSONObject objectCM = new JSONObject(jsonResults);
            JSONArray prod_array = objectCM.getJSONArray("products");
            relatedProductBeans = new ArrayList<RelatedProductBean>();
            for (int i = 0; i < prod_array.length(); i++) {
                String productCat;
                // A missing or empty categories array gives an empty category for that item
                // instead of ending the whole parse.
                try {
                    productCat = prod_array.getJSONObject(i).getJSONArray("categories").getString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    productCat = "";
                }
                int productId = prod_array.getJSONObject(i).getInt("id");
                String productFeaturedSrc = prod_array.getJSONObject(i).getString("featured_src");
                String productPrice = prod_array.getJSONObject(i).getString("price");
                String productTitle = prod_array.getJSONObject(i).getString("title");
                // The "0.0" defaults last only when the variations lookup throws, for example with
                // no variations key or an empty array. optString turns a JSON null into the text
                // "null", which the checks below change into an empty string.
                String regular_price = "0.0";
                String sale_price = "0.0";
                try {
                    regular_price = prod_array.getJSONObject(i).getJSONArray("variations").getJSONObject(0).optString("regular_price");
                    sale_price = prod_array.getJSONObject(i).getJSONArray("variations").getJSONObject(0).optString("sale_price");
                    if (regular_price == null || regular_price.equalsIgnoreCase("null")) {
                        regular_price = "";
                    }
                    if (sale_price == null || sale_price.equalsIgnoreCase("null")) {
                        sale_price = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The full JSON object of each item is kept, so a tap can rebuild the screen from
                // it without a new request.
                RelatedProductBean productBean = new RelatedProductBean(productId, productCat, productTitle, productPrice, productFeaturedSrc, sale_price, regular_price, prod_array.getJSONObject(i));
                relatedProductBeans.add(productBean);
            }
            relatedProductsAdapter = new RelatedProductsAdapter(activity, relatedProductBeans);
            lvRelatedProducts.setAdapter(relatedProductsAdapter);
            lvRelatedProducts.setExpanded(true);
            //clicked from related product listview -- recursive logic
            lvRelatedProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppData.productIdSelectedFromMain = String.valueOf(relatedProductBeans.get(position).getId());
                    AppData.relatedProdCat = relatedProductBeans.get(position).getCategory();
                    AppData.productJSON_Obj = relatedProductBeans.get(position).productJSON_Obj;
                    showProductDetails();
                    // As on a first open: the tapped product's own heart, no price until a length
                    // is picked, and the measurement form closed.
                    ivFav.setImageResource(myFavouriteBAL.alreadyFavorite(productDetailBean.getProductId()) ? R.drawable.ic_fav_selected_large : R.drawable.ic_fav_unselected_large);
                    tvProductDeCurr.setText("");
                    tvProductDePrice.setText("");
                    tvProductDeRegPrice.setVisibility(View.GONE);
                    layCustomSize.setVisibility(View.GONE);

                    // The old items are cleared at once, so the grid is empty until the next
                    // related response arrives.
                    if (relatedProductBeans != null && relatedProductsAdapter != null) {
                        relatedProductBeans.clear();
                        relatedProductsAdapter.notifyDataSetChanged();
                    }
                    // Posted to the view's queue so the scroll to the top runs after the new
                    // content has been laid out.
                    scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure of the related response is reported with the no-internet message.
            Toast.makeText(activity, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends thumbnail taps to the main image. The tapped URL is loaded there and its position
     * stored in the tag, so tapping the third thumbnail sets tag 2 and a later tap on the main
     * image opens the viewer at posters[2]. Nothing is attached when the adapter is null.
     */
    public void setupRvProductImgListner() {
        if (rvProductImagesAdapter != null) {
            rvProductImagesAdapter.setOnItemClickListener(new RvProductImagesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String imGUrl = rvProductImagesAdapter.getDataList().get(position);
                    ivProductMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    AppData.loadImageFromURL(imGUrl, ivProductMain, R.drawable.ic_placeholder_2);
                    ivProductMain.setTag(position);
                }
            });
        }
    }

    /**
     * Attaches the length handler, which fixes the selected row, the prices shown and kept for the
     * cart, the size sent to the cart and whether the measurement form shows.
     */
    public void setupRvProductLengthListner() {
        if (rvProductLengthAdapter != null) {
            rvProductLengthAdapter.setOnItemClickListener(new RvProductLengthAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Storing the position lets addToCart see that a length was chosen, and the
                    // refresh redraws the rows so the selection shows.
                    rvProductLengthAdapter.selectedLengthPos = position;
                    rvProductLengthAdapter.notifyDataSetChanged();
                    VariationBean variationBean = rvProductLengthAdapter.getDataList().get(position);
                    String attributes_option = variationBean.attributes_option;
                    String regular_price = variationBean.regular_price;
                    String sale_price = variationBean.sale_price;
                    productSizeForCart = attributes_option;
                    // The stored rate and currency default to 1 and "SAR" when nothing is saved,
                    // so prices then show unconverted.
                    float currRate = sharedPrefsHelper.get("default_currency_rate", 1f);
                    String currency = sharedPrefsHelper.get("default_currency", "SAR");
                    tvProductDeCurr.setText(Html.fromHtml(currency));
                    // An empty sale price, or the text "null", falls through to the regular price.
                    if (!TextUtils.isEmpty(sale_price) && !sale_price.equalsIgnoreCase("null")) {
                        System.out.println("-- sale_price = " + sale_price + "  | currRate = " + currRate);
                        // The cart keeps the sale price as the server gives it, since the cart
                        // screens convert it themselves. The shown price is scaled by the stored
                        // currency rate and rounded to a whole number, and the cast to double adds
                        // a ".0". For example, a sale price of 27.5 at rate 3.75 gives 103.125,
                        // which becomes "103.0". A sale price that is not numeric throws
                        // NumberFormatException here.
                        productPriceForCart = sale_price;
                        tvProductDePrice.setText("" + (double) Math.round(Double.parseDouble(sale_price) * currRate));
                        tvProductDeRegPrice.setVisibility(View.VISIBLE);
                        // The regular price is struck through and shown beside the converted sale
                        // price, rounded the same way.
                        tvProductDeRegPrice.setPaintFlags(tvProductDeRegPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvProductDeRegPrice.setText(String.valueOf(Html.fromHtml(currency)) + " " + ((double) Math.round(Double.parseDouble(variationBean.regular_price) * currRate)));
                    } else {
                        tvProductDeRegPrice.setVisibility(View.GONE);
                        // With no usable sale price, the regular price is shown converted and
                        // stored unconverted for the cart. An empty regular price throws at
                        // parseDouble.
                        productPriceForCart = regular_price;
                        tvProductDePrice.setText("" + (double) Math.round(Double.parseDouble(regular_price) * currRate));
                    }
                    // Row 0 of the list as adapted, that is after empty options were dropped,
                    // opens the measurement form. Any other row hides it and clears isCustomSize.
                    if (position == 0) {
                        // custom size selected
                        layCustomSize.setVisibility(View.VISIBLE);
                        isCustomSize = true;
                    } else {
                        layCustomSize.setVisibility(View.GONE);
                        isCustomSize = false;
                    }
                }
            });
        }
    }

    /**
     * Shows the measure chart in a dialog without a title bar. Only its close icon is wired, and a
     * new dialog is built on each call.
     */
    public void showMeasureChartDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_measure_chart);
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Method -- back button and current activity with its animation
     *
     * @param v
     */
    public void back(View v) {
        // Sets the exit animation before leaving through the normal back handling.
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        onBackPressed();
    }

    /**
     * Method -- Validates the selected size and quantity and adds the product to the cart
     *
     * @param v
     */
    public void addToCart(View v) {
        // A length row must be selected before anything else is checked. Without one only the
        // selectSize message shows.
        if (rvProductLengthAdapter != null && rvProductLengthAdapter.selectedLengthPos != -1) {
            // All eight fields are copied into the shared strings before checking, and every empty
            // one is marked, so the user sees all missing fields at once rather than only the
            // first.
            if (isCustomSize) {
                isCustomSizeFlag = 1;
                boolean isError = false;
                chest_size = etChestIN.getText().toString();
                length_field = etLengthIN.getText().toString();
                sleeve_field = etSleeveLengthIN.getText().toString();
                shoulder_field = etShoulderIN.getText().toString();
                bust_field = etBicepLengthIN.getText().toString();
                cuff_field = etCuffIN.getText().toString();
                waist_field = etWaistSizeIN.getText().toString();
                hip_field = etHipSizeIN.getText().toString();
                if (TextUtils.isEmpty(chest_size)) {
                    // An empty message still sets the error state on the field, which marks it in
                    // the form.
                    etChestIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(length_field)) {
                    etLengthIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(sleeve_field)) {
                    etSleeveLengthIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(shoulder_field)) {
                    etShoulderIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(bust_field)) {
                    etBicepLengthIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(cuff_field)) {
                    etCuffIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(waist_field)) {
                    etWaistSizeIN.setError("");
                    isError = true;
                }
                if (TextUtils.isEmpty(hip_field)) {
                    etHipSizeIN.setError("");
                    isError = true;
                }
                if (isError) {
                    return;
                }
            } else {
                // A preset length clears the flag, while the measurement strings keep their last
                // values.
                isCustomSizeFlag = 0;
            }
            // Position 0 is the quantity label, so the user has to choose a real quantity.
            if (spinnerNoOfItems.getSelectedItemPosition() == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.selectNoOfItems), Toast.LENGTH_SHORT).show();
                return;
            }

            // The record is stored first and the counters after. When the global count is 0,
            // MainActivity.initializeBadge runs before its badge is raised.
            badge.show();
            myCartBAL.insertRecord(getMyCartObj());
            if (AppData.cartSize == 0) {
                MainActivity.initializeBadge();
            }
            MainActivity.badge.increment(1);
            // The global count goes up by one per add, not by quantity, so adding three units
            // raises it from 2 to 3.
            AppData.cartSize++;
            badge.increment(1);
            // The favourites and cart screens' badges are raised only when those static fields are
            // set.
            if (MyFavoritesActivity.badge != null) {
                MyFavoritesActivity.badge.increment(1);
            }
            if (MyCartActivity.badge != null) {
                MyCartActivity.badge.increment(1);
            }
            // The dialog is the last step, and both of its choices finish this screen.
            showAddedCartDialog();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.selectSize), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method -- Popup dialog that has two options such as "View Cart" and "Continue Shopping".
     * a) when a) selected than user will be on MyCartActivity and when b) will
     * selected user will be on selected product details
     */
    public void showAddedCartDialog() {
        // The dialog cannot be cancelled, so the user has to pick one of its two buttons.
        final Dialog dialogSupport = new Dialog(activity);
        dialogSupport.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSupport.setContentView(R.layout.dialog_added_cart);
        dialogSupport.setCancelable(false);

        Button btnViewCart = (Button) dialogSupport.findViewById(R.id.btnViewCart);
        Button btnContShop = (Button) dialogSupport.findViewById(R.id.btnContShop);

        btnViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before this activity finishes, whichever button is
                // pressed.
                dialogSupport.dismiss();
                startActivity(new Intent(activity, MyCartActivity.class));
                finish();
            }
        });

        btnContShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSupport.dismiss();
                finish();
            }
        });

        // A transparent window background leaves only the layout's own shape visible around the
        // buttons.
        dialogSupport.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSupport.show();
    }

    /**
     * Method -- Setting up the products details from DetailsActivity to MyCartActivity.
     *
     * @return mycartBean Object
     */
    public MyCartBean getMyCartObj() {
        // The first image, or the featured image of a product without images.
        String productImageURL = productDetailBean.getProductImageList().isEmpty() ? productDetailBean.getProductFeaturedSrc() : productDetailBean.getProductImageList().get(0).getSrc();
        // The spinner position is mapped through the same labelled list the spinner shows, so
        // position 3 gives quantity 3 and position 0 gives 0. The length spinner's selected item
        // is sent as text.
        int posNoOfItems = spinnerNoOfItems.getSelectedItemPosition();
        String[] numb = {getResources().getString(R.string.qnt), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
        int noOfProductItems = 0;
        if (posNoOfItems != 0)
            noOfProductItems = Integer.parseInt(numb[posNoOfItems]);
        // productSizeForCart holds the attributes_option of the last tapped length row. It stays
        // null if no row was ever tapped.
        // The unit price is productPriceForCart, as the server gives it, and the total is quantity
        // times that price. For example, 2 × "50" gives "100.0". The custom-size fields are sent
        // even when isCustomSizeFlag is 0, and then hold whatever the last custom entry left in
        // them.
        return new MyCartBean(0, productDetailBean.getProductId(), productDetailBean.getProductCategory(), productDetailBean.getProductTitle(),
                productPriceForCart,
                noOfProductItems, null, String.valueOf(noOfProductItems * Double.parseDouble(productPriceForCart)), productImageURL, 0, String.valueOf(spinnerLength.getSelectedItem()), productSizeForCart, isCustomSizeFlag, chest_size, length_field, sleeve_field, shoulder_field, bust_field, cuff_field, waist_field, hip_field);
    }

    /**
     * Method -- Perform Favourite/Unfavorite corresponding to the imageview
     *
     * @param v
     */
    public void addToFav(View v) {
        // Toggles the favourite state and updates the icon first. The stored favourite keeps the
        // current AppData.productJSON_Obj, and its first image or else its featured image.
        if (myFavouriteBAL.alreadyFavorite(productDetailBean.getProductId())) {
            ivFav.setImageResource(R.drawable.ic_fav_unselected_large);
            myFavouriteBAL.doUnFavorite(productDetailBean.getProductId());
            Toast.makeText(activity, activity.getResources().getString(R.string.prodRemovedFav), Toast.LENGTH_SHORT).show();
        } else {
            ivFav.setImageResource(R.drawable.ic_fav_selected_large);
            // The stored price is the product's base price from the JSON, not the price of a
            // tapped length.
            myFavouriteBAL.doFavorite(new MyFavouriteBean(productDetailBean.getProductId(), productDetailBean.getProductCategory(), productDetailBean.getProductTitle(), productDetailBean.getProductPrice(), productDetailBean.getProductImageList().isEmpty() ? productDetailBean.getProductFeaturedSrc() : productDetailBean.getProductImageList().get(0).getSrc(), 0, AppData.productJSON_Obj));
            Toast.makeText(activity, activity.getResources().getString(R.string.prodAddedFav), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method -- This method will be called after clicking the cart (bag) imageview.
     * Opens MyCartActivity when the cart is not empty.
     *
     * @param v
     */
    public void goToCart(View v) {
        // finish() removes this screen from the back stack after the cart opens, and with an empty
        // cart only the emptyCart message shows.
        if (AppData.cartSize > 0) {
            startActivity(new Intent(activity, MyCartActivity.class));
            finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.emptyCart), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method - Calling the slidingImageview to display
     *
     * @param position
     */
    protected void showPicker(int position) {
        // Opens the full-screen viewer over posters at the given index. Every styling choice after
        // this reads one flag from options, set fresh on each product parse.
        ImageViewer.Builder<String> imageViewer = new ImageViewer.Builder<String>(this, posters)
                .setStartPosition(position)
                .setOnDismissListener(getDismissListener());

        imageViewer.hideStatusBar(options.get(StylingOptions.Property.HIDE_STATUS_BAR));

        if (options.get(StylingOptions.Property.IMAGE_MARGIN)) {
            imageViewer.setImageMargin(this, R.dimen.image_margin);
        }

        if (options.get(StylingOptions.Property.CONTAINER_PADDING)) {
            imageViewer.setContainerPadding(this, R.dimen.image_margin);
        }

        if (options.get(StylingOptions.Property.IMAGES_ROUNDING)) {
            imageViewer.setCustomDraweeHierarchyBuilder(getRoundedHierarchyBuilder());
        }

        imageViewer.allowSwipeToDismiss(options.get(StylingOptions.Property.SWIPE_TO_DISMISS));

        imageViewer.allowZooming(options.get(StylingOptions.Property.ZOOMING));

        // A new overlay is made each time the viewer opens, and the change listener keeps its text
        // in step with the image shown.
        if (options.get(StylingOptions.Property.SHOW_OVERLAY)) {
            overlayView = new ImageOverlayView(this);
            imageViewer.setOverlayView(overlayView)
                    .setImageChangeListener(getImageChangeListener());
        }

        if (options.get(StylingOptions.Property.RANDOM_BACKGROUND)) {
            imageViewer.setBackgroundColor(getRandomColor());
        }

        if (options.get(StylingOptions.Property.POST_PROCESSING)) {
            imageViewer.setCustomImageRequestBuilder(ImageViewer.createImageRequestBuilder()
                    .setPostprocessor(new GrayscalePostprocessor()));
        }

        imageViewer.show();
    }

    private ImageViewer.OnImageChangeListener getImageChangeListener() {
        return new ImageViewer.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {
                // The viewer position indexes posters and descriptions, which always have the same
                // length, so the overlay shares that image's URL and shows the app name.
                String poster = posters[position];
                overlayView.setShareText(poster);
                overlayView.setDescription(descriptions[position]);
            }
        };
    }

    /**
     * Closing the viewer triggers nothing.
     */
    private ImageViewer.OnDismissListener getDismissListener() {
        return new ImageViewer.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        };
    }

    /**
     * Used only when the rounding option is on. It crops each image in the viewer to a circle.
     */
    private GenericDraweeHierarchyBuilder getRoundedHierarchyBuilder() {
        RoundingParams rounding = new RoundingParams();
        rounding.setRoundAsCircle(true);
        return GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(rounding);
    }

    private int getRandomColor() {
        Random random = new Random();
        // Each channel comes from nextInt(156), so it lies between 0 and 155 with full alpha. That
        // gives an opaque, fairly dark background, and red, green and blue are drawn
        // independently.
        return Color.argb(255, random.nextInt(256 - 100), random.nextInt(256 - 100), random.nextInt(256 - 100));
    }

}
