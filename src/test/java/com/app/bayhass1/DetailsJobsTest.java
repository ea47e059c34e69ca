/*
 * Drives the product details screen and the favourites list through Robolectric, using product
 * JSON read from the server whose base address is in the shop.url system property, and checks how
 * both hand off to the cart. Each test opens DetailsActivity in one of two ways: by seeding
 * AppData's selected id, related category and product JSON and starting it with a plain intent, or
 * by tapping a main grid cell and following the intent that tap records. Helpers lay out
 * RecyclerViews so their rows exist, find the add-to-cart control by its label, and read the
 * latest toast or dialog. Results are checked on widgets, on the cart and favourites tables
 * through MyCartBAL and MyFavouriteBAL, and on AppData and the static cart badges.
 */
package com.app.bayhass1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.bean.CellBean;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rjsv.expconslayout.ExpandableConstraintLayout;

/** Product details and favourites (issue 5), against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    /**
     * Built fresh before each test. openFromGrid reads its grid adapter, and its static badge is
     * checked after a cart add.
     */
    MainActivity main;

    @Before
    public void openMain() {
        Shop.start();
        // The cart size and the login-from-cart flag are statics, so they are reset here. The cart
        // button and badge checks then start from zero.
        AppData.cartSize = 0;
        AppData.isLoginFromCart = false;
        // The language is stored before MainActivity is built because the screen reads it at
        // creation. commit writes it at once rather than in the background.
        RuntimeEnvironment.getApplication().getSharedPreferences("bayhassPrefs", 0).edit().putString("lang", "en").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens details the way MainScreenAdapter does, with the product's JSON from the shop's product list. */
    static DetailsActivity openDetails(int productId) throws Exception {
        // Only pages 1 to 3 are searched. A product past the third page ends in the AssertionError
        // below.
        for (int page = 1; page <= 3; page++) {
            // English and SAR are fixed in the query, so the names and prices in the JSON come in
            // that language and currency.
            URL url = new URL(System.getProperty("shop.url") + "?mode=api&action=products&lang=en&currency=sar&page=" + page);
            String body = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
            JSONArray products = new JSONObject(body).getJSONObject("data").getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.getInt("id") == productId) {
                    // The intent below carries no extras, so the screen gets its product from
                    // these three statics, and they must be set before open builds it. The related
                    // category is the product's first listed category.
                    AppData.productIdSelectedFromMain = String.valueOf(productId);
                    AppData.relatedProdCat = product.getJSONArray("categories").getString(0);
                    AppData.productJSON_Obj = product;
                    return open(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class));
                }
            }
        }
        throw new AssertionError("no product " + productId);
    }

    /** Taps the product's cell in the main grid and opens the details screen it starts. */
    DetailsActivity openFromGrid(int productId) {
        // The grid adapter only exists once the first page has arrived, so the scan waits for it.
        Shop.waitFor(() -> main.mainScrAdapter != null);
        for (int row = 0; row < main.mainScrAdapter.getCount(); row++) {
            CellBean[] cells = main.mainScrAdapter.getItem(row).getCellBean();
            // Each grid row holds two cells: cell 0 maps to cell1_cont and cell 1 to cell2_cont.
            // The visibility check skips a hidden filler cell.
            for (int c = 0; c < 2; c++) {
                if (cells[c].isCellVisible() && cells[c].getProductId() == productId) {
                    // The row view is inflated on its own with a throwaway ListView parent. The
                    // tap therefore goes through the cell's own click listener, not through a list
                    // item click.
                    View rowView = main.mainScrAdapter.getView(row, null, new ListView(main));
                    rowView.findViewById(c == 0 ? R.id.cell1_cont : R.id.cell2_cont).performClick();
                    // The click only records a start request. The details screen is built from
                    // that recorded intent.
                    return open(DetailsActivity.class, shadowOf(main).getNextStartedActivity());
                }
            }
        }
        throw new AssertionError("product " + productId + " not on the first page");
    }

    /**
     * Checks that the intent targets the wanted class. It then runs the activity through create,
     * start and resume, and drains the main looper so posted UI work has run before any assertion.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so the list first
     * gets an exact 1080 by 400 pixel box. A position whose row falls outside those 400 pixels has
     * no holder.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Robolectric's shadow drawable records the resource id it was inflated from, so icons can be
     * compared by their R.drawable id.
     */
    static int resOf(ImageView iv) {
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowProductImagesAndThumbnails() throws Exception {
        DetailsActivity d = openFromGrid(102);
        assertEquals("Pearl Trim Abaya", text(d, R.id.tvProductDeName));
        assertEquals("Classic Abayas", text(d, R.id.tvProductDeCat));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layDesc).getVisibility());
        assertEquals("Classic cut with pearl trim on the sleeves.", text(d, R.id.tvProductDesc));
        assertEquals(4, d.spinnerLength.getAdapter().getCount());   // the sizes, under the attribute's name
        assertEquals("S", d.spinnerLength.getAdapter().getItem(0));
        assertEquals("Size", text(d, R.id.tvSizeLBL));
        assertEquals(21, d.spinnerNoOfItems.getAdapter().getCount());
        // ViewFlow holds one child per product image. Three children match the three thumbnails in
        // rvProductImages.
        ViewFlow flow = d.findViewById(R.id.viewflow);
        assertEquals(3, flow.getChildCount());
        assertEquals(3, d.rvProductImages.getAdapter().getItemCount());
        // Tapping the third thumbnail swaps the main image, and the shown index is kept as the
        // main view's tag.
        row(d.rvProductImages, 2).performClick();
        assertEquals(2, d.ivProductMain.getTag());
        // a product without a description hides that block
        assertEquals(View.GONE, openFromGrid(104).findViewById(R.id.layDesc).getVisibility());
    }

    /**
     * Finds the add-to-cart control by its localized label text across the whole window and taps
     * the first match. If another view carried the same text and came first, that view would be
     * tapped instead.
     */
    static void addToCart(DetailsActivity d) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, d.getString(R.string.lbl_add_to_cart), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Robolectric keeps the toasts shown during a test. This returns only the newest one's text,
     * so each check sees just the latest message.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void lengthPickShowsConvertedSaleOrRegularPriceAndFirstOpensCustomForm() throws Exception {
        // The symbol and rate are saved before the screen opens because the price is converted
        // with them when a length is picked. The symbol is stored as an HTML entity and shows on
        // screen as "$".
        SharedPrefsHelper.getInstance().save("default_currency", "&#36;");
        SharedPrefsHelper.getInstance().save("default_currency_rate", 0.27f);
        DetailsActivity d = openDetails(102);   // 420 SAR, on sale at 336
        RecyclerView lengths = d.rvProductLength;
        // Five length entries. Position 0 is the custom-size entry; the later ones are numeric
        // lengths, such as 52 at position 1.
        assertEquals(5, lengths.getAdapter().getItemCount());
        assertEquals("52", ((TextView) row(lengths, 1).findViewById(R.id.tvProductLength)).getText().toString());
        row(lengths, 1).performClick();
        // The picked entry gets the black outlined background.
        assertEquals(R.drawable.cust_border_blck_outline_sq,
                shadowOf(row(lengths, 1).findViewById(R.id.layCont).getBackground()).getCreatedFromResId());
        assertEquals("$", text(d, R.id.tvProductDeCurr));
        assertEquals("91.0", text(d, R.id.tvProductDePrice));           // 336 * 0.27 = 90.72
        TextView reg = d.findViewById(R.id.tvProductDeRegPrice);
        assertEquals(View.VISIBLE, reg.getVisibility());
        assertEquals("$ 113.0", reg.getText().toString());               // 420 * 0.27 = 113.4
        assertTrue((reg.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // A numeric length keeps the measurement form hidden. Only position 0 opens it, as the
        // next taps show.
        assertEquals(View.GONE, d.findViewById(R.id.layCustomSize).getVisibility());
        row(lengths, 0).performClick();
        assertEquals("Custom Size", ((TextView) row(lengths, 0).findViewById(R.id.tvProductLength)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.layCustomSize).getVisibility());
        // a product not on sale shows its regular price only
        DetailsActivity plain = openDetails(101);   // 350 SAR
        row(plain.rvProductLength, 2).performClick();
        assertEquals("95.0", text(plain, R.id.tvProductDePrice));        // 94.5 rounds up
        assertEquals(View.GONE, plain.findViewById(R.id.tvProductDeRegPrice).getVisibility());
    }

    @Test
    public void addToCartWritesRowCountsBadgesAndOffersCart() throws Exception {
        DetailsActivity d = openDetails(101);
        // Position 2 is the length 54. Spinner index 3 is the XL size, and quantity index 2 gives
        // a quantity of 2, as the stored row shows.
        row(d.rvProductLength, 2).performClick();
        d.spinnerLength.setSelection(3);
        d.spinnerNoOfItems.setSelection(2);
        addToCart(d);
        // The cart table holds exactly one row, the one written by this tap.
        ArrayList<MyCartBean> cart = new MyCartBAL().getAllRecords();
        assertEquals(1, cart.size());
        assertEquals(101, cart.get(0).getProductId());
        assertEquals("350", cart.get(0).getProductPrice());   // as the server gives it; the cart converts
        assertEquals(2, cart.get(0).getProductQuantity());
        assertEquals("54", cart.get(0).getProductSize());
        assertEquals("XL", cart.get(0).getProductLength());   // the picked size, sent with the order
        // The add also raises AppData.cartSize and both screens' static badges to 1.
        assertEquals(1, AppData.cartSize);
        assertEquals("1", MainActivity.badge.getText().toString());
        assertEquals("1", DetailsActivity.badge.getText().toString());
        // The confirmation dialog offers the cart. Its view-cart button starts MyCartActivity and
        // finishes the details screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnViewCart).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
    }

    @Test
    public void addToCartChecksLengthMeasurementsAndQuantity() throws Exception {
        DetailsActivity d = openDetails(102);
        // The checks run in order, length first. With nothing picked, only the select-size toast
        // appears.
        addToCart(d);
        assertEquals(d.getString(R.string.selectSize), toast());
        row(d.rvProductLength, 0).performClick();          // custom size, nothing measured
        d.spinnerNoOfItems.setSelection(1);
        // A quantity is chosen, but the custom-size measurements are empty. Every one of the eight
        // fields gets an error, and nothing reaches the cart.
        addToCart(d);
        int[] fields = {R.id.etChestIN, R.id.etLengthIN, R.id.etSleeveLengthIN, R.id.etShoulderIN,
                R.id.etBicepLengthIN, R.id.etCuffIN, R.id.etWaistSizeIN, R.id.etHipSizeIN};
        for (int id : fields) {
            assertNotNull(((EditText) d.findViewById(id)).getError());
        }
        assertEquals(0, new MyCartBAL().getAllRecords().size());
        for (int id : fields) {
            ((EditText) d.findViewById(id)).setText("40");
        }
        // Quantity index 0 is the no-choice entry. Even with every measurement filled, the add is
        // refused with the quantity toast, and the cart size stays 0.
        d.spinnerNoOfItems.setSelection(0);
        addToCart(d);
        assertEquals(d.getString(R.string.selectNoOfItems), toast());
        assertEquals(0, new MyCartBAL().getAllRecords().size());
        assertEquals(0, AppData.cartSize);
        // Index 3 passes every check. The stored row is flagged custom, keeps the measurements as
        // text, and takes 102's sale price of 336 unconverted.
        d.spinnerNoOfItems.setSelection(3);
        addToCart(d);
        MyCartBean row = new MyCartBAL().getAllRecords().get(0);
        assertEquals(1, row.isCustomSizeFlag);
        assertEquals("40", row.hip_field);
        assertEquals("336", row.getProductPrice());
        // Continue-shopping also finishes the screen, but it starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContShop).performClick();
        assertTrue(d.isFinishing());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void favouriteToggleStoresAndRemoves() throws Exception {
        DetailsActivity d = openDetails(103);
        ImageView fav = d.findViewById(R.id.ivFav);
        // The heart starts unselected because 103 is not in the favourites table. Each tap flips
        // the icon, the table row and the toast together.
        assertEquals(R.drawable.ic_fav_unselected_large, resOf(fav));
        fav.performClick();
        assertEquals(R.drawable.ic_fav_selected_large, resOf(fav));
        assertTrue(new MyFavouriteBAL().alreadyFavorite(103));
        assertEquals(d.getString(R.string.prodAddedFav), toast());
        fav.performClick();
        assertEquals(R.drawable.ic_fav_unselected_large, resOf(fav));
        assertFalse(new MyFavouriteBAL().alreadyFavorite(103));
        assertEquals(d.getString(R.string.prodRemovedFav), toast());
    }

    @Test
    public void mainImageOpensViewerFromShownImage() throws Exception {
        DetailsActivity d = openDetails(103);
        // Showing the second thumbnail first makes the viewer open on image index 1 rather than 0.
        row(d.rvProductImages, 1).performClick();
        d.ivProductMain.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        TextView desc = viewer.findViewById(R.id.tvOverlayDescription);
        assertEquals(d.getString(R.string.app_name), desc.getText().toString());
        // Share starts a chooser. The actual share intent sits in the chooser's EXTRA_INTENT and
        // carries the shown image's URL as its text.
        viewer.findViewById(R.id.btnOverlayShare).performClick();
        Intent share = shadowOf(d).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(d.posters[1], sent.getStringExtra(Intent.EXTRA_TEXT));
        // posters holds the image URLs in product order, so index 1 is the product's second image
        // file.
        assertTrue(d.posters[1].endsWith("103-2.png"));
    }

    @Test
    public void sizeChartsExpandCollapseAndMeasureDialog() throws Exception {
        DetailsActivity d = openDetails(101);
        ExpandableConstraintLayout chart = d.findViewById(R.id.exrLaySizeChart);
        ImageView icon = d.findViewById(R.id.ivPlusSizeIn);
        assertFalse(chart.isExpanded());
        // The frame toggles the chart with an animation. Idling the looper for two seconds lets
        // the animation end before isExpanded is read.
        d.findViewById(R.id.framLayExpSizeChart).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(chart.isExpanded());
        // The icon is the minus box while the chart is open and goes back to the plus box when it
        // closes.
        assertEquals(R.drawable.sharp_indeterminate_check_box_black_48, resOf(icon));
        d.findViewById(R.id.framLayExpSizeChart).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(chart.isExpanded());
        assertEquals(R.drawable.sharp_add_box_black_48, resOf(icon));
        // layM2 opens a measurement dialog, which its ivClose dismisses.
        d.findViewById(R.id.layM2).performClick();
        Dialog measure = ShadowDialog.getLatestDialog();
        assertTrue(measure.isShowing());
        measure.findViewById(R.id.ivClose).performClick();
        assertFalse(measure.isShowing());
    }

    @Test
    public void relatedProductsShownAndTapRebuildsScreen() throws Exception {
        DetailsActivity d = openDetails(101);
        // The favourite, the custom size and its price are all set on 101 first, so the test can
        // see each of them reset when the screen switches product.
        d.findViewById(R.id.ivFav).performClick();
        row(d.rvProductLength, 0).performClick();   // custom size: a price and the measurement form
        // Related products arrive from a separate request after the screen opens, so the test
        // waits for a filled grid.
        Shop.waitFor(() -> d.lvRelatedProducts.getAdapter() != null && d.lvRelatedProducts.getAdapter().getCount() > 0);
        AdapterView<?> grid = d.lvRelatedProducts;
        assertEquals(7, grid.getAdapter().getCount());   // the Classic Abayas, this one included
        // The test does not fix the grid's order, so 102's index is looked up in
        // relatedProductBeans.
        int sale = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (d.relatedProductBeans.get(i).getId() == 102) {
                sale = i;
            }
        }
        View cell = grid.getAdapter().getView(sale, null, grid);
        // Related cells show SAR prices with no decimals, whereas the main grid shows 336.0.
        assertEquals("SAR 336", ((TextView) cell.findViewById(R.id.tvProductPrice1)).getText().toString());
        assertEquals("SAR 420", ((TextView) cell.findViewById(R.id.tvProductRegPrice)).getText().toString());
        assertEquals(R.drawable.sale_flg, resOf((ImageView) cell.findViewById(R.id.ivProductFlag1)));
        // An item click in this grid rebuilds the same activity for 102 instead of starting a new
        // one, which is why d is checked again.
        grid.performItemClick(cell, sale, sale);
        assertEquals("Pearl Trim Abaya", text(d, R.id.tvProductDeName));
        assertEquals("102", AppData.productIdSelectedFromMain);
        // as on a first open: its own heart, no price until a length is picked, the form closed
        assertEquals(R.drawable.ic_fav_unselected_large, resOf(d.findViewById(R.id.ivFav)));
        assertEquals("", text(d, R.id.tvProductDePrice));
        assertEquals(View.GONE, d.findViewById(R.id.tvProductDeRegPrice).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.layCustomSize).getVisibility());
        // The grid is emptied at once and refilled by a new request. It therefore reads 0 here
        // before the wait for 7 succeeds.
        assertEquals(0, grid.getAdapter().getCount());
        Shop.waitFor(() -> d.lvRelatedProducts.getAdapter().getCount() == 7);
    }

    @Test
    public void relatedTapInTheFetchedProductsGridOpensTheTappedProduct() throws Exception {
        DetailsActivity d = openDetails(101);
        // The screen's own related request is allowed to finish first, so its result cannot
        // overwrite the one fetched next.
        Shop.waitFor(() -> d.lvRelatedProducts.getAdapter() != null && d.lvRelatedProducts.getAdapter().getCount() == 7);
        // getSingleProducts refills the same grid, six entries here, through relatedProductList
        // rather than relatedProductBeans.
        new ServiceCall(d).getSingleProducts("101", null);   // get_product: the others of its category
        Shop.waitFor(() -> d.lvRelatedProducts.getAdapter().getCount() == 6);
        int tapped = 0;
        while (d.relatedProductList.get(tapped).getId() != 102) {
            tapped++;
        }
        // A tap on this list finishes the screen and starts a new details screen, unlike the
        // in-place rebuild in the previous test.
        d.lvRelatedProducts.performItemClick(null, tapped, tapped);
        assertTrue(d.isFinishing());
        assertEquals("Pearl Trim Abaya", text(open(DetailsActivity.class, shadowOf(d).getNextStartedActivity()), R.id.tvProductDeName));
    }

    @Test
    public void twoDetailsScreensEachTakeTheirOwnThumbnailAndLengthTaps() throws Exception {
        DetailsActivity first = openDetails(103);
        DetailsActivity second = openDetails(101);
        // Thumbnail and length taps on the first screen must not reach the second screen, which
        // keeps tag 0 and an empty price.
        row(first.rvProductImages, 2).performClick();
        assertEquals(2, first.ivProductMain.getTag());
        assertEquals(0, second.ivProductMain.getTag());
        row(first.rvProductLength, 1).performClick();
        assertEquals("690.0", text(first, R.id.tvProductDePrice));
        assertEquals("", text(second, R.id.tvProductDePrice));
    }

    @Test
    public void productWithoutImagesGoesToCartAndFavouritesWithItsFeaturedImage() throws Exception {
        // openDetails is used here only to load 104's JSON into AppData. The test then empties the
        // images array and opens a second screen from that edited object.
        openDetails(104);
        AppData.productJSON_Obj.put("images", new JSONArray());
        DetailsActivity d = open(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class));
        row(d.rvProductLength, 1).performClick();
        d.spinnerNoOfItems.setSelection(1);
        addToCart(d);
        String featured = AppData.productJSON_Obj.getString("featured_src");
        // With no images, both the cart row and the favourite store the featured_src URL.
        assertEquals(featured, new MyCartBAL().getAllRecords().get(0).getImageURL());
        d.findViewById(R.id.ivFav).performClick();
        assertEquals(featured, new MyFavouriteBAL().getAllRecords().get(0).getProductImageURL());
    }

    @Test
    public void cartButtonOpensCartOrSaysEmpty() throws Exception {
        DetailsActivity d = openDetails(101);
        // With AppData.cartSize at 0 the button only toasts. Setting that static to 1, with the
        // cart table still empty, is enough for the same tap to open the cart.
        d.findViewById(R.id.ivCartDetailActivity).performClick();
        assertEquals(d.getString(R.string.emptyCart), toast());
        assertNull(shadowOf(d).getNextStartedActivity());
        AppData.cartSize = 1;
        d.findViewById(R.id.ivCartDetailActivity).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesListFilterRemoveOpenAndCart() throws Exception {
        // Favourites are added in the order 102, 101, 103, and the list's first two rows follow
        // that order.
        openDetails(102).findViewById(R.id.ivFav).performClick();
        openDetails(101).findViewById(R.id.ivFav).performClick();
        openDetails(103).findViewById(R.id.ivFav).performClick();
        // The currency is saved before the list screen opens. 336 * 0.27 = 90.72 shows here as "$
        // 91", with no decimal part.
        SharedPrefsHelper.getInstance().save("default_currency", "&#36;");
        SharedPrefsHelper.getInstance().save("default_currency_rate", 0.27f);
        MyFavoritesActivity f = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
        ListView list = f.findViewById(R.id.lvMyFavorites);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Pearl Trim Abaya", ((TextView) first.findViewById(R.id.tvOrderDate)).getText().toString());
        assertEquals("$ 91", ((TextView) first.findViewById(R.id.tvProductPrice)).getText().toString());
        EditText filter = f.findViewById(R.id.etFavFilter);
        // A filter with no match hides the list and shows the empty label.
        filter.setText("zzz");
        assertEquals(View.VISIBLE, f.findViewById(R.id.tvNoFavItems).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Matching ignores case: BLACK finds only Black Classic Abaya.
        filter.setText("BLACK");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        filter.setText("");
        // With the filter cleared, row 1 is 101. Its add-to-cart button opens the details screen
        // rather than writing a cart row.
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.btnAddToCart).performClick();
        DetailsActivity d = open(DetailsActivity.class, shadowOf(f).getNextStartedActivity());
        assertEquals("Black Classic Abaya", text(d, R.id.tvProductDeName));
        // removing the first row keeps the screen open, and a later filter does not bring it back
        removeFirstFavourite(list);
        assertFalse(new MyFavouriteBAL().alreadyFavorite(102));
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(f.isFinishing());
        // The filter works from the list as it stands after the removal, so 102 stays out and two
        // rows remain.
        filter.setText("abaya");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Black Classic Abaya", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvOrderDate)).getText().toString());
        // The favourites screen's cart icon also goes by AppData.cartSize.
        f.findViewById(R.id.ImageViewCartFav).performClick();
        assertEquals(f.getString(R.string.emptyCart), toast());
        AppData.cartSize = 2;
        f.findViewById(R.id.ImageViewCartFav).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        // the screen closes once the last favourite is removed
        removeFirstFavourite(list);
        assertFalse(f.isFinishing());
        removeFirstFavourite(list);
        assertTrue(f.isFinishing());
    }

    /**
     * Taps the heart on a freshly built first row, confirms the AlertDialog, and drains the main
     * looper. The removal and the list refresh have then run before the caller checks.
     */
    static void removeFirstFavourite(ListView list) {
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivProductFavIcon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
