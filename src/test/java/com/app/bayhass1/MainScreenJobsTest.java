/*
 * Exercises MainActivity through Robolectric against a running shop server: the two-per-row
 * product grid, paging, the title filter, the drawer, the language and currency switches, the cart
 * button and the contact shortcuts. Scrolls, refreshes and taps are driven through the same
 * listeners the UI uses, some of them reached by reflection. Results are read from laid-out list
 * rows and from AppData statics, which hold paging, category and selection state. open stores the
 * language, builds the activity and waits until the grid, the categories and the currencies have
 * loaded, so each test that uses it starts from a filled first page.
 */
package com.app.bayhass1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.bal.UserBAL;
import com.app.bayhass1.bean.CellBean;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.bean.MyFavouriteBean;
import com.app.bayhass1.bean.UserBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Main screen and drawer jobs (issue 4), run against the shop server stand-in (14 products, 6 a page). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Shop.start();
        // These statics are set before every test, so each one starts logged out, with page 2 as
        // the next page to fetch, feed paging on and category paging off.
        AppData.userID = "";
        AppData.isLoginFromCart = false;
        AppData.pageNumber = 2;
        AppData.isLoadingMoreProd = true;
        AppData.isLoadingMoreCatProd = false;
    }

    private MainActivity open(String lang) {
        // The language must be stored before the activity is created because the screen picks its
        // strings then.
        app.getSharedPreferences("bayhassPrefs", Context.MODE_PRIVATE).edit().putString("lang", lang).commit();
        return opened(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private MainActivity opened(MainActivity a) {
        // The grid, the categories and the currencies arrive by separate requests, and all three
        // must be in before a test uses the drawer dialogs.
        Shop.waitFor(() -> a.mainScrAdapter != null && !SharedPrefsHelper.getInstance().getAllCategory().isEmpty()
                && !SharedPrefsHelper.getInstance().getAllCurrency().isEmpty());
        layout(a);
        return a;
    }

    private static void layout(MainActivity a) {
        View root = a.getWindow().getDecorView();
        // An exact 6000-pixel height lets the lists lay out every row at once. getChildAt can then
        // reach any row without scrolling, and child i is adapter row i.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    private static View row(MainActivity a, int i) {
        layout(a);
        return a.lvMain.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int flag(View v, int id) {
        ImageView iv = v.findViewById(id);
        // Returns 0 when the flag has no image; otherwise the resource id the drawable was created
        // from.
        return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /** The user scrolls lvMain so that its row "total - 3" is at the top (the app's paging point). */
    private static void scrollToEnd(MainActivity a) {
        // The listener is read from AbsListView's private field and called directly. Setting first
        // visible to count - 3 with 3 visible makes first + visible equal the total; on the first
        // page that is 0 + 3 = 3.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(a.lvMain, "mOnScrollListener");
        l.onScroll(a.lvMain, a.lvMain.getCount() - 3, 3, a.lvMain.getCount());
    }

    private static View moreRow(MainActivity a) {
        // The footer's more-products row stays visible while paging can go on, and is hidden once
        // an empty page arrives.
        return a.footerView.findViewById(R.id.tableRowMoreProd);
    }

    private static View drawerRow(MainActivity a, int position) {
        layout(a);
        return a.lvDrawer.getChildAt(position);
    }

    private static void tapDrawer(MainActivity a, int position) {
        View v = drawerRow(a, position);
        // An item click carrying the row's own view, as the drawer list itself would send it.
        a.lvDrawer.performItemClick(v, position, position);
        Shop.waitFor(() -> true);
    }

    private Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void productGridShowsFirstPageTwoARowWithPricesAndFlagsAndOpensDetails() {
        MainActivity a = open("en");
        // The first page holds six products in three rows of two.
        assertEquals(3, a.mainScrAdapter.getCount());
        View r0 = row(a, 0);
        assertEquals("Black Classic Abaya", text(r0, R.id.tvProductNameCell1));
        assertEquals("Classic Abayas", text(r0, R.id.tvProductCodeCell1));
        // Main grid prices keep one decimal place. A product not on sale hides the struck-through
        // regular price.
        assertEquals("SAR 350.0", text(r0, R.id.tvProductPriceCell1));
        assertEquals(View.GONE, r0.findViewById(R.id.tvProductRegPriceCell1).getVisibility());
        assertEquals(0, flag(r0, R.id.ivProductFlag1));
        assertEquals("Pearl Trim Abaya", text(r0, R.id.tvProductNameCell2));
        assertEquals("SAR 336.0", text(r0, R.id.tvProductPriceCell2));
        TextView struck = r0.findViewById(R.id.tvProductRegPriceCell2);
        assertEquals("SAR 420.0", struck.getText().toString());
        assertEquals(View.VISIBLE, struck.getVisibility());
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Cell 2 of row 0 is on sale, so it shows the sale price, a struck-through regular price
        // and the sale flag.
        assertEquals(R.drawable.sale_flg, flag(r0, R.id.ivProductFlag2));
        assertEquals(R.drawable.new_arrival_flg, flag(row(a, 1), R.id.ivProductFlag1));
        assertEquals(R.drawable.outofstoc_flg, flag(row(a, 2), R.id.ivProductFlag1));
        assertEquals(View.VISIBLE, row(a, 2).findViewById(R.id.cell2_cont).getVisibility());

        // Row 1, cell 2 is product 104. The tap records its id and its first category in AppData
        // before DetailsActivity starts.
        row(a, 1).findViewById(R.id.cell2_cont).performClick();
        assertEquals(DetailsActivity.class.getName(), target(next(a)));
        assertEquals("104", AppData.productIdSelectedFromMain);
        assertEquals("Colored Abayas", AppData.relatedProdCat);
    }

    @Test
    public void scrollingNearTheEndAppendsPagesUntilAnEmptyPageForFeedAndCategory() {
        MainActivity a = open("en");
        // The base then grows to 6 after page 2 and to 4 during the category run, always matching
        // the row count.
        assertEquals(3, AppData.productCompleteList.size());   // the filter's base holds each row once
        scrollToEnd(a);
        scrollToEnd(a); // while page 2 is on its way no second request goes out
        // One request moved pageNumber from 2 to 3.
        assertEquals(3, AppData.pageNumber);
        // Page 2 adds six products, which make three rows.
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 6);
        assertEquals(6, AppData.productCompleteList.size());
        assertEquals("Navy Classic Abaya", text(row(a, 3), R.id.tvProductNameCell2));
        scrollToEnd(a);
        // Page 3 adds the last two products, which fill row 7.
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 7);
        assertEquals("Pleated Classic Abaya", text(row(a, 6), R.id.tvProductNameCell2));
        scrollToEnd(a);
        // The next page is empty, so paging stops: the more row hides and pageNumber returns to 2.
        // A further scroll then sends nothing.
        Shop.waitFor(() -> moreRow(a).getVisibility() == View.GONE);
        assertFalse(AppData.isLoadingMoreProd);
        assertEquals(2, AppData.pageNumber);
        scrollToEnd(a);
        assertEquals(2, AppData.pageNumber);

        // home shows the "more" row again; a category: Classic Abayas, 7 products: 6, then 1 alone, then none
        tapDrawer(a, 0);
        assertEquals(View.VISIBLE, moreRow(a).getVisibility());
        // The categories row opens its dialog through the row view's own click, not through an
        // item click.
        drawerRow(a, 1).performClick();
        ListView cats = ShadowDialog.getLatestDialog().findViewById(R.id.lvCategory);
        // Index 3 in the dialog's list is Classic Abayas.
        cats.performItemClick(null, 3, 3);
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 3 && "Black Classic Abaya".equals(text(row(a, 0), R.id.tvProductNameCell1)));
        scrollToEnd(a);
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 4);
        View last = row(a, 3);
        assertEquals("Pleated Classic Abaya", text(last, R.id.tvProductNameCell1));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.cell2_cont).getVisibility());
        assertEquals(4, AppData.productCompleteList.size());
        scrollToEnd(a);
        Shop.waitFor(() -> moreRow(a).getVisibility() == View.GONE);
        // Category paging ends the same way as the feed does, by clearing its own flag.
        assertFalse(AppData.isLoadingMoreCatProd);
        assertEquals(4, a.mainScrAdapter.getCount());
    }

    @Test
    public void pullToRefreshReloadsFirstPageAndResetsPaging() {
        MainActivity a = open("en");
        scrollToEnd(a);
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 6);
        // The more row is hidden by hand so the refresh can be seen showing it again.
        moreRow(a).setVisibility(View.GONE);
        // The refresh listener is read from SwipeRefreshLayout's private field and called as a
        // pull would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(a.swipeRefreshLayout, "mListener");
        pull.onRefresh();
        // The refresh resets paging at once, before the reload arrives.
        assertEquals(2, AppData.pageNumber);
        assertTrue(AppData.isLoadingMoreProd);
        assertEquals(View.VISIBLE, moreRow(a).getVisibility());
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 3);
        a.etFilter.setText("Black Classic"); // the reloaded page replaces the old one in the filter's base
        assertEquals(1, a.mainScrAdapter.getCount());
        // If page 1 had been appended to the old six rows, Black Classic Abaya would match twice
        // and fill both cells. A single match leaves cell 2 hidden.
        assertEquals(View.INVISIBLE, row(a, 0).findViewById(R.id.cell2_cont).getVisibility());
    }

    @Test
    public void titleFilterShowsMatchesOnlyRepacksThemAndStopsPaging() {
        MainActivity a = open("en");
        // The grid's contents before filtering, kept to compare against after the filter is
        // cleared.
        String grid = shown(a);
        a.etFilter.setText("classic");
        // The two matches share a single row.
        assertEquals(1, a.mainScrAdapter.getCount());
        View r = row(a, 0);
        assertTrue(text(r, R.id.tvProductNameCell1).contains("Classic"));
        assertTrue(text(r, R.id.tvProductNameCell2).contains("Classic"));
        // While a filter is set, the footer is hidden and scrolling does not page.
        assertEquals(View.GONE, a.footerView.getVisibility());
        scrollToEnd(a);
        assertEquals(2, AppData.pageNumber);

        // an odd number of matches: the last one alone in its row, on every pass of the filter
        a.etFilter.setText("Evening");
        a.etFilter.setText("Evening Abaya");
        assertEquals(1, a.mainScrAdapter.getCount());
        r = row(a, 0);
        assertEquals("Midnight Evening Abaya", text(r, R.id.tvProductNameCell1));
        assertEquals(View.INVISIBLE, r.findViewById(R.id.cell2_cont).getVisibility());

        a.etFilter.setText("nothing like it");
        // With no match, the list is hidden and the no-items label is shown.
        assertEquals(View.GONE, a.lvMain.getVisibility());
        assertEquals(View.VISIBLE, a.tvNoItems.getVisibility());
        assertEquals("No items found", a.tvNoItems.getText().toString());

        a.etFilter.setText("");
        assertEquals(View.VISIBLE, a.lvMain.getVisibility());
        assertEquals(View.GONE, a.tvNoItems.getVisibility());
        assertEquals(View.VISIBLE, a.footerView.getVisibility());
        assertEquals(grid, shown(a));   // all back, in the grid's order

        // Evening Abayas, 103, 109 and 112: the hidden copy that fills 112's row never matches
        drawerRow(a, 1).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvCategory)).performItemClick(null, 2, 2);
        // Evening Abayas is index 2 in the dialog's list.
        Shop.waitFor(() -> "[103, 109, 112]".equals(shown(a)));
        a.etFilter.setText("l");
        // "l" matches 109 and 112 but not 103; "la" then matches only 112.
        assertEquals("[109, 112]", shown(a));
        a.etFilter.setText("la");
        assertEquals("[112]", shown(a));
        a.etFilter.setText("");
        assertEquals("[103, 109, 112]", shown(a));
    }

    /** The products the grid shows, row by row. */
    private static String shown(MainActivity a) {
        // Only visible cells are counted, so the hidden filler in an odd last row is left out.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < a.mainScrAdapter.getCount(); i++) {
            for (CellBean cell : a.mainScrAdapter.getItem(i).getCellBean()) {
                if (cell.isCellVisible()) {
                    ids.add(cell.getProductId());
                }
            }
        }
        return ids.toString();
    }

    @Test
    public void drawerLoggedOutTable() {
        MainActivity a = open("en");
        // Logged out, the drawer has eight rows: 0 home, 1 categories, 2 favourites, 3 branches, 4
        // language, 5 currency, 6 policy and 7 login.
        assertEquals(8, a.lvDrawer.getAdapter().getCount());
        tapDrawer(a, 2);
        // With no favourites stored, row 2 only shows a toast.
        assertEquals("Your favourites list is empty", ShadowToast.getTextOfLatestToast());
        tapDrawer(a, 3);
        assertEquals(BranchesActivityNew.class.getName(), target(next(a)));
        tapDrawer(a, 6);
        Intent policy = next(a);
        assertEquals(ActivityPolicy.class.getName(), target(policy));
        ActivityPolicy p = Robolectric.buildActivity(ActivityPolicy.class, policy).setup().get();
        assertEquals(app.getString(R.string.policyText), text(p.getWindow().getDecorView(), R.id.tvPolicy));
        ((android.view.ViewGroup) p.findViewById(R.id.linearLayoutPolicy)).getChildAt(0).performClick();
        assertTrue(p.isFinishing());

        // categories: the dialog lists the server's categories, a pick lists that category
        drawerRow(a, 1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView cats = d.findViewById(R.id.lvCategory);
        // The dialog lists five server categories.
        assertEquals(5, cats.getAdapter().getCount());
        assertEquals("Evening Abayas", cats.getAdapter().getItem(2).toString());
        cats.performItemClick(null, 2, 2);
        assertFalse(d.isShowing());
        // Evening Abayas has id 62. Its three products need two rows, with the second row half
        // empty.
        Shop.waitFor(() -> a.mainScrAdapter.getCount() == 2 && "62".equals(AppData.categoryId));
        assertEquals("Midnight Evening Abaya", text(row(a, 0), R.id.tvProductNameCell1));
        assertEquals(View.INVISIBLE, row(a, 1).findViewById(R.id.cell2_cont).getVisibility());

        tapDrawer(a, 0);
        // Home turns feed paging back on and category paging off.
        assertTrue(AppData.isLoadingMoreProd);
        assertFalse(AppData.isLoadingMoreCatProd);
        Shop.waitFor(() -> a.mainScrAdapter.getCount() >= 3);

        tapDrawer(a, 7);
        assertEquals(LoginActivity.class.getName(), target(next(a)));
        // Login starts LoginActivity and finishes the main screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerLoggedInTableAndLogout() {
        // Opens the app database so the inserts below have tables to write to.
        new DBBAL(app).openDatabase();
        // A stored user makes the screen open logged in.
        new UserBAL().insertRecord(new UserBean("1", "demo", "demo123", "demo@example.com", 1));
        // A stored favourite makes row 2 open the favourites list instead of showing a toast.
        new MyFavouriteBAL().doFavorite(new MyFavouriteBean(101, "Classic Abayas", "Black Classic Abaya", "350", "", 0, new JSONObject()));
        MainActivity a = open("en");
        // Logged in, the drawer has ten rows, including favourites at 2, account at 3, orders at
        // 4, branches at 5, policy at 8 and logout at 9.
        assertEquals(10, a.lvDrawer.getAdapter().getCount());
        tapDrawer(a, 2);
        assertEquals(MyFavoritesActivity.class.getName(), target(next(a)));
        tapDrawer(a, 3);
        assertEquals(AccountActivity.class.getName(), target(next(a)));
        tapDrawer(a, 4);
        assertEquals(MyOrdersActivity.class.getName(), target(next(a)));
        tapDrawer(a, 5);
        assertEquals(BranchesActivityNew.class.getName(), target(next(a)));
        tapDrawer(a, 8);
        assertEquals(ActivityPolicy.class.getName(), target(next(a)));

        tapDrawer(a, 9);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to log out?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling leaves the session in place and the drawer at ten rows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(10, a.lvDrawer.getAdapter().getCount());
        tapDrawer(a, 9);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.waitFor(() -> true);
        // Confirming clears the user row and the isLogin pref, and rebuilds the drawer with eight
        // rows, with row 7 back to Login.
        assertEquals(8, a.lvDrawer.getAdapter().getCount());
        assertFalse(new UserBAL().alreadyLogin());
        assertFalse(app.getSharedPreferences("bayhassPrefs", 0).getBoolean("isLogin", true));
        assertEquals("Login", text(drawerRow(a, 7), R.id.tvLvDrawerRow));
    }

    @Test
    public void languageSwitchesFromDrawerAndActionBarAndRestartsInIt() {
        MainActivity a = open("en");
        View langRow = drawerRow(a, 4);
        assertEquals("Choose Language", text(langRow, R.id.tvLvDrawerRow));
        langRow.performClick();
        // The language buttons sit inside the drawer row. Picking Arabic stores ar, finishes the
        // screen and leaves a restart intent to be read by next.
        langRow.findViewById(R.id.btnArabic).performClick();
        assertEquals("ar", app.getSharedPreferences("bayhassPrefs", 0).getString("lang", ""));
        assertTrue(a.isFinishing());
        // The screen rebuilt from that intent loads in Arabic and stores isRTL as true.
        MainActivity ar = opened(Robolectric.buildActivity(MainActivity.class, next(a)).setup().get());
        assertEquals("ar", AppData.language);
        assertEquals("الرئيسية", text(drawerRow(ar, 0), R.id.tvLvDrawerRow));
        assertTrue(SharedPrefsHelper.getInstance().get("isRTL", false));
        // The drawer is opened without animation. In RTL the content frame moves left by the
        // drawer's width; in LTR it moves right by the same width.
        ar.mDrawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(ar.left_drawer.getWidth() > 0);
        assertEquals(-ar.left_drawer.getWidth(), ar.container_frame.getTranslationX(), 0.01f);

        // The action bar's English item switches the language back in the same way.
        assertTrue(shadowOf(ar).clickMenuItem(R.id.menu_item_english));
        assertEquals("en", app.getSharedPreferences("bayhassPrefs", 0).getString("lang", ""));
        MainActivity en = opened(Robolectric.buildActivity(MainActivity.class, next(ar)).setup().get());
        assertEquals("Home", text(drawerRow(en, 0), R.id.tvLvDrawerRow));
        assertFalse(SharedPrefsHelper.getInstance().get("isRTL", true));
        en.mDrawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals(en.left_drawer.getWidth(), en.container_frame.getTranslationX(), 0.01f);
    }

    @Test
    public void aRecycledDrawerRowShowsItsOwnCategoryButtons() {
        MainActivity a = open("en");
        ListView lv = a.lvDrawer;
        // Row 1's view is kept and passed back as convertView for row 0 after the language becomes
        // ar, as a list would recycle it. The row must set its own category buttons again, showing
        // Arabic and hiding English.
        View recycled = lv.getAdapter().getView(1, null, lv);
        lv.getAdapter().getView(2, null, lv);   // a later row is inflated
        AppData.language = "ar";
        lv.getAdapter().getView(0, recycled, lv);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.btnAbbayaClassicArabic).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.btnAbbayaClassic).getVisibility());
    }

    @Test
    public void currencyDialogListsServerCurrenciesAndAPickRedrawsPrices() {
        MainActivity a = open("en");
        drawerRow(a, 5).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.lvCurrency);
        assertEquals(3, list.getAdapter().getCount()); // KWD has rate -1: not offered
        assertEquals("USD ($)", list.getAdapter().getItem(1).toString());
        // USD sits at index 1. Picking it closes the dialog and redraws the visible prices.
        list.performItemClick(null, 1, 1);
        assertFalse(d.isShowing());
        View r0 = row(a, 0);
        // These values match a rate of 0.27: 350 gives 94.5 shown as 95.0, 336 gives 90.72 shown
        // as 91.0, and 420 gives 113.4 shown as 113.0.
        assertEquals("$ 95.0", text(r0, R.id.tvProductPriceCell1));
        assertEquals("$ 91.0", text(r0, R.id.tvProductPriceCell2));
        assertEquals("$ 113.0", text(r0, R.id.tvProductRegPriceCell2));
    }

    @Test
    public void cartButtonShowsBadgeAndOpensCartOrSaysItIsEmpty() {
        MainActivity a = open("en");
        // ivCart and badge are statics; after the second open they act on screen b.
        MainActivity.ivCart.performClick();
        assertEquals("Your cart is empty", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        // A cart row is written straight to the table, and the next screen's badge counts it.
        new MyCartBAL().insertRecord(new MyCartBean(0, 101, "Classic Abayas", "Black Classic Abaya", "350", 2, "0", "700",
                "", 0, "54", "M", 0, "", "", "", "", "", "", "", ""));
        MainActivity b = open("en");
        assertEquals("1", MainActivity.badge.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.badge.getVisibility());
        MainActivity.ivCart.performClick();
        assertEquals(MyCartActivity.class.getName(), target(next(b)));
    }

    @Test
    public void contactShortcutsSendTheirIntents() {
        MainActivity a = open("en");
        a.icTelphone.performClick();
        // The phone shortcut first asks for CALL_PHONE and starts no call intent.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(next(a).getAction())); // only the permission request
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Simulates a grant: the result callback with the screen's request code then places the
        // call.
        a.onRequestPermissionsResult(a.CALL_PERM_REQCODE, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:%2B15555550100", call.getDataString());

        // The messaging shortcut only toasts until its package is installed in the shadow package
        // manager. After that it starts a chooser around an smsto intent bound to that package.
        a.icWhatsapp.performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(wa);
        a.icWhatsapp.performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sms.getPackage());
        assertEquals("smsto:+15555550100", sms.getDataString());

        // The social shortcuts start view intents. The second one is bound to its app's package.
        a.icFB.performClick();
        assertEquals(MainActivity.FACEBOOK_URL, next(a).getDataString());
        a.icInsta.performClick();
        Intent insta = next(a);
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals("http://instagram.com/_u/examplestore_", insta.getDataString());
        a.icSnapchat.performClick();
        Intent snap = next(a);
        assertEquals(Intent.ACTION_VIEW, snap.getAction());
        assertEquals("https://snapchat.com/add/examplestore.shop", snap.getDataString());
    }

    @Test
    public void startSubscribesToThePushTopicAndLogsThatNothingWasSubscribed() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Console output is captured during open and restored in finally even if open throws, so
        // later output prints normally.
        System.setOut(new PrintStream(log, true));
        try {
            open("en");
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("--Firebase topics message: Not subscribed, failed"));
    }

    @Test
    public void withoutNetworkTheScreenSaysSoAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is made the active network before the screen is built, so
        // the screen's start-up check finds no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.getSharedPreferences("bayhassPrefs", Context.MODE_PRIVATE).edit().putString("lang", "en").commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.waitFor(() -> true);
        assertEquals(View.VISIBLE, a.tvNoInternet.getVisibility());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Without a network, no grid adapter is created.
        assertNull(a.mainScrAdapter);
        tapDrawer(a, 3);
        assertNull(next(a));
        // Two toasts appear: one on opening and one for the drawer tap, which starts nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        // back online, a pull to refresh loads the grid and the label goes
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.swipeRefreshLayout, "mListener")).onRefresh();
        // With the network back, the refresh listener called above builds the adapter and the
        // no-internet label is hidden.
        Shop.waitFor(() -> a.mainScrAdapter != null);
        assertEquals(View.GONE, a.tvNoInternet.getVisibility());
    }
}
