/*
 * Robolectric tests of the cart, order confirmation, payment, receipt, order list and order detail
 * screens, run against the local cart database and the server named by the "shop.url" system
 * property. setUp resets the static AppData and payment flags and the app preferences, opens the
 * database and gives the package a signing certificate. Tests seed state directly: cart rows
 * through MyCartBAL, users and orders through POST requests in api(), and billing fields in
 * preferences. They then drive the screens by clicking views found by their text, and check texts,
 * started intents, dialogs, toasts and the records the server returns.
 */
package com.app.bayhass1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bal.UserBAL;
import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.bean.UserBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.oppwamobile.PaymentData;
import com.app.bayhass1.oppwamobile.activity.CustomUIActivity;
import com.app.bayhass1.util.AppData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;

import paymentgateway.PaymentGateway;

/** Issue 6: cart, checkout with online payment, receipt, orders and order detail (shop stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * The Robolectric application, set up again before every test.
     */
    private Application app;
    /**
     * The "bayhassPrefs" preferences that the screens read for language, currency, login and
     * billing.
     */
    private SharedPreferences prefs;

    /**
     * Tests change static state: currency, rate, user, cart size and the payment flag, so each is
     * reset to SAR at rate 1 with no user and an empty cart.
     */
    @Before
    public void setUp() throws Exception {
        Shop.start();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("bayhassPrefs", 0);
        prefs.edit().putString("lang", "en").commit();
        AppData.language = "en";
        AppData.currency = "sar";
        AppData.currencyRateValue = 1;
        AppData.userID = "";
        AppData.isLoginFromCart = false;
        AppData.cartSize = 0;
        OrderConfirmationActivity.isPaymentSuccessfull = false;
        // The database is opened before any BAL object reads or writes cart or user rows.
        new DBBAL(app).openDatabase();
        // The device's part: the app's signing certificate, which LoginActivity.printKeyhash reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
    }

    /**
     * Two rows, 2 x 336 and 1 x 280, give subtotal 672 + 280 = 952 with shipping 0, and that is
     * the grand total.
     */
    @Test
    public void cartShowsTotalsRemovesRowsAndBuysAll() {
        addToCart(102, "336.0", 2, 0);
        addToCart(101, "280.0", 1, 0);
        openMain();
        MyCartActivity cart = open(MyCartActivity.class);
        ListView lv = cart.findViewById(R.id.lv_mycart);
        View row = row(lv, 0);
        // text() joins the values of the listed views with "|".
        assertEquals("Abaya 102|SAR 336.0|2|SAR 672.0", text(row, R.id.tvOrderDate, R.id.tvProductPrice, R.id.tvQuantity, R.id.tvSubtotal));
        assertEquals("SAR 952.0|SAR 0|SAR 952.0", text(cart, R.id.tvSubTotalPrice, R.id.tvTotalShippingPrice, R.id.tvGrandTotalPrice));

        // Removing asks first: the negative button keeps both rows, and the positive one deletes
        // the row from the list and the database.
        row(lv, 1).findViewById(R.id.ivRemove).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, lv.getAdapter().getCount());
        row(lv, 1).findViewById(R.id.ivRemove).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(1, new MyCartBAL().getAllRecords().size());
        // Only the 672 row is left.
        assertEquals("SAR 672.0", text(cart, R.id.tvGrandTotalPrice));
        // The cart screen and the main screen each have a badge, and both must show the new count
        // of 1.
        assertEquals("1|1", MyCartActivity.badge.getText() + "|" + MainActivity.badge.getText());

        // logged out: buy all asks to log in, and the login leads back to the cart
        click(cart, R.string.lbl_buy_all);
        // With no user, buy all asks to log in and shows the loginFromCartNote message.
        assertEquals(app.getString(R.string.loginFromCartNote), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        button(DialogInterface.BUTTON_POSITIVE);
        // The positive button sets isLoginFromCart; after login, MainActivity uses it to start the
        // cart again.
        assertTrue(AppData.isLoginFromCart);
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = open(LoginActivity.class, login);
        ((TextView) loginScreen.findViewById(R.id.etLoginName)).setText("demo");
        ((TextView) loginScreen.findViewById(R.id.editTextLoginPassword)).setText("demo123");
        click(loginScreen, R.string.login);
        // Login finishes asynchronously and fills AppData.userID.
        Shop.waitFor(() -> AppData.userID.length() > 0);
        // Login starts MainActivity, and building it from that intent is what triggers the move
        // back to the cart.
        MainActivity home = open(MainActivity.class, shadowOf(loginScreen).getNextStartedActivity());
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCartActivity.class.getName(), back.getComponent().getClassName());

        // logged in: buy all opens the order confirmation
        cart = open(MyCartActivity.class, back);
        click(cart, R.string.lbl_buy_all);
        started(OrderConfirmationActivity.class, cart);

        // removing the last row closes the cart and hides the badge
        cart = open(MyCartActivity.class);
        // Only one row is left, so confirming its removal empties the cart.
        row(cart.findViewById(R.id.lv_mycart), 0).findViewById(R.id.ivRemove).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(cart.isFinishing());
        assertEquals(0, AppData.cartSize);
        assertEquals(View.GONE, MainActivity.badge.getVisibility());
        assertEquals(app.getString(R.string.prodRemoved), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The confirmation screen lists each line and the totals, and with a complete billing address
     * continue goes to payment.
     */
    @Test
    public void confirmationShowsTotalsShipToAndChecksAddressBeforePaying() throws Exception {
        demoLoggedIn();
        addToCart(102, "336.0", 2, 0);
        addToCart(101, "280.0", 1, 0);
        OrderConfirmationActivity oc = open(OrderConfirmationActivity.class);
        View row = row(oc.findViewById(R.id.lv_ordrconfirm), 0);
        assertEquals("Abaya 102|SAR 336.0|2|SAR 672.0", text(row, R.id.tvProductNameOC, R.id.tvProductPriceOC,
                R.id.tvQuantityOC, R.id.tvOrderTotal));
        // This screen writes totals as "SAR=952.0", unlike the cart's "SAR 952.0".
        assertEquals("SAR=952.0|SAR=0|SAR=952.0", text(oc, R.id.tvSubTotalPriceOC, R.id.tvTotalShippingPriceOC, R.id.tvGrandTotalPriceOC));
        click(oc, R.string.lbl_ship_to);
        started(MyAccountActivity.class, oc);

        // a complete billing address: continue goes to the online payment screen
        click(oc, R.string.lbl_continue);
        started(CustomUIActivity.class, oc);
        // PaymentData gets 952 with no decimals, the currency code and a card holder name built
        // from the first_name and last_name preferences.
        assertEquals("952|sar|Demo User", PaymentData.getAMOUNT() + "|" + PaymentData.getCURRENCY() + "|" + PaymentData.getCARD_HOLDER_NAME());
    }

    /**
     * Each fault changes one billing entry; any of them must block payment and offer the address
     * screen, while "none=" leaves the address complete.
     */
    @Test
    public void validateAddressNeedsEveryBillingFieldAndATwoLetterCountry() {
        addToCart(102, "336.0", 1, 0);
        OrderConfirmationActivity oc = open(OrderConfirmationActivity.class);
        // The faults are an email with no "@", each required field left empty, and a three-letter
        // country code.
        String[] faults = {"emailB=demo.example.com", "address1B=", "address2B=", "cityB=", "stateB=", "countryB=",
                "postCodeB=", "phoneB=", "countryB=SAU", "none="};
        for (String fault : faults) {
            billing(fault);
            // The last dialog is remembered so the new prompt can be told apart by identity.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            click(oc, R.string.lbl_continue);
            if (fault.startsWith("none")) {
                started(CustomUIActivity.class, oc);
                continue;
            }
            // the address screen is offered instead of the payment
            assertNull(fault, shadowOf(oc).getNextStartedActivity());
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(fault, ask != before);
            assertEquals(app.getString(R.string.str67), shadowOf(ask).getMessage().toString());
            // Accepting the prompt opens MyAccountActivity, where the address is edited.
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            started(MyAccountActivity.class, oc);
        }
    }

    /**
     * Prices are converted to the saved currency once, rounded to whole units, and only then
     * multiplied by the quantity.
     */
    @Test
    public void addedInAnotherCurrencyPricesAreConvertedOnceAndRoundedBeforeTheyAreMultiplied() throws Exception {
        // Saved currency settings: rate 0.27, the symbol shown as "$", and the code "usd".
        prefs.edit().putFloat("default_currency_rate", 0.27f).putString("default_currency", "&#36;").putString("curr", "usd").commit();
        AppData.currencyRateValue = 0.27;
        open(MainActivity.class);
        // from the details screen: Pearl Trim Abaya, on sale at 336 SAR, shown as $ 91.0 (90.72)
        DetailsActivity d = DetailsJobsTest.openDetails(102);
        DetailsJobsTest.row(d.rvProductLength, 1).performClick();
        // 336 x 0.27 = 90.72, shown rounded as 91.0.
        assertEquals("91.0", text(d, R.id.tvProductDePrice));
        // Spinner position 2 gives a quantity of 2, as the 182 below shows.
        d.spinnerNoOfItems.setSelection(2);
        DetailsJobsTest.addToCart(d);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnViewCart).performClick();
        MyCartActivity cart = open(MyCartActivity.class, shadowOf(d).getNextStartedActivity());
        View row = row(cart.findViewById(R.id.lv_mycart), 0);
        assertEquals("$ 91.0|$ 182.0|$ 182.0", text(row, R.id.tvProductPrice, R.id.tvSubtotal)
                + "|" + text(cart, R.id.tvGrandTotalPrice));   // 2 x 90.72 would give 181
        // The confirmation also uses the rounded unit price, and the grand total is prefixed with
        // the code, "USD=".
        OrderConfirmationActivity oc = open(OrderConfirmationActivity.class);
        row = row(oc.findViewById(R.id.lv_ordrconfirm), 0);
        assertEquals("$ 91.0|$ 182.0|USD=182.0", text(row, R.id.tvProductPriceOC, R.id.tvOrderTotal)
                + "|" + text(oc, R.id.tvGrandTotalPriceOC));
    }

    @Test
    public void paidOrderIsPlacedWithItsDetailsAndTheReceiptLeadsHome() throws Exception {
        demoLoggedIn();
        addToCart(102, "336.0", 2, 0);
        // The second line is custom, so the total is 672 + 640 = 1312.
        addToCart(107, "640.0", 1, 1);
        openMain();
        // The controller is kept so the same confirmation screen can be paused and resumed around
        // each payment.
        ActivityController<OrderConfirmationActivity> c = Robolectric.buildActivity(OrderConfirmationActivity.class).setup();
        OrderConfirmationActivity oc = c.get();

        // unpaid: back on the confirmation screen nothing is placed
        pay(c);
        // Without an approved payment both cart rows remain and no dialog is left showing.
        assertEquals(2, new MyCartBAL().getAllRecords().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A unique transaction id lets the order be matched to this payment.
        String tx = "tx-" + System.nanoTime();
        // The next payment is approved with this transaction id, which later appears in the saved
        // order.
        PaymentGateway.approveNextPayment(tx);
        pay(c);
        // The order is placed asynchronously after resume, and the receipt dialog has tvOrderNo.
        Shop.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOrderNo) != null);
        Dialog receipt = ShadowDialog.getLatestDialog();
        String number = text(receipt, R.id.tvOrderNo).replace("ORDER NO : ", "");
        assertEquals("SAR=1312.0", text(receipt, R.id.tvTotalAmount));
        // Expected form: a three-letter month, two-digit day, four-digit year and 12-hour time
        // with AM or PM.
        assertTrue(text(receipt, R.id.tvOrderDateTime).matches("[A-Z][a-z]{2} \\d\\d \\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals("Your order has been placed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new MyCartBAL().getAllRecords().size());
        assertEquals(View.GONE, MainActivity.badge.getVisibility());
        // The flag is cleared after the order is placed, so a later resume does not place it
        // again.
        assertFalse(OrderConfirmationActivity.isPaymentSuccessfull);

        // The order is read back from the server to check what was sent.
        JSONObject order = api("get_order", "order_id=" + number).getJSONObject("order");
        JSONObject payment = order.getJSONObject("payment_details");
        assertEquals("hyper_pay|" + tx, payment.getString("method_id") + "|" + payment.getString("transaction_id"));
        String sent = "";
        for (int i = 0; i < 2; i++) {
            JSONObject meta = order.getJSONArray("line_items").getJSONObject(i).getJSONObject("meta");
            // Ten meta fields per line are joined with spaces, and a missing field adds an empty
            // value.
            for (String key : "size color chest_size length_field sleeve_field shoulder_field bust_field cuff_field waist_field hip_field".split(" ")) {
                sent += meta.optString(key) + " ";
            }
        }
        // The first line, not custom, sends size M and colour 54 with eight empty measurements
        // (the eight spaces); the custom line sends "Custom", 54 and all eight measurements.
        assertEquals("M 54 " + "        " + "Custom 54 90 140 60 40 92 20 80 100 ", sent);

        receipt.findViewById(R.id.ivClose).performClick();
        idle();
        // peek leaves the intent queued, so its flags can be read before started() removes it.
        Intent home = shadowOf(oc).peekNextStartedActivity();
        started(MainActivity.class, oc);
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(oc.isFinishing());
    }

    /**
     * User 999999 is refused by the server, so placing the order fails and the cart must stay as
     * it is.
     */
    @Test
    public void placeOrderServerErrorShowsItsMessageAndKeepsTheCart() {
        AppData.userID = "999999";
        addToCart(102, "336.0", 1, 0);
        // These two fields make the screen act as though a payment just returned, so setup places
        // the order at once.
        OrderConfirmationActivity.isPaymentSuccessfull = true;
        OrderConfirmationActivity.paymentJSON = "{\"id\":\"tx-error\"}";
        ActivityController<OrderConfirmationActivity> c = Robolectric.buildActivity(OrderConfirmationActivity.class).setup();
        // The refusal's own message is shown as a toast.
        Shop.waitFor(() -> "Please log in to place an order.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new MyCartBAL().getAllRecords().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // back on the screen later, the refused order is not sent again
        c.pause().resume();
        // After pause and resume no progress dialog reopens, because the flag was cleared when the
        // order was refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(OrderConfirmationActivity.isPaymentSuccessfull);
    }

    /**
     * Both rows are custom with hip 100; only the second row's hip is changed and saved.
     */
    @Test
    public void aCartRowIsUpdatedByItsOwnId() {
        addToCart(102, "336.0", 2, 1);
        addToCart(101, "280.0", 1, 1);
        MyCartBean second = new MyCartBAL().getAllRecords().get(1);
        second.hip_field = "104";
        new MyCartBAL().updateRecord(second);
        ArrayList<MyCartBean> cart = new MyCartBAL().getAllRecords();
        // The first row still has 100, so updateRecord changed only the row with the same id.
        assertEquals("100|104", cart.get(0).hip_field + "|" + cart.get(1).hip_field);
    }

    @Test
    public void receiptSharesItsImageAndOpensTheWebLink() throws Exception {
        AppData.userID = newUser();
        // One paid line of 336, which the receipt shows with no decimals.
        order(AppData.userID, 102, 1, true);
        row(openOrders().findViewById(R.id.lvMyOrders), 0).findViewById(R.id.tvViewReciept).performClick();
        idle();
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertEquals("SAR 336", text(receipt, R.id.tvTotalAmount));
        receipt.findViewById(R.id.ivShare).performClick();
        // Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + "|image/png", send.getAction() + "|" + send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider authority, not as a raw file path.
        assertEquals("com.app.bayhass1.fileprovider", image.getAuthority());
        // The shared file sits in the cache's "screenshots" folder under the URI's last path
        // segment and must not be empty.
        File file = new File(new File(app.getCacheDir(), "screenshots"), image.getLastPathSegment());
        assertTrue(file.length() > 0);

        receipt.findViewById(R.id.tvWebLink).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + "|" + app.getString(R.string.row_web_link), web.getAction() + "|" + web.getDataString());
    }

    /**
     * The default time zone is changed so the displayed order time shows a conversion from the
     * server's UTC time.
     */
    @Test
    public void myOrdersListsOrdersInTheSavedCurrencyAndOpensTheDetail() throws Exception {
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));   // UTC+3; the server sends UTC
        try {
            listOrdersAndOpenOne();
        } finally {
            // The device zone is restored even when an assertion fails, so other tests are not
            // affected.
            TimeZone.setDefault(deviceZone);
        }
    }

    private void listOrdersAndOpenOne() throws Exception {
        AppData.userID = newUser();
        MyOrdersActivity none = openOrders();
        // A new user has no orders: the empty view shows and a noRecord toast appears.
        Shop.waitFor(() -> none.findViewById(R.id.tvNoOrders).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.noRecord), ShadowToast.getTextOfLatestToast());

        // One paid order of 1 x 102 and one cash-on-delivery order of 2 x 101.
        String paid = order(AppData.userID, 102, 1, true);
        String cod = order(AppData.userID, 101, 2, false);
        // The rate is saved after the orders are placed, and the list shows totals in the saved
        // currency: 336 x 0.27 = 90.72 is shown as "$ 91".
        prefs.edit().putFloat("default_currency_rate", 0.27f).putString("default_currency", "&#36;").commit();
        MyOrdersActivity orders = openOrders();
        ListView lv = orders.findViewById(R.id.lvMyOrders);
        // The newer cash order is the first row.
        View first = row(lv, 0), second = row(lv, 1);
        assertEquals(cod + "|pending|$ 189|Cash On Delivery", text(first, R.id.tvOrderNo, R.id.tvOrderStatus,
                R.id.tvOrderTotal, R.id.tvPaymentMethod));
        // An unpaid order hides the paid label, the receipt link and the note row.
        for (int id : new int[] {R.id.tvPaidLabel, R.id.tvViewReciept, R.id.tableRowNote}) {
            assertEquals(View.GONE, first.findViewById(id).getVisibility());
        }
        String created = api("get_order", "order_id=" + cod).getJSONObject("order").getString("created_at");
        // The server's created_at is a UTC instant; the row must show it in the default zone with
        // pattern "MMM dd yyyy hh:mm:ss a".
        assertEquals(new SimpleDateFormat("MMM dd yyyy hh:mm:ss a").format(Date.from(Instant.parse(created))), text(first, R.id.tvOrderDate));
        assertEquals(paid + "|processing|$ 91|Credit Card (HyperPay)", text(second, R.id.tvOrderNo, R.id.tvOrderStatus,
                R.id.tvOrderTotal, R.id.tvPaymentMethod));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvPaidLabel).getVisibility());
        second.findViewById(R.id.tvViewReciept).performClick();
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertEquals("ORDER NO : " + paid + "|$ 91", text(receipt, R.id.tvOrderNo, R.id.tvTotalAmount));

        // Tapping the row opens the detail screen and stores the order number in
        // AppData.orderNumber for it to read.
        lv.performItemClick(second, 1, 0);
        started(OrderDetailActivity.class, orders);
        assertEquals(paid, AppData.orderNumber);
    }

    @Test
    public void orderDetailShowsTheOrderLines() throws Exception {
        // 2 x 336 gives the 672 subtotal checked below.
        AppData.orderNumber = order(newUser(), 102, 2, true);
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        ListView lv = detail.findViewById(R.id.lvMyOrdersDetail);
        // The detail lines come from the server, so the test waits for the adapter.
        Shop.waitFor(() -> lv.getAdapter() != null);
        View row = row(lv, 0);
        assertEquals("Pearl Trim Abaya|SAR 336.0|2|SAR 672.0", text(row, R.id.tvProductNameODa, R.id.tvProductPriceODa,
                R.id.tvQuantityODa, R.id.tvSubTotalODa));
    }

    // ---- helpers ----

    private void addToCart(int productId, String price, int quantity, int custom) {
        // The subtotal is quantity x price, so 2 and "336.0" give "672.0"; the size is "Custom"
        // when custom is 1, else "M", with colour 54 and eight measurements ending in hip 100.
        new MyCartBAL().insertRecord(new MyCartBean(0, productId, "Abayas", "Abaya " + productId, price, quantity, null,
                String.valueOf(quantity * Double.parseDouble(price)), "http://127.0.0.1:1/x.png", 0, "54", custom == 1 ? "Custom" : "M",
                custom, "90", "140", "60", "40", "92", "20", "80", "100"));
    }

    /** The state LoginActivity leaves when the demo user logs in: user table, AppData.userID, preferences. */
    private void demoLoggedIn() throws Exception {
        // The login reply holds the user under data, then data again.
        JSONObject user = api("login", "username=demo&password=demo123").getJSONObject("data").getJSONObject("data");
        AppData.userID = user.getString("ID");
        // A local user row, as a real login would leave it.
        new UserBAL().insertRecord(new UserBean(AppData.userID, "demo", user.getString("user_pass"), "demo@example.com", 1));
        prefs.edit().putString("userId", AppData.userID).putString("userName", "demo").putString("first_name", "Demo")
                .putString("last_name", "User").putBoolean("isLogin", true).commit();
        // A complete billing address with the demo user's email.
        billing("emailB=demo@example.com");
    }

    /** A complete billing address, with one entry changed. */
    private void billing(String change) {
        // The full address is written first and the change last, so the change replaces an entry
        // with the same key; "countryB=SAU" replaces "SA".
        SharedPreferences.Editor billing = prefs.edit();
        for (String kv : ("emailB=a@b.co address1B=Road address2B=District cityB=Jeddah stateB=Makkah countryB=SA "
                + "postCodeB=23432 phoneB=+966500000000 " + change).split(" ")) {
            // The key is the text before the first "=" and the value the rest, so "address1B="
            // stores an empty value and "none=" adds a key no screen reads.
            billing.putString(kv.split("=")[0], kv.substring(kv.indexOf('=') + 1));
        }
        billing.commit();
    }

    private void openMain() {
        // The badge is cleared so the wait below finds the badge set by the new MainActivity.
        MainActivity.badge = null;
        open(MainActivity.class);
        Shop.waitFor(() -> MainActivity.badge != null);
    }

    /** Continue, pay on the payment screen it opens, and come back. */
    private void pay(ActivityController<OrderConfirmationActivity> c) {
        // Continue starts the payment screen; the confirmation is paused while it is away, then
        // resumed so it can act on the outcome.
        click(c.get(), R.string.lbl_continue);
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        c.pause();
        click(open(CustomUIActivity.class, intent), R.string.x_pay);
        c.resume();
        idle();
    }

    /**
     * The list is filled from the server, so openOrders waits until the adapter is set.
     */
    private MyOrdersActivity openOrders() {
        MyOrdersActivity orders = open(MyOrdersActivity.class);
        Shop.waitFor(() -> ((ListView) orders.findViewById(R.id.lvMyOrders)).getAdapter() != null);
        return orders;
    }

    private static String newUser() throws Exception {
        // nanoTime makes the user name unique, so signup does not clash with earlier runs.
        String name = "u" + System.nanoTime();
        api("signup", "user_name=" + name + "&password=pw&user_email=" + name + "@example.com");
        return api("login", "username=" + name + "&password=pw").getJSONObject("data").getJSONObject("data").getString("ID");
    }

    private static String order(String user, int product, int quantity, boolean paid) throws Exception {
        // Builds a save_order form with products[id][quantity]; a paid order adds the hyper_pay
        // method and a unique transaction id.
        return api("save_order", "user_id=" + user + "&products[" + product + "][quantity]=" + quantity
                + (paid ? "&is_payment_method=hyper_pay&transaction_id=tx-" + System.nanoTime() : "")).getString("order_id");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent... intent) {
        // With no intent given, Robolectric gets null and uses its default intent.
        return Robolectric.buildActivity(screen, intent.length == 0 ? null : intent[0]).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void started(Class<?> expected, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent becomes a null class name, so the assertion fails with a message rather
        // than a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(Object parent, int... ids) {
        // The search root is the view itself, or the decor view of a dialog or activity.
        View root = parent instanceof View ? (View) parent : parent instanceof Dialog
                ? ((Dialog) parent).getWindow().getDecorView() : ((Activity) parent).getWindow().getDecorView();
        String texts = "";
        for (int id : ids) {
            texts += (texts.isEmpty() ? "" : "|") + ((TextView) root.findViewById(id)).getText();
        }
        return texts;
    }

    /**
     * The latest dialog is an androidx AlertDialog; after the click the looper is idled so its
     * handler runs.
     */
    private static void button(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private void click(Activity activity, int label) {
        // Fails the test when no view with that text accepts the click.
        assertTrue(clickText(activity.getWindow().getDecorView(), app.getString(label)));
        idle();
    }

    private static boolean clickText(View v, String label) {
        // The text must match exactly; performClick's result is returned, so a match with no click
        // listener gives false and the search goes on with later siblings.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * setDoOutput makes this a POST of the form body; the "\\A" delimiter reads the whole reply in
     * one token, which is parsed as JSON.
     */
    private static JSONObject api(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.url") + "?mode=api&action=" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
