/*
 * Robolectric tests that drive the branch list, contact form, map, tour slider, gallery and
 * animation screens and check what a user would see. Each test builds its activity through
 * Robolectric, reads rows straight from list adapters, and checks texts, visibility, drawables,
 * started intents, toasts and the map camera. setUp calls Shop.start() and resets the static
 * AppData language and user before every test, because tests change them. Results that arrive
 * later, such as the server's branch list, a sent message or a map, are awaited with Shop.waitFor
 * rather than read right after setup. Private helpers at the end find views by text, fill the
 * contact form, block until a map is delivered and compare camera positions.
 */
package com.app.bayhass1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bayhass1.adapter.GalleryAdapter;
import com.app.bayhass1.adapter.TourSliderAdapter;
import com.app.bayhass1.animations.CustomAnimations;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.AspectRationImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ss.com.bannerslider.Slider;

@RunWith(RobolectricTestRunner.class)
public class BranchesContactJobsTest {

    /**
     * AppData.language and AppData.userID are static, so a test that switches to Arabic or sets a
     * user would otherwise change the next test's screens.
     */
    @Before
    public void setUp() {
        Shop.start();
        AppData.language = "en";
        AppData.userID = "";
    }

    /**
     * Drawer position 3 opens the branch screen, whose list has five rows; the first and last rows
     * are checked, then one row view is reused to check that visibility is reset.
     */
    @Test
    public void branchesFromDrawerListRowsOpenMapLinkAndContact() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lvDrawer)).performItemClick(null, 3, 3);
        // getNextStartedActivity removes the recorded intent, and that same intent is then used to
        // build BranchesActivityNew.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BranchesActivityNew.class.getName(), open.getComponent().getClassName());

        BranchesActivityNew b = Robolectric.buildActivity(BranchesActivityNew.class, open).setup().get();
        ListView lv = b.findViewById(R.id.lvBranches);
        ListAdapter adapter = lv.getAdapter();
        assertEquals(5, adapter.getCount());
        View row = adapter.getView(0, null, lv);
        // Each line is built as "<caption resource> : <value>", so both parts come from string
        // resources except the phone number.
        assertEquals(b.getString(R.string.str14) + " : " + b.getString(R.string.str1), text(row, R.id.tvBranchCity));
        assertEquals(b.getString(R.string.str15) + " : " + b.getString(R.string.str2), text(row, R.id.tvBranchStoreName));
        assertEquals(b.getString(R.string.str16) + " : " + b.getString(R.string.str3), text(row, R.id.tvBranchAddress));
        assertEquals(b.getString(R.string.str17) + " : +966 12 555 0100", text(row, R.id.tvBranchTelephone));
        assertEquals(R.drawable.branch1, DetailsJobsTest.resOf(row.findViewById(R.id.ivBranch)));
        // recycled rows: the empty phone row hides, then shows again with the cell phone hidden
        row = adapter.getView(1, row, lv);
        assertEquals(View.GONE, row.findViewById(R.id.tvBranchTelephone).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvBranchCellPhone).getVisibility());
        // Row 4 gets the view last filled for row 1, so the adapter must show the telephone and
        // hide the cell phone again rather than keep the old visibility.
        row = adapter.getView(4, row, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvBranchTelephone).getVisibility());
        assertEquals(b.getString(R.string.str17) + " : +966 125550105", text(row, R.id.tvBranchTelephone));
        assertEquals(View.GONE, row.findViewById(R.id.tvBranchCellPhone).getVisibility());
        assertEquals(R.drawable.branch5, DetailsJobsTest.resOf(row.findViewById(R.id.ivBranch)));

        // Tapping position 1 must start an ACTION_VIEW intent whose data is that branch's map
        // link.
        lv.performItemClick(row, 1, 1);
        Intent link = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://goo.gl/maps/hUMzDSkbH33ygWe98", link.getDataString());

        // button() takes the first view whose text matches the contact label.
        button(b, R.string.lbl_contact_us).performClick();
        assertEquals(ContactUsActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * In Arabic the list comes from the server, each row and the top bar are mirrored, and tapping
     * a row moves the map camera to that branch.
     */
    @Test
    public void serverBranchesMirroredInArabicAndTapMovesMap() {
        AppData.language = "ar";
        BranchesActivity b = Robolectric.buildActivity(BranchesActivity.class).setup().get();
        ListView lv = b.findViewById(R.id.lvBranches);
        // The adapter is set only after the server's reply is handled, so reading it straight
        // after setup could find null.
        Shop.waitFor(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Riyadh", text(row, R.id.brnCity));
        assertEquals("Olaya Street, Al Olaya", text(row, R.id.brnAdd));
        assertEquals("+966 11 555 0110", text(row, R.id.brnPhone));
        assertEquals("+966 50 555 0111", text(row, R.id.brnMobile));
        assertEquals("riyadh@shop.example", text(row, R.id.brnEmail));
        // The Arabic layout is made by turning views 180 degrees around the Y axis: the row
        // container, its city text and the top bar are each turned.
        assertEquals(180f, row.findViewById(R.id.tblay).getRotationY(), 0);
        assertEquals(180f, row.findViewById(R.id.brnCity).getRotationY(), 0);
        assertEquals(180f, b.findViewById(R.id.topBarDA).getRotationY(), 0);

        SupportMapFragment fragment = (SupportMapFragment) b.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = map(fragment);
        // Before any tap the camera sits on the default position at zoom 13; tapping row 1 moves
        // it to that branch's coordinates and keeps zoom 13.
        assertCamera(map, 21.5487135, 39.14954039999998, 13);

        lv.performItemClick(row, 1, 1);
        assertCamera(map, 24.6950, 46.6850, 13);
    }

    @Test
    public void branchTappedBeforeTheMapIsReadyIsIgnored() throws Exception {
        // create() alone leaves the activity unstarted, so the map has not been delivered when
        // setResult hands over the server's list and the row is tapped.
        BranchesActivity b = Robolectric.buildActivity(BranchesActivity.class).create().get();
        // the server's list arrives before the map does
        b.setResult(new String(new URL(System.getProperty("shop.url") + "?mode=api&action=branches").openStream()
                .readAllBytes(), StandardCharsets.UTF_8), b.pd);
        ((ListView) b.findViewById(R.id.lvBranches)).performItemClick(null, 1, 1);
        // The tap with no map must not finish the screen.
        assertFalse(b.isFinishing());
        SupportMapFragment fragment = (SupportMapFragment) b.getSupportFragmentManager().findFragmentById(R.id.map);
        // Once the map is delivered afterwards, the camera is still at its default position,
        // showing that the early tap was dropped.
        assertCamera(map(fragment), 21.5487135, 39.14954039999998, 13);
    }

    /**
     * With all four fields valid, submit sends the message; the screen finishes on success and
     * shows the thank-you toast.
     */
    @Test
    public void contactFormSendsAndClosesOnSuccess() {
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        fill(c, "Sara", "sara@example.com", "Sizes", "Do you have size 60?");
        c.findViewById(R.id.btnSubmitFeedBack).performClick();
        // Sending is asynchronous, so the test waits until the activity is finishing.
        Shop.waitFor(c::isFinishing);
        assertEquals("Thank you, your message has been sent.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each step leaves exactly one problem, and the expected toast shows the order of checks:
     * name, email, subject, message, and only then the email format.
     */
    @Test
    public void contactFormChecksInOrderAndStaysOpenOnFailure() {
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        String[][] steps = {
                {"", "", "", "", c.getString(R.string.enterName)},
                {"Sara", "", "Sizes", "Hi", c.getString(R.string.enterEmail)},
                {"Sara", "not-an-email", "", "Hi", c.getString(R.string.enterSubject)},
                {"Sara", "not-an-email", "Sizes", "", c.getString(R.string.enterMsg)},
                {"Sara", "not-an-email", "Sizes", "Hi", c.getString(R.string.invalidEmail)}};
        for (String[] s : steps) {
            fill(c, s[0], s[1], s[2], s[3]);
            c.findViewById(R.id.btnSubmitFeedBack).performClick();
            // Idling the main looper lets any posted toast appear before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(s[4], ShadowToast.getTextOfLatestToast());
        }
        // Five clicks give five toasts, so each failing submit shows exactly one message.
        assertEquals(5, ShadowToast.shownToastCount());
        // the server's answer without success = 1
        ProgressDialog pd = new ProgressDialog(c);
        pd.show();
        // setSendFeedback is fed a reply with no success field; it must show msgFailed, dismiss
        // the dialog it was given and leave the form open.
        c.setSendFeedback("{\"error\":1,\"message\":\"Please give your email and a message.\"}", pd);
        assertEquals(c.getString(R.string.msgFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(pd.isShowing());
        assertFalse(c.isFinishing());
    }

    /**
     * The our-location button opens MapActivity, which centres on the shop at zoom 12; its back
     * control must finish the screen.
     */
    @Test
    public void mapFromContactShowsShopMarkerAndBackCloses() {
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        button(c, R.string.lbl_our_location).performClick();
        Intent open = shadowOf(c).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), open.getComponent().getClassName());

        MapActivity m = Robolectric.buildActivity(MapActivity.class, open).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) m.getSupportFragmentManager().findFragmentById(R.id.map);
        assertCamera(map(fragment), 21.5487135, 39.14954039999998, 12);
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its content description, not by visible text.
        m.getWindow().getDecorView().findViewsWithText(back, m.getString(R.string.lbl_back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(m.isFinishing());
    }

    /**
     * Both slide URLs carry the same nanoTime query, so they cannot already be in the memory
     * cache; once both ImageViews have drawables, each URI must have a cached bitmap in the shared
     * ImageLoader.
     */
    @Test
    public void tourSliderLoadsEachSlideThroughTheAppImageService() {
        String base = System.getProperty("shop.url") + "images/slide-";
        long t = System.nanoTime();
        List<String> urls = Arrays.asList(base + "1.png?t=" + t, base + "2.png?t=" + t);
        Slider slider = new Slider(Robolectric.buildActivity(Activity.class).setup().get());
        slider.setAdapter(new TourSliderAdapter(new ArrayList<>(urls)));
        // The slider adds one child view per URL.
        assertEquals(2, slider.getChildCount());
        Shop.waitFor(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null
                && ((ImageView) slider.getChildAt(1)).getDrawable() != null);
        for (String url : urls) {
            assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        }
    }

    /**
     * The gallery has four cells, each an AspectRationImageView showing its own placeholder; the
     * second and third share img5.
     */
    @Test
    public void galleryCellsShowTheirPlaceholders() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryAdapter gallery = new GalleryAdapter(a);
        int[] expected = {R.drawable.img4, R.drawable.img5, R.drawable.img5, R.drawable.img7};
        assertEquals(expected.length, gallery.getCount());
        for (int i = 0; i < expected.length; i++) {
            // getView is called with a null parent, so the adapter must not need one.
            View iv = gallery.getView(i, null, null).findViewById(R.id.ivGallaerCell);
            assertTrue(iv instanceof AspectRationImageView);
            assertEquals(expected[i], DetailsJobsTest.resOf((ImageView) iv));
        }
    }

    /**
     * pulseAnimate sets the first hint colour at once, shakes the field sideways and ends with the
     * second colour at zero offset; RunAnimation scales the form's layout for 600 ms and records
     * the same two colours.
     */
    @Test
    public void customAnimationsShakeAndBounceWithHintColours() {
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        List<Integer> startEnd = Arrays.asList(Color.parseColor("#e74c3c"), Color.parseColor("#669999cc"));
        FieldProbe field = new FieldProbe(c);
        CustomAnimations animations = new CustomAnimations();
        animations.pulseAnimate(field, 500, field);
        // Straight after the call only the first colour has been drawn.
        assertEquals(startEnd.subList(0, 1), field.hints);
        // 600 ms covers the 500 ms pulse with room to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A largest offset above 10 shows the field really moved, and the zero that follows shows
        // it came back.
        assertTrue(field.widest > 10);
        assertEquals(0f, field.getTranslationX(), 0);
        assertEquals(startEnd, field.hints);

        // Setting black and then clearing the list means only colours drawn during RunAnimation
        // are recorded.
        field.setHintTextColor(Color.BLACK);
        field.hints.clear();
        LinearLayout form = (LinearLayout) c.findViewById(R.id.editTextContactName).getParent();
        animations.RunAnimation(c, field, form);
        assertTrue(form.getAnimation() instanceof ScaleAnimation);
        assertEquals(600, form.getAnimation().getDuration());
        // 700 ms covers the 600 ms scale animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(startEnd, field.hints);
    }

    /** A field that notes each change of its hint colour and how far it is moved sideways. */
    public static class FieldProbe extends EditText {
        /**
         * Initialised only after EditText's constructor has run, and that constructor may already
         * call invalidate.
         */
        final List<Integer> hints = new ArrayList<>();
        float widest;

        public FieldProbe(Context context) {
            super(context);
        }

        @Override
        public void invalidate() {
            super.invalidate();
            // The null check covers calls made during construction; a colour is added only when it
            // differs from the last entry, so redraws A, A, B are recorded as [A, B].
            if (hints != null && (hints.isEmpty() || hints.get(hints.size() - 1) != getCurrentHintTextColor())) {
                hints.add(getCurrentHintTextColor());
            }
        }

        @Override
        public void setTranslationX(float x) {
            super.setTranslationX(x);
            // widest keeps the largest absolute offset, so a move to -12 counts as 12.
            widest = Math.max(widest, Math.abs(x));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first view that findViewsWithText matches; if none match, get(0) throws.
     */
    private static View button(Activity a, int textId) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * All four fields are overwritten, so no value from an earlier step remains.
     */
    private static void fill(ContactUsActivity c, String name, String email, String subject, String message) {
        ((EditText) c.findViewById(R.id.editTextContactName)).setText(name);
        ((EditText) c.findViewById(R.id.editTextContactEmail)).setText(email);
        ((EditText) c.findViewById(R.id.editTextContactSubject)).setText(subject);
        ((EditText) c.findViewById(R.id.editTextContactMsg)).setText(message);
    }

    /**
     * A one-element array lets the callback store the map, and the helper waits until it has been
     * delivered.
     */
    private static GoogleMap map(SupportMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        Shop.waitFor(() -> map[0] != null);
        return map[0];
    }

    /**
     * Latitude and longitude must match to within 1e-9, and zoom must match exactly.
     */
    private static void assertCamera(GoogleMap map, double lat, double lng, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lng, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }
}
