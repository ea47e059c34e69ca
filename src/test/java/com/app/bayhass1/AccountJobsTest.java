/*
 * Drives the account screens under Robolectric against a shop server whose base address comes from
 * the shop.url system property: login, sign-up, password reset, social sign-in, profile, password
 * change and addresses. setUp resets the static AppData fields the screens read and gives the app
 * package a signing certificate. Each test acts like a user, typing into fields, clicking buttons
 * found by their label and picking from the country dialog, then checks toasts, the "bayhassPrefs"
 * preferences and the next started activity. userId and get call the server directly to create
 * accounts with known passwords and to read back what the app saved. Accounts stay on the server,
 * so new user names carry System.nanoTime() to stay unique.
 */
package com.app.bayhass1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.app.bayhass1.bal.UserBAL;
import com.app.bayhass1.bean.ContryBean;
import com.app.bayhass1.util.AppData;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.BiConsumer;

/** Issue 7: login, sign-up, password reset, social sign-in, profile, password change, addresses, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Opened under the name SharedPrefsHelper uses, so the test reads and writes exactly what the
     * screens save.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Shop.start();
        // Static AppData fields outlive a test in the same process, so each test starts with a
        // known language and currency, no user, and not coming from the cart.
        AppData.language = "en";
        AppData.currency = "sar";
        AppData.userID = "";
        AppData.isLoginFromCart = false;
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("bayhassPrefs", Context.MODE_PRIVATE);
        // The device's part: the app's signing certificate, which LoginActivity.printKeyhash reads.
        PackageManager pm = app.getPackageManager();
        // The package entry is fetched, given a signing certificate and installed again, so the
        // shadow package manager returns it with signatures.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        shadowOf(pm).installPackage(info);
    }

    @Test
    public void loginChecksAnswersAndOpensLoggedInMainAndCart() {
        // With isLoginFromCart set, a successful login is expected to lead on to the cart; the
        // last assertion of this test checks it.
        AppData.isLoginFromCart = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On an empty form the user name is checked first, then the password, each with its own
        // toast.
        click(login, R.string.login);
        assertEquals(login.getString(R.string.enterUsername), ShadowToast.getTextOfLatestToast());
        type(login, R.id.etLoginName, "demo");
        click(login, R.string.login);
        assertEquals(login.getString(R.string.enterPass), ShadowToast.getTextOfLatestToast());
        type(login, R.id.editTextLoginPassword, "wrong");
        click(login, R.string.login);
        // The test waits for the toast instead of asserting right away; a wrong password shows the
        // server's message, keeps the screen open and leaves isLogin false.
        Shop.waitFor(() -> "Invalid username or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean("isLogin", false));

        // demo with demo123 is the account this test expects the server to know; a good login
        // finishes the screen and fills the preferences.
        type(login, R.id.editTextLoginPassword, "demo123");
        click(login, R.string.login);
        Shop.waitFor(login::isFinishing);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("demo", prefs.getString("userName", ""));
        assertEquals("Female", prefs.getString("gender", ""));
        // The "?" default makes a missing userId key fail here instead of matching an empty
        // AppData.userID.
        assertEquals(prefs.getString("userId", "?"), AppData.userID);
        assertTrue(new UserBAL().alreadyLogin());
        // The addresses of my_account land in the preferences.
        Shop.waitFor(() -> "SA".equals(prefs.getString("countryB", "")));
        // The billing city comes with the billing country, while the shipping country is saved
        // empty; the "?" default again tells a missing key from an empty value.
        assertEquals("Jeddah", prefs.getString("cityB", ""));
        assertEquals("", prefs.getString("countryS", "?"));

        // MainActivity is built from the exact intent LoginActivity started, so it sees the same
        // extras as after a real login.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The drawer of the logged-in main screen holds 10 entries.
        assertEquals(10, ((ListView) home.findViewById(R.id.lvDrawer)).getAdapter().getCount());
        // Because isLoginFromCart was set, the main screen goes straight on to the cart.
        assertEquals(MyCartActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpFromLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.string.lbl_register);
        // The sign-up screen is built from the intent the register button started.
        SingupActivity signup = Robolectric.buildActivity(SingupActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        click(signup, R.string.x_signup);
        assertEquals(signup.getString(R.string.x_enterFirstName), ShadowToast.getTextOfLatestToast());
        // nanoTime keeps the user name new on each run, since accounts from earlier runs remain on
        // the server.
        String name = "new" + System.nanoTime();
        type(signup, R.id.etSignupFirstName, "New");
        type(signup, R.id.etSignupLastName, "Member");
        type(signup, R.id.etSignupUsername, name);
        type(signup, R.id.etSignupPassword, "secret1");
        type(signup, R.id.etSignupEmail, name + "@example.com");
        type(signup, R.id.etSignupCountryCode, "+966");
        type(signup, R.id.etSignupPhone, "501234567");
        click(signup, R.string.x_signup);
        Shop.waitFor(signup::isFinishing);
        assertEquals("Registration successful, you can now log in.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        // Logging in directly with the new name and password proves the account now exists on the
        // server.
        assertNotNull(userId(name, "secret1"));

        // The same user name again: the server's refusal is shown and the form stays.
        SingupActivity again = Robolectric.buildActivity(SingupActivity.class).setup().get();
        type(again, R.id.etSignupFirstName, "Other");
        type(again, R.id.etSignupLastName, "Member");
        type(again, R.id.etSignupUsername, name);
        type(again, R.id.etSignupPassword, "secret2");
        type(again, R.id.etSignupEmail, "other" + name + "@example.com");
        type(again, R.id.etSignupCountryCode, "+966");
        type(again, R.id.etSignupPhone, "501234567");
        click(again, R.string.x_signup);
        Shop.waitFor(() -> "Sorry, that username already exists!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-up leaves the form open for another try.
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password link is clicked by its id, since click only finds Buttons by
        // label.
        login.findViewById(R.id.TextViewForgetPass).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        click(forget, R.string.lbl_reset_password);
        assertEquals(forget.getString(R.string.enterEmailOrUser), ShadowToast.getTextOfLatestToast());
        // An unknown name gets the server's refusal and the screen stays; the demo account's email
        // then succeeds and the toast names that address.
        type(forget, R.id.etFPUsername, "nobody" + System.nanoTime());
        click(forget, R.string.lbl_reset_password);
        Shop.waitFor(() -> "Invalid username or email.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        type(forget, R.id.etFPUsername, "demo@example.com");
        click(forget, R.string.lbl_reset_password);
        Shop.waitFor(forget::isFinishing);
        assertEquals("A link to reset your password has been sent to demo@example.com",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignInAndCancel() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.buttonFbLogin).performClick();
        // With no test account set, the Facebook login ends in the "Login Cancel" toast and the
        // screen stays open.
        Shop.waitFor(() -> "Login Cancel".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        long id = System.nanoTime();
        // Once a test account is set, the same click completes; the saved user name is "fbuser_"
        // plus the id, and the email is the account's own.
        LoginManager.setTestAccount(String.valueOf(id), "Fb Person", "fb" + id + "@example.com");
        login.findViewById(R.id.buttonFbLogin).performClick();
        Shop.waitFor(login::isFinishing);
        assertEquals("fbuser_" + id, prefs.getString("userName", ""));
        assertEquals("fb" + id + "@example.com", prefs.getString("email", ""));
        assertTrue(new UserBAL().alreadyLogin());
    }

    @Test
    public void twitterSignInAndCancel() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // Idling the main looper runs whatever the first click posted before the checks; without
        // an account the screen neither finishes nor logs in.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean("isLogin", false));
        long id = System.nanoTime();
        // With a test account the Twitter login saves the account's screen name as user name, its
        // email, and isLogin true.
        TwitterAuthClient.setTestAccount(id, "tw" + id, "Tw Person", "tw" + id + "@example.com");
        login.findViewById(R.id.login_button).performClick();
        Shop.waitFor(login::isFinishing);
        assertEquals("tw" + id, prefs.getString("userName", ""));
        assertEquals("tw" + id + "@example.com", prefs.getString("email", ""));
        assertTrue(prefs.getBoolean("isLogin", false));
    }

    @Test
    public void googleSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.buttonGoogleLogin).performClick();
        // The Google button starts the sign-in screen for a result; the test takes that intent and
        // answers it itself.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        long id = System.nanoTime();
        // What the Google sign-in screen hands back for a chosen account (zaa is the library's fromJson).
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", String.valueOf(id))
                .put("email", "g" + id + "@example.com").put("displayName", "G Person").put("obfuscatedIdentifier", "g" + id)
                .put("expirationTime", 4102444800L).put("grantedScopes", new org.json.JSONArray())
                .toString());
        // The account goes back under the "googleSignInAccount" extra with RESULT_OK; the saved
        // user name is then "google_user_" plus the id.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Shop.waitFor(login::isFinishing);
        assertEquals("google_user_" + id, prefs.getString("userName", ""));
        assertEquals("g" + id + "@example.com", prefs.getString("email", ""));
    }

    @Test
    public void profileCountryDialCodeAndSave() throws Exception {
        String name = "prof" + System.nanoTime();
        // The preferences are filled before the screen is built, since the profile form reads them
        // as it starts.
        prefs.edit().putString("userId", userId(name, "pw1")).putString("userName", name)
                .putString("first_name", "Ann").putString("email", name + "@example.com").putString("gender", "Female")
                .commit();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("Ann", text(account, R.id.etFirstName));
        assertEquals(name, text(account, R.id.editTextUsername));
        assertTrue(((android.widget.RadioButton) account.findViewById(R.id.radioFemale)).isChecked());
        Spinner sp = account.findViewById(R.id.spCountry);
        // Idling runs the spinner's selection callback before the selected item and phone field
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ContryBean sa = (ContryBean) sp.getSelectedItem();
        assertEquals("SA", sa.country_code);
        // A short phone field takes the picked country's dial code, a typed number stays.
        assertEquals(sa.dial_code, text(account, R.id.editTextPhone));
        ArrayList<ContryBean> all = AppData.loadContries(account);
        // Position 1 is taken when SA sits at 0, else 0, so the selection surely changes and its
        // callback runs.
        int other = sp.getSelectedItemPosition() == 0 ? 1 : 0;
        sp.setSelection(other);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(all.get(other).dial_code, text(account, R.id.editTextPhone));
        // After a full number is typed, choosing SA again must leave the phone as typed.
        type(account, R.id.editTextPhone, "+966501112233");
        sp.setSelection(indexOf(all, "SA"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("+966501112233", text(account, R.id.editTextPhone));

        account.findViewById(R.id.radioMale).performClick();
        type(account, R.id.etLastName, "Smith");
        // Saving sends the form; afterwards the preferences hold the new gender, last name, phone
        // and the country by its English name, not its code.
        account.findViewById(R.id.btnEditProfile).performClick();
        Shop.waitFor(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Male", prefs.getString("gender", ""));
        assertEquals("Smith", prefs.getString("last_name", ""));
        assertEquals(sa.en_name, prefs.getString("country", ""));
        assertEquals("+966501112233", prefs.getString("phone", ""));
    }

    @Test
    public void passwordChangeFromAccountScreen() throws Exception {
        String name = "pw" + System.nanoTime();
        // userId creates the account with password oldpw and returns its server id, so the screens
        // act for a real user.
        AppData.userID = userId(name, "oldpw");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.string.lbl_change_password);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // An empty form is refused with the old-password prompt first.
        click(profile, R.string.x_changePassword);
        assertEquals(profile.getString(R.string.x_enterOldPass), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.etOldPassword, "notit");
        type(profile, R.id.etNewPassword, "newpw");
        click(profile, R.string.x_changePassword);
        // A wrong old password shows the server's message and keeps the screen.
        Shop.waitFor(() -> "Your old password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
        type(profile, R.id.etOldPassword, "oldpw");
        click(profile, R.string.x_changePassword);
        Shop.waitFor(profile::isFinishing);
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returns the same id, proving the server changed that
        // user's password.
        assertEquals(AppData.userID, userId(name, "newpw"));
    }

    @Test
    public void addressesCountryPickerBillingChecksAndSave() throws Exception {
        AppData.userID = userId("addr" + System.nanoTime(), "pw");
        // Saved preference values are expected to prefill the address form: shipping city and
        // billing first name.
        prefs.edit().putString("cityS", "Riyadh").putString("firstNameB", "Bill").commit();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.string.lbl_addresses);
        MyAccountActivity addr = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("Riyadh", text(addr, R.id.editTexCity));
        assertEquals("Bill", text(addr, R.id.editTextFirstNameB));
        // Billing: every empty field is marked, nothing is sent.
        click(addr, R.string.lbl_billing_address);
        click(addr, R.string.lbl_save);
        // Only editTextFirstNameB, prefilled with "Bill", has no error; the loop checks the str72
        // error on each of the other ten billing fields.
        assertEquals(addr.getString(R.string.str73), ShadowToast.getTextOfLatestToast());
        assertNull(((EditText) addr.findViewById(R.id.editTextFirstNameB)).getError());
        for (int id : new int[] {R.id.editTextLastNameB, R.id.editTextCompanyB, R.id.editTextAddress1B,
                R.id.editTextAddress2B, R.id.editTexCityB, R.id.editTextPostalCodeB, R.id.editTextStateB,
                R.id.editTextCountryB, R.id.editTextPhoneB, R.id.editTextEmailB}) {
            assertEquals(addr.getString(R.string.str72), String.valueOf(((EditText) addr.findViewById(id)).getError()));
        }
        assertNull(ShadowDialog.getLatestDialog()); // no progress dialog: nothing was sent
        // The country field takes the picked country's two-letter code.
        pickCountry(addr, R.id.editTextCountryB, "SA");
        assertEquals("SA", text(addr, R.id.editTextCountryB));
        // The country is left out here because it already holds SA from the picker; the email is
        // typed separately with a well-formed address.
        int[] ids = {R.id.editTextLastNameB, R.id.editTextCompanyB, R.id.editTextAddress1B, R.id.editTextAddress2B,
                R.id.editTexCityB, R.id.editTextPostalCodeB, R.id.editTextStateB, R.id.editTextPhoneB};
        for (int id : ids) {
            type(addr, id, "x1");
        }
        type(addr, R.id.editTextEmailB, "b@example.com");
        click(addr, R.string.lbl_save);
        Shop.waitFor(addr::isFinishing);
        assertEquals("Billing address saved.", ShadowToast.getTextOfLatestToast());
        // The billing country is saved as the picked two-letter code.
        assertEquals("SA", prefs.getString("countryB", ""));

        // Shipping saves without checks.
        MyAccountActivity ship = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        pickCountry(ship, R.id.editTextCountry, "AE");
        click(ship, R.string.lbl_save);
        Shop.waitFor(ship::isFinishing);
        assertEquals("Shipping address saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("AE", prefs.getString("countryS", ""));
        // Reading the account back from the server shows the shipping country stored as a
        // one-element JSON array holding AE.
        assertTrue(get("my_account&user_id=" + AppData.userID).contains("\"shipping_country\":[\"AE\"]"));
    }

    @Test
    public void repliesWithoutTheUsualFieldsCloseTheProgressDialogAndSaySo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        MyAccountActivity addr = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Tail of a login reply carrying a user record under data.data, appended to some replies
        // below.
        String user = ",\"data\":{\"data\":{\"ID\":\"7\",\"user_login\":\"u\",\"user_pass\":\"p\",\"user_email\":\"u@example.com\"}}";
        String noInternet = login.getString(R.string.noInternet);
        // Each call hands a reply straight to a screen's result handler with the toast expected,
        // null meaning none; success 0 with a message shows that message even when a user record
        // is attached.
        answer(login, login::setResults, "{\"success\":0,\"message\":\"Account not active.\"" + user + "}", "Account not active.");
        // The same failure without a user record shows no toast, yet the dialog must still close.
        answer(login, login::setResults, "{\"success\":0,\"message\":\"Account not active.\"}", null);
        answer(forget, forget::setForgetPassResults, "{\"success\":0,\"message\":\"Try again later.\"}", "Try again later.");
        // A reply with error and message also shows its message.
        answer(forget, forget::setForgetPassResults, "{\"error\":2,\"message\":\"Mail is down.\"}", "Mail is down.");
        // An empty object falls back to the noInternet text.
        answer(forget, forget::setForgetPassResults, "{}", noInternet);
        // success 1 alone, without the usual fields, shows the noInternet text in both address
        // handlers.
        answer(addr, addr::setShippingResults, "{\"success\":1}", noInternet);
        answer(addr, addr::setBillingResults, "{\"success\":1}", noInternet);
        // None of these replies may finish a screen.
        assertFalse(login.isFinishing() || forget.isFinishing() || addr.isFinishing());
    }

    /** Hands the screen a server reply while its progress dialog shows. */
    private static void answer(Activity a, BiConsumer<String, ProgressDialog> screen, String reply, String toast) {
        // A shown ProgressDialog stands for the request in flight; every handler must dismiss it,
        // whatever the reply.
        ProgressDialog pd = new ProgressDialog(a);
        pd.show();
        // Earlier toasts are cleared so that a null expectation means this handler showed none.
        ShadowToast.reset();
        screen.accept(reply, pd);
        // The reply is the assertion message, so a failure names the reply that broke it.
        assertFalse(reply, pd.isShowing());
        assertEquals(reply, toast, ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static void pickCountry(Activity a, int field, String code) {
        // Clicking the field opens the country dialog; the item is chosen by the code's position
        // in the loadContries list, so the dialog must list the same countries in the same order.
        a.findViewById(field).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(indexOf(AppData.loadContries(a), code));
        // Idling lets the click's follow-up run so the field holds the code before the caller
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int indexOf(ArrayList<ContryBean> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).country_code.equals(code)) {
                return i;
            }
        }
        // An unknown code fails the test at once rather than clicking a wrong position such as -1.
        throw new AssertionError(code);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Clicks the button showing the given text, as a user taps it. */
    private static void click(Activity a, int textId) {
        // The label is read from resources, so the search follows the current locale; the
        // assertion message names a label that was not found.
        View b = find(a.getWindow().getDecorView(), a.getString(textId));
        assertNotNull(a.getString(textId), b);
        b.performClick();
    }

    private static View find(View v, String text) {
        // Only shown Buttons count, so a hidden button with the same label is skipped;
        // contentEquals compares the CharSequence text without building a String.
        if (v instanceof Button && v.isShown() && text.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first shown match in the window wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Signs a user up on the shop stand-in (if new) and returns the user id its login gives. */
    private static String userId(String name, String password) throws Exception {
        // Sign-up and login share one query: the name under both user_name and username, the
        // password URL-encoded, the email with @ written as %40, and login_type direct.
        String q = "&user_name=" + name + "&username=" + name + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&user_email=" + name + "%40example.com&login_type=direct";
        get("signup" + q);
        // The sign-up reply is ignored, so an existing name simply goes on to login; a login reply
        // without "success" gives null, otherwise the id is read from data.data.ID.
        JSONObject login = new JSONObject(get("login" + q));
        return login.has("success") ? login.getJSONObject("data").getJSONObject("data").getString("ID") : null;
    }

    private static String get(String action) throws Exception {
        // The action string carries its own extra parameters after "&", appended to shop.url plus
        // "?mode=api&action=".
        try (Scanner s = new Scanner(new URL(System.getProperty("shop.url") + "?mode=api&action=" + action)
                .openStream(), "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // throws NoSuchElementException.
            return s.next();
        }
    }
}
