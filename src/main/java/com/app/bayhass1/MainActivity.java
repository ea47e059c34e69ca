/*
 * Runs the store's home screen: a navigation drawer, a two-column product list that loads more
 * pages on scroll and can be filtered by text, language and currency switching, a cart button with
 * a count badge, and contact buttons for phone, WhatsApp, Facebook, Instagram and Snapchat.
 * onCreate reads the saved language and currency, opens the local database, wires the listeners
 * and asks ServiceCall for the first product page. The set*Result methods parse product JSON into
 * rows of two cells, then either replace the list adapter or append to it. Paging state lives in
 * static AppData fields that other classes also read: pageNumber, isLoadingMoreProd and
 * isLoadingMoreCatProd. Every fresh load resets them to page 2 with general paging on. A language
 * change saves the choice and restarts the activity so the screen is inflated again under the new
 * locale.
 */
package com.app.bayhass1;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.bayhass1.adapter.DrawerAdapter;
import com.app.bayhass1.adapter.MainScreenAdapter;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bal.MyCartBAL;
import com.app.bayhass1.bal.MyFavouriteBAL;
import com.app.bayhass1.bal.UserBAL;
import com.app.bayhass1.bean.Category;
import com.app.bayhass1.bean.CellBean;
import com.app.bayhass1.bean.DrawerItemBean;
import com.app.bayhass1.bean.ProductBeanSpecial;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.CheckInternetConnection;
import com.app.bayhass1.util.SharedPrefsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	ListView lvDrawer,lvMain;
	DrawerLayout mDrawerLayout;
	Toolbar mToolbar;
	LinearLayout left_drawer;
	ActionBarDrawerToggle mDrawerToggle;
	LinearLayout container_frame;
	View footerView;
	SwipeRefreshLayout swipeRefreshLayout;
	EditText etFilter;
	ProgressDialog pd;
	TextView tvNoInternet;
	/**
	 * Static so the static initializeBadge can create it. It is built only there, over ivCart, so
	 * it stays null until the menu is built while the cart count is above zero.
	 */
	public static BadgeView badge;
	TextView tvNoItems;
	ImageView icTelphone,icWhatsapp,icFB,icInsta,icSnapchat;
	/**
	 * Number dialled by checkPermissionAndCall. openWhatsApp builds its own smsto URI from a
	 * separate literal and does not read this field.
	 */
	final String telephoneNo = "+15555550100";
	final String snapchatId = "examplestore.shop";
	/**
	 * Web address of the page. getFacebookPageURL returns it when the Facebook app is missing and
	 * wraps it in the facewebmodal deep link for newer app versions.
	 */
	public static String FACEBOOK_URL = "https://www.facebook.com/examplestore";
	public static String FACEBOOK_PAGE_ID = "examplestore";
	/**
	 * Permission list passed to requestPermissions. The reply is matched on CALL_PERM_REQCODE in
	 * onRequestPermissionsResult.
	 */
	String[] callPerm = {Manifest.permission.CALL_PHONE};
	public final int CALL_PERM_REQCODE = 1212;

	/**
	 * Created fresh each time onCreateOptionsMenu runs. initializeBadge anchors the badge to it,
	 * so the badge can only be built after the menu exists.
	 */
	static ImageButton ivCart;
	

	/**
	 * Rows of two cells that the list shows. setResults and setProdByCatResults replace it with a
	 * new list. The two "more" methods append to it, so one of the first two must have run first.
	 */
	ArrayList<ProductBeanSpecial> productList;
	DBBAL dbbal;
	UserBAL userBAL;
	MyAccountActivity myAccountActivity;
	MyCartBAL myCartBAL;
	MyFavouriteBAL myFavouriteBAL;
	SharedPreferences prefs;
	SharedPreferences.Editor mEditor;
	/**
	 * Set to this in onCreate. The static initializeBadge uses it, and so do listeners that need a
	 * Context.
	 */
	static Activity activity;
	ArrayList<Category> categoryList;
	SharedPrefsHelper sharedPrefsHelper;
	ServiceCall serviceCall;
	/**
	 * Stays null until the first product response parses past its loops. The filter listener
	 * checks for null. setResultMoreProducts and setMoreProdByCatResults call it without a check.
	 */
	public MainScreenAdapter mainScrAdapter;
	CheckInternetConnection checkInternetConnection;
	/**
	 * Setup order matters: prefs and serviceCall must exist before changeLanguage runs, because
	 * that method reads sharedPrefsHelper and calls serviceCall.loadCategories().
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The setup below also needs pd, footerView and the BAL objects before any listener can
		// fire, because the refresh, drawer and language paths all use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// To subscribe to firebase topic user sms alert
		subscribeToTopics();

		// Plays the enter animation for this screen. onBackPressed uses the mirrored pair of
		// animations.
		overridePendingTransition(R.anim.out_right, R.anim.in_left);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		lvDrawer = (ListView) findViewById(R.id.lvDrawer);
		container_frame = (LinearLayout) findViewById(R.id.container_frame);
		left_drawer = (LinearLayout) findViewById(R.id.left_drawer);
		tvNoInternet = (TextView)findViewById(R.id.tvNoInternet);
		tvNoItems = (TextView)findViewById(R.id.tvNoItems);
		activity = this;
		// The list is new on every creation. The parse methods fill it with every row they build,
		// and the filter reads it as the unfiltered source.
		AppData.productCompleteList = new ArrayList<>();
		prefs = getSharedPreferences("bayhassPrefs", Context.MODE_PRIVATE);
		etFilter = (EditText)findViewById(R.id.etFilter);
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because ListView.addFooterView attaches it later. Its
		// tableRowMoreProd child is shown or hidden to reflect whether more pages exist.
		footerView = inflater.inflate(R.layout.get_more_view, null);

		dbbal = new DBBAL(activity);
		dbbal.openDatabase();
		userBAL = new UserBAL();
		myCartBAL = new MyCartBAL();
		myFavouriteBAL = new MyFavouriteBAL();
		// Seeds the cart count from the stored cart rows. onResume recounts it, and
		// onCreateOptionsMenu and the cart button read it.
		AppData.cartSize = myCartBAL.getAllRecords().size();
		checkInternetConnection = new CheckInternetConnection(activity);
		// Uses the light device-default dialog theme on API 11 and above, and the plain
		// constructor below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

		} else {
			pd = new ProgressDialog(this);
		}
		pd.setMessage(activity.getResources().getString(R.string.loading));
		pd.setCanceledOnTouchOutside(false);
		serviceCall = new ServiceCall(activity);
		setSupportActionBar(mToolbar);
		sharedPrefsHelper = SharedPrefsHelper.getInstance();
		// Currency defaults to "sar". setResults uses a rate of 1 for that code and reads a rate
		// from the response for any other code.
		AppData.currency = prefs.getString("curr", "sar");
		// A missing "lang" key or an empty value both mean Arabic, and any other stored value
		// means English. For example "AR" gives Arabic because of equalsIgnoreCase, and "en" or
		// "fr" give English.
		if (prefs.getString("lang", "ar").equalsIgnoreCase("ar") || prefs.getString("lang", "ar").equalsIgnoreCase("")) {
			AppData.language = "ar";
			changeLanguage("ar");
			etFilter=(EditText)findViewById(R.id.etFilter);
			// For Arabic the filter text is right-aligned and the search icon goes in the left
			// drawable slot.
			etFilter.setGravity(Gravity.RIGHT);
			etFilter.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.abc_ic_search),null,null,null);



		}else{
			AppData.language = "en";
			changeLanguage("en");
		}
		if (AppData.language.equalsIgnoreCase("ar"))
			mToolbar.setLogo(R.drawable.ic_launcher);
		else
			mToolbar.setLogo(R.drawable.ic_launcher);


		// The toggle links the toolbar button to the drawer. The overrides below add a slide
		// effect that moves the main content with the drawer.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				mDrawerLayout, /* DrawerLayout object */
				mToolbar,  /* toolbar hosting the drawer toggle */
				R.string.app_name, /* "open drawer" description for accessibility */
				R.string.app_name /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerSlide(View view, float slideOffset) {
				super.onDrawerSlide(view,slideOffset);

				// isRTL is written by changeLanguage. The content moves by slideOffset times the
				// drawer width, and the direction is negative under RTL. For example, with a 300
				// px drawer half open (offset 0.5) the content moves 150 px right, or 150 px left
				// under RTL.
				if (sharedPrefsHelper.get("isRTL", false)) {

						container_frame.setTranslationX(-slideOffset * left_drawer.getWidth());
						mDrawerLayout.bringChildToFront(view);
						mDrawerLayout.requestLayout();

				} else {

					container_frame.setTranslationX(slideOffset * left_drawer.getWidth());
					mDrawerLayout.bringChildToFront(view);
					mDrawerLayout.requestLayout();

				}
			}


		};
		// The built-in hamburger indicator is turned off so the custom categories icon below is
		// shown. Clicks then go to the navigation listener set below instead of the toggle.
		mDrawerToggle.setDrawerIndicatorEnabled(false);

		Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.iv_drawer_categories, getTheme());

		// Set the icon as the home up indicator
		mDrawerToggle.setHomeAsUpIndicator(icon);
		mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the start drawer if it is hidden and closes it if any part of it is
				// visible.
				if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
					mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					mDrawerLayout.openDrawer(GravityCompat.START);
				}

			}
		});
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// The drawer items are built once from the login state here. Logout rebuilds them.
		// Logging in happens in another activity and restarts this screen, which builds them
		// again.
		lvDrawer.setAdapter(new DrawerAdapter(MainActivity.this,
				getDrawerItems(userBAL.alreadyLogin()),mDrawerLayout));
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
		lvMain = (ListView)findViewById(R.id.lvMain);
		// The footer is added before any adapter is set; setAdapter runs later in setResults.
		// Older Android versions reject addFooterView after setAdapter.
		lvMain.addFooterView(footerView);
		lvMain.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				System.out.println("firstVisibleItem"+firstVisibleItem);
				System.out.println("visibleItemCount"+visibleItemCount);
				System.out.println("totalItemCount"+totalItemCount);

				// totalItemCount includes the footer. With 10 product rows plus the footer the
				// total is 11, so a request fires only when the first visible index is exactly 8.
				// The flag is cleared before the request, so later scroll callbacks send nothing
				// until the reply handler sets it true again. The request uses the current
				// pageNumber, and the counter then moves to the next page. Nothing is fetched
				// while filter text is present.
				if (firstVisibleItem == totalItemCount-3 && AppData.isLoadingMoreProd && etFilter.getText().toString().equalsIgnoreCase("") ) {
					AppData.isLoadingMoreProd = false;
					serviceCall.getMoreProducts(AppData.pageNumber);
					AppData.pageNumber ++;
				}else if (firstVisibleItem == totalItemCount-3 && AppData.isLoadingMoreCatProd && etFilter.getText().toString().equalsIgnoreCase("") ) {
					AppData.isLoadingMoreCatProd = false;
					serviceCall.getMoreProductsByCategory(AppData.categoryId,AppData.pageNumber);
					AppData.pageNumber ++;
				}
			}
		});
		lvDrawer.setOnItemClickListener(new DrawerItemClickListener());
		// When online, the dialog is shown and handed to getProducts so setResults can dismiss it.
		// When offline, only a banner and a toast appear, and nothing loads until a swipe refresh.
		if(checkInternetConnection.isConnectedToInternet()){
			tvNoInternet.setVisibility(View.GONE);
			pd.setMessage(activity.getResources().getString(R.string.loading));
			pd.show();
			serviceCall.getProducts(pd);
		}else{
			tvNoInternet.setVisibility(View.VISIBLE);
			Toast.makeText(activity, activity.getResources().getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
		}

		// This flag is left set when a login began from the cart, so the cart screen opens
		// straight on top of the home screen. Drawer login clears it.
		if(AppData.isLoginFromCart){
			Intent intent = new Intent(MainActivity.this, MyCartActivity.class);
			startActivity(intent);
		}
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(checkInternetConnection.isConnectedToInternet()){
					tvNoInternet.setVisibility(View.GONE);
					// A refresh starts paging again from page 2 in general mode and shows the
					// "more" row again. The swipe spinner stops at once because pd shows progress
					// instead.
					AppData.isLoadingMoreCatProd = false;
					AppData.isLoadingMoreProd = true;
					AppData.pageNumber = 2;
					footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
					pd.setMessage(activity.getResources().getString(R.string.loading));
					pd.show();
					serviceCall.getProducts(pd);
					swipeRefreshLayout.setRefreshing(false);
				}else{
					Toast.makeText(activity, activity.getResources().getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
				}
			}
		});

		etFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("appppp" + AppData.productCompleteList.size());
				// The filter runs over productCompleteList, which holds every loaded row, not over
				// the rows currently shown. noItemsFound is read after filter runs to swap between
				// the list and the empty label. If filter throws, the exception is logged and the
				// label is still updated from the flag's current value.
				if( null != mainScrAdapter ){
					try {
						mainScrAdapter.filter(s.toString(), AppData.productCompleteList);
					}catch (Exception e){
						System.out.println("--Exception in mainScrAdapter.filter");
						e.printStackTrace();
					}
					if (AppData.noItemsFound) {
						lvMain.setVisibility(View.GONE);
						tvNoItems.setVisibility(View.VISIBLE);
					} else {
						lvMain.setVisibility(View.VISIBLE);
						tvNoItems.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The footer shows only when the filter text is empty. This matches onScroll,
				// which also fetches pages only with an empty filter.
				if (etFilter.getText().toString().equalsIgnoreCase("")) {
					footerView.setVisibility(View.VISIBLE);
				}
				else { footerView.setVisibility(View.GONE);
				}
				System.out.println("appppp" + AppData.productCompleteList.size());
			}});


		icTelphone = (ImageView)findViewById(R.id.icTelphone);
		icWhatsapp = (ImageView)findViewById(R.id.icWhatsapp);
		icFB = (ImageView)findViewById(R.id.icFB);
		icInsta = (ImageView)findViewById(R.id.icInsta);
		icSnapchat = (ImageView)findViewById(R.id.icSnapchat);

		// Setting click listener for images
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.icTelphone:
						checkPermissionAndCall();
						break;
					case R.id.icWhatsapp:
						openWhatsApp();
						break;
					case R.id.icFB:
						Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
						// getFacebookPageURL picks the app deep link or the web URL depending on
						// whether the Facebook app is installed and which version it is.
						String facebookUrl = getFacebookPageURL(activity);
						facebookIntent.setData(Uri.parse(facebookUrl));
						startActivity(facebookIntent);
						break;
					case R.id.icInsta:
						openInstagrame();
						break;
					case R.id.icSnapchat:
						openSnapChat();
						break;
				}
			}
		};
		icTelphone.setOnClickListener(clickListener);
		icWhatsapp.setOnClickListener(clickListener);
		icFB.setOnClickListener(clickListener);
		icInsta.setOnClickListener(clickListener);
		icSnapchat.setOnClickListener(clickListener);

	}

	public String getFacebookPageURL(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { //newer versions of fb app
				return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
			} else { //older versions of fb app
				return "fb://page/" + FACEBOOK_PAGE_ID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return FACEBOOK_URL; //normal web url
		}

	}

	public void openInstagrame(){
		Uri uri = Uri.parse("http://instagram.com/_u/examplestore_");
		Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

		// Limits the intent to the Instagram app. If that app is missing, startActivity throws
		// ActivityNotFoundException and the catch opens the web profile in any browser.
		likeIng.setPackage("com.instagram.android");

		try {
			startActivity(likeIng);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://instagram.com/examplestore_")));
		}
	}
	public void openWhatsApp() {
		PackageManager pm = getPackageManager();
		try {

			// An SENDTO intent with an smsto URI opens a chat with that number in the app that
			// handles it.
			Intent waIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + "+15555550100"));

			// Used only as an existence check: it throws NameNotFoundException when WhatsApp is
			// not installed, which jumps to the toast and skips the intent.
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			//Check if package exists or not. If not then code
			//in catch block will be called
			waIntent.setPackage("com.whatsapp");
			// The chooser wraps an intent already tied to the WhatsApp package, so the package is
			// the only possible target.
			startActivity(Intent.createChooser(waIntent, "Share with"));

		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}

	public void openSnapChat() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://snapchat.com/add/examplestore.shop"));
			intent.setPackage("com.snapchat.android");
			// If the Snapchat app is absent, the catch retries the same URL without a package so a
			// browser can open it. The catch takes any Exception, not just
			// ActivityNotFoundException.
			startActivity(intent);

		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://snapchat.com/add/examplestore.shop")));
		}
	}

	public void checkPermissionAndCall() {
		int hasPerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
		// ACTION_CALL dials at once and needs CALL_PHONE. Without it the method only asks for the
		// permission, and onRequestPermissionsResult calls this method again once it is granted.
		if(hasPerm == PackageManager.PERMISSION_GRANTED){
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + Uri.encode(telephoneNo)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else{
			ActivityCompat.requestPermissions(activity,callPerm,CALL_PERM_REQCODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only replies to the call request are handled. An empty grantResults array, as when the
		// request is interrupted, does nothing. A grant re-enters checkPermissionAndCall, which
		// now passes its check and dials.
		if(requestCode==CALL_PERM_REQCODE){
			if(grantResults.length>0){
				if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
					checkPermissionAndCall();
				}else{
					Toast.makeText(activity, "Call permissions not granted", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Converts density-independent pixels to pixels, rounded to the nearest integer. For example
	 * 20 dp is 40 px at density 2.0 and 30 px at density 1.5. 0 dp is always 0.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	@Override
	protected void onResume() {
		// Recounts the cart when the screen returns, because other screens may have added or
		// removed items while this one was paused.
		AppData.cartSize = myCartBAL.getAllRecords().size();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// AppData is static and outlives this activity, so paging is reset here. The next instance
		// then starts at page 2 in general mode.
		AppData.isLoadingMoreProd = true;
		AppData.pageNumber = 2;
		footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		// A horizontal layout holds the cart button, giving the badge a parent view to attach
		// beside it.
		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(layoutParams);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setOrientation(LinearLayout.HORIZONTAL);

        //Here is the action layout
		MenuItem item = menu.add(0, R.id.menu_item_cart, 1, "Cart");
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// A new button is created each time the menu is built and replaces the static reference
		// that initializeBadge uses.
		ivCart = new ImageButton(this);
		ivCart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		ivCart.setImageResource(R.drawable.icon_cart);
		ivCart.setPadding(dpToPx(MainActivity.activity, 20),dpToPx(MainActivity.activity, 0),dpToPx(MainActivity.activity, 20),dpToPx(MainActivity.activity, 0));
		ll.addView(ivCart);
		// The badge is created only when the cart has items. An empty cart shows the plain icon.
		if (AppData.cartSize > 0)
			initializeBadge();
		item.setActionView(ll);


		ivCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cart screen opens only when cartSize is above zero. Otherwise a toast says
				// the cart is empty.
				if(AppData.cartSize > 0) {
					Intent intent = new Intent(activity, MyCartActivity.class);
					startActivity(intent);
				}
				else{
					Toast.makeText(activity, activity.getResources().getString(R.string.cartEmpty),Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The Arabic and English items are always shown as action icons. onOptionsItemSelected
		// matches them by the ids given here.
		MenuItem item1 = menu.add(0, R.id.menu_item_arabic, 2, "Arabic");
		item1.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item1.setIcon(R.drawable.arabic);

		MenuItem item2 = menu.add(0, R.id.menu_item_english, 3, "English");
		item2.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item2.setIcon(R.drawable.rsz_english);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Switches only when the chosen language differs from the current one, so tapping the
		// active language does nothing. The method always returns true.
		if (item.getItemId() == R.id.menu_item_arabic){
			if(!AppData.language.equalsIgnoreCase("ar"))
				changeEnglishToArabic();}
		else if (item.getItemId() == R.id.menu_item_english){
			if(!AppData.language.equalsIgnoreCase("en"))
				changeArabicToEnglish();
		}

		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle's state after the drawer has restored its open or closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
		// Back first closes an open drawer. Only a second press with the drawer closed leaves the
		// screen.
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)){
			mDrawerLayout.closeDrawers();
		}

		else
			super.onBackPressed();
	}

	/**
	 * The order of the list built here fixes the positions that DrawerItemClickListener switches
	 * on. Logged in gives 10 items, positions 0 to 9; logged out gives 8, positions 0 to 7. Any
	 * change to either list must be matched in the click switch.
	 */
	public ArrayList<DrawerItemBean> getDrawerItems(boolean alreadyLogin) {
		ArrayList<DrawerItemBean> gridItems = new ArrayList<>();
		if (alreadyLogin) {
			gridItems.clear();
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_home, activity.getResources().getString(R.string.homeM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_categories, activity.getResources().getString(R.string.categoriesM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_favourties, activity.getResources().getString(R.string.myFavouritesM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_my_account,activity.getResources().getString(R.string.myAccountM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_my_orders, activity.getResources().getString(R.string.myOrdersM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_branches, activity.getResources().getString(R.string.branchesM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_choose_language, activity.getResources().getString(R.string.chooseLanguageM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_choose_currency, activity.getResources().getString(R.string.chooseCurrencyM)));
			// The str35 item sits at position 8 when logged in and at position 6 when logged out.
			// Both positions open ActivityPolicy.
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_my_orders, activity.getResources().getString(R.string.str35)));

			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_login, activity.getResources().getString(R.string.logout)));
		}
		else{
			gridItems.clear();
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_home, activity.getResources().getString(R.string.homeM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_categories, activity.getResources().getString(R.string.categoriesM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_favourties, activity.getResources().getString(R.string.myFavouritesM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_branches, activity.getResources().getString(R.string.branchesM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_choose_language,activity.getResources().getString(R.string.chooseLanguageM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_choose_currency,activity.getResources().getString(R.string.chooseCurrencyM)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_my_orders, activity.getResources().getString(R.string.str35)));
			gridItems.add(new DrawerItemBean(R.drawable.iv_drawer_login, activity.getResources().getString(R.string.login)));
		}
		return gridItems;
	}

	/**
	 * Checks the login state again at click time to choose which position map applies. Positions
	 * not listed in a switch, such as language and currency, do nothing in this listener.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			if(userBAL.alreadyLogin()) {
				switch (position) {
					case 0:
						// Home reloads the first product page in general mode and resets paging
						// the same way as a swipe refresh.
						AppData.isLoadingMoreProd = true;
						AppData.isLoadingMoreCatProd = false;
						AppData.pageNumber = 2;
						footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
						pd.setMessage(activity.getResources().getString(R.string.loading));
						pd.show();
						serviceCall.getProducts(pd);
						mDrawerLayout.closeDrawers();
						break;
					case 1:
						break;
					case 2:
						// Favourites opens only when stored favourite records exist. Otherwise a
						// toast says the list is empty. The drawer closes either way.
						if(myFavouriteBAL.getAllRecords().size()>0) {
							Intent i = new Intent(MainActivity.this, MyFavoritesActivity.class);
							startActivity(i);
						}
						else{
							Toast.makeText(activity, activity.getResources().getString(R.string.favListEmpty),Toast.LENGTH_SHORT).show();
						}
						mDrawerLayout.closeDrawers();
						break;
					case 3:
						Intent intent = new Intent(MainActivity.this, AccountActivity.class);
						startActivity(intent);
						mDrawerLayout.closeDrawers();
						break;
					case 4:
						Intent i = new Intent(MainActivity.this, MyOrdersActivity.class);
						startActivity(i);
						mDrawerLayout.closeDrawers();
						break;
					case 5:
						// Branches needs a connection. When offline it only shows a toast, and the
						// drawer still closes.
						if(checkInternetConnection.isConnectedToInternet()) {
							Intent branchesActivityNew = new Intent(MainActivity.this, BranchesActivityNew.class);
							startActivity(branchesActivityNew);
						}
						else{
							Toast.makeText(activity, activity.getResources().getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
						}
						mDrawerLayout.closeDrawers();
						break;
					case 8:
						startActivity(new Intent(activity, ActivityPolicy.class));
						break;
					case 9:
						// The listener is shared by both dialog buttons. Yes logs out and No only
						// closes the drawer.
						final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Logout clears the stored name and login flag, deletes
										// the user record and empties AppData.userID. It then
										// rebuilds the drawer, so later clicks follow the
										// logged-out positions.
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("userName", "");
										editor.putBoolean("isLogin", false);
										editor.commit();
										userBAL.removeRecord();
										AppData.userID = "";
										lvDrawer.setAdapter(new DrawerAdapter(MainActivity.activity, getDrawerItems(userBAL.alreadyLogin()), mDrawerLayout));
										mDrawerLayout.closeDrawers();

										break;
									case DialogInterface.BUTTON_NEGATIVE:
										mDrawerLayout.closeDrawers();
										break;
								}
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
						builder.setMessage(MainActivity.activity.getResources().getString(R.string.logoutNote)).setPositiveButton(MainActivity.activity.getResources().getString(R.string.yes), listener)
								.setNegativeButton(MainActivity.activity.getResources().getString(R.string.no), listener)
								.show();
						break;
				}
			}else {
				// The logged-out list has no account or orders entries, so branches moves to 3,
				// policy to 6 and login to 7.
				switch (position) {
					case 0:
						AppData.isLoadingMoreProd = true;
						AppData.isLoadingMoreCatProd = false;
						AppData.pageNumber = 2;
						footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
						pd.setMessage(activity.getResources().getString(R.string.loading));
						pd.show();
						serviceCall.getProducts(pd);
						mDrawerLayout.closeDrawers();
						break;
					case 1:
						break;
					case 2:
						if(myFavouriteBAL.getAllRecords().size()>0) {
							Intent i = new Intent(MainActivity.this, MyFavoritesActivity.class);
							startActivity(i);
						}
						else{
							Toast.makeText(activity, activity.getResources().getString(R.string.favListEmpty),Toast.LENGTH_SHORT).show();
						}
						mDrawerLayout.closeDrawers();
						break;
						case 3:
							if(checkInternetConnection.isConnectedToInternet()) {
								Intent branchesActivityNew = new Intent(MainActivity.this, BranchesActivityNew.class);
								startActivity(branchesActivityNew);
							}
							else{
								Toast.makeText(activity, activity.getResources().getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
							}

							mDrawerLayout.closeDrawers();
							break;
					case 6:
						startActivity(new Intent(activity, ActivityPolicy.class));
						break;

					case 7:

						// Clears isLoginFromCart so a login started here does not open the cart
						// afterwards. This activity finishes before the login screen starts.
						AppData.isLoginFromCart = false;
						MainActivity.this.finish();
						Intent i = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(i);

						mDrawerLayout.closeDrawers();
						break;

				}
			}
		}
	}


	/**
	 * Replaces the shown products with a fresh first page and sets the currency rate from the same
	 * response. The dialog is dismissed on success and on a JSON failure.
	 */
	public void setResults(String response,ProgressDialog pd){
		productList  = new ArrayList<>();
		AppData.productCompleteList.clear();
		try {
			JSONObject mainJsonObject = new JSONObject(response);
			// The value is not used. A missing "success" key throws JSONException, which ends the
			// parse in the catch below.
			mainJsonObject.getInt("success");
			if(AppData.currency.equalsIgnoreCase("sar")){
				// Prices are treated as already in "sar". For any other code the rate is read from
				// the top-level field named by that code, for example "usd". The rate falls back
				// to 1 if that field is missing or not a number.
				AppData.currencyRateValue = 1;
			}else{
				try {
					AppData.currencyRateValue = mainJsonObject.getDouble(AppData.currency);
				}catch (Exception e){
					e.printStackTrace();
					AppData.currencyRateValue = 1;
				}

			}

			JSONObject dataJsonObj = mainJsonObject.getJSONObject("data");
			JSONArray productsArray = dataJsonObj.getJSONArray("products");
			// picIndex walks the products array in order across both loops, and the odd-item block
			// continues from where the loop stopped.
			int picIndex = 0;

			// Products are shown two per row; an odd last product fills both cells of its row
			CellBean[] cellBeanArray;
			// Builds length/2 full rows. For 5 products, rows hold items 0-1 and 2-3, and the
			// block after the loop handles item 4. For 0 products, no rows are built and an empty
			// adapter is set.
			for (int i = 0; i < productsArray.length()/2; i++) {
				cellBeanArray = new CellBean[2];
				for (int j = 0; j < 2; j++) {

					String cat = "";
					try {
						// The first category name is used, or an empty string if the product has
						// no categories array or it is empty.
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					// "0.0" stays only when the variations lookup throws before the assignment.
					// optString gives an empty string for a missing key.
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						// A JSON null comes back from optString as the text "null", which is
						// turned into an empty string here.
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					// id, title, featured_src and price are required. If any is missing,
					// JSONException ends the whole parse. Rows already added stay in
					// productCompleteList, and the previous adapter stays on screen.
					cellBeanArray[j]= new CellBean(productsArray.getJSONObject(picIndex).getInt("id"),
							productsArray.getJSONObject(picIndex).getString("title"),
							productsArray.getJSONObject(picIndex).getString("featured_src"),
							productsArray.getJSONObject(picIndex).getString("price"),
							cat, true, regularPrice, salePrice, productsArray.getJSONObject(picIndex));
					picIndex++;

				}
				productList.add(
								new ProductBeanSpecial("", cellBeanArray));

				System.out.println("Products : ============================== " + productList.size());
				// The row is also stored in the shared complete list so the text filter can search
				// it.
				AppData.productCompleteList.add(productList.get(productList.size() - 1));
				System.out.println("Products : ============================== " + AppData.productCompleteList.size());
				System.out.println("--picIndex" + picIndex);
			}
			// With an odd count the last product fills both cells of its row. Only the second cell
			// is built with false, which is the only thing that marks it as the copy.
			if (productsArray.length()%2 == 1){
				cellBeanArray = new CellBean[2];
				{

					int id = productsArray.getJSONObject(picIndex).getInt("id");
					String title = productsArray.getJSONObject(picIndex).getString("title");
					String featImg = productsArray.getJSONObject(picIndex).getString("featured_src");
					String price = productsArray.getJSONObject(picIndex).getString("price");
					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[0]= new CellBean(id,title,featImg,price,
							cat, true, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					cellBeanArray[1]= new CellBean(id,title,featImg,price,
							cat, false, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					productList.add(
							new ProductBeanSpecial("", cellBeanArray));
					AppData.productCompleteList.add(productList.get(productList.size() - 1));
					System.out.println("--picIndex" + picIndex);
				}
			}
			// A new adapter over the new productList replaces whatever the list showed. Dismissing
			// is wrapped in try because the dialog may no longer be attached.
			mainScrAdapter = new MainScreenAdapter(activity, productList);
			lvMain.setAdapter(mainScrAdapter);
			try {
				pd.dismiss();
			}catch (Exception e){e.printStackTrace();}

		} catch (JSONException e) {
			try {
				pd.dismiss();
			}catch (Exception e1){e1.printStackTrace();}
			e.printStackTrace();
		}
	}
	/**
	 * Appends one more page of general products to the existing productList and complete list, and
	 * does not reset either. It relies on mainScrAdapter and productList already being set by an
	 * earlier full load.
	 */
	public void setResultMoreProducts(String response){
		try {
			JSONObject mainJsonObject = new JSONObject(response);
			mainJsonObject.getInt("success");

			JSONObject dataJsonObj = mainJsonObject.getJSONObject("data");
			JSONArray productsArray = dataJsonObj.getJSONArray("products");

			// An empty page ends general paging. The "more" row is hidden, the onScroll trigger
			// stays off and pageNumber returns to 2. Any non-empty page turns the trigger back on,
			// because onScroll cleared it before the request.
			if(productsArray.length() == 0){
				footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.GONE);
				AppData.isLoadingMoreProd = false;
				AppData.pageNumber = 2;
			}else{
				AppData.isLoadingMoreProd = true;
			}
			int picIndex = 0;
			CellBean[] cellBeanArray;
			// Pairing works per page. For example, a page of 5 ends with a duplicated row and the
			// next page starts a new row, so such a row can appear in the middle of the list.
			for (int i = 0; i < productsArray.length()/2; i++) {
				cellBeanArray = new CellBean[2];
				for (int j = 0; j < 2; j++) {

					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[j]= new CellBean(productsArray.getJSONObject(picIndex).getInt("id"),
							productsArray.getJSONObject(picIndex).getString("title"),
							productsArray.getJSONObject(picIndex).getString("featured_src"),
							productsArray.getJSONObject(picIndex).getString("price"),
							cat, true, regularPrice, salePrice, productsArray.getJSONObject(picIndex));
					picIndex++;

				}
				productList.add(
								new ProductBeanSpecial("", cellBeanArray));

				AppData.productCompleteList.add(productList.get(productList.size() - 1));
				System.out.println("--picIndex"+picIndex);
			}
			if (productsArray.length()%2 == 1){
				cellBeanArray = new CellBean[2];
				{

					int id = productsArray.getJSONObject(picIndex).getInt("id");
					String title = productsArray.getJSONObject(picIndex).getString("title");
					String featImg = productsArray.getJSONObject(picIndex).getString("featured_src");
					String price = productsArray.getJSONObject(picIndex).getString("price");
					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[0]= new CellBean(id,title,featImg,price,
							cat, true, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					cellBeanArray[1]= new CellBean(id,title,featImg,price,
							cat, false, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					productList.add(
							new ProductBeanSpecial("", cellBeanArray));
					AppData.productCompleteList.add(productList.get(productList.size() - 1));
					System.out.println("--picIndex" + picIndex);
				}
			}
			// The adapter was built over productList, so notifying it is enough to show the
			// appended rows without a new adapter.
			mainScrAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the shown products with a category's first page. Unlike setResults, it does not
	 * read a currency rate, does not touch a progress dialog and does not change the paging flags.
	 */
	public void setProdByCatResults(String response){
		productList = new ArrayList<>();
		AppData.productCompleteList.clear();
		try {
			JSONObject mainJsonObject = new JSONObject(response);
			mainJsonObject.getInt("success");

			JSONObject dataJsonObj = mainJsonObject.getJSONObject("data");
			JSONArray productsArray = dataJsonObj.getJSONArray("products");

			int picIndex = 0;
			CellBean[] cellBeanArray;
			System.out.println("--befor for");
			for (int i = 0; i < productsArray.length()/2; i++) {
				System.out.println("--outer for");
				cellBeanArray = new CellBean[2];
				for (int j = 0; j < 2; j++) {

					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[j]= new CellBean(productsArray.getJSONObject(picIndex).getInt("id"),
							productsArray.getJSONObject(picIndex).getString("title"),
							productsArray.getJSONObject(picIndex).getString("featured_src"),
							productsArray.getJSONObject(picIndex).getString("price"),
							cat, true, regularPrice, salePrice, productsArray.getJSONObject(picIndex));
					picIndex++;

				}
				productList.add(
						new ProductBeanSpecial("", cellBeanArray));
				AppData.productCompleteList.add(productList.get(productList.size() - 1));
				System.out.println("--picIndex"+picIndex);
			}
			if (productsArray.length()%2 == 1){
				cellBeanArray = new CellBean[2];
				{

					int id = productsArray.getJSONObject(picIndex).getInt("id");
					String title = productsArray.getJSONObject(picIndex).getString("title");
					String featImg = productsArray.getJSONObject(picIndex).getString("featured_src");
					String price = productsArray.getJSONObject(picIndex).getString("price");
					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[0]= new CellBean(id,title,featImg,price,
							cat, true, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					cellBeanArray[1]= new CellBean(id,title,featImg,price,
							cat, false, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					productList.add(
							new ProductBeanSpecial("", cellBeanArray));
					AppData.productCompleteList.add(productList.get(productList.size() - 1));
					System.out.println("--picIndex" + picIndex);
				}
			}
			// A new adapter is set only after a full parse. A JSON failure leaves the old adapter
			// on screen, though productCompleteList has already been cleared.
			mainScrAdapter = new MainScreenAdapter(activity, productList);
			lvMain.setAdapter(mainScrAdapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one page of category products, using the same pairing and append rules as
	 * setResultMoreProducts. It drives isLoadingMoreCatProd instead of the general flag.
	 */
	public void setMoreProdByCatResults(String response){
		try {
			JSONObject mainJsonObject = new JSONObject(response);
			mainJsonObject.getInt("success");

			JSONObject dataJsonObj = mainJsonObject.getJSONObject("data");
			JSONArray productsArray = dataJsonObj.getJSONArray("products");

			// An empty page ends category paging and resets pageNumber to 2. A non-empty page
			// turns the category trigger back on for the next scroll.
			if(productsArray.length() == 0){
				footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.GONE);
				AppData.isLoadingMoreCatProd = false;
				AppData.pageNumber = 2;
			}else{
				AppData.isLoadingMoreCatProd = true;
			}
			int picIndex = 0;
			CellBean[] cellBeanArray;
			for (int i = 0; i < productsArray.length()/2; i++) {
				cellBeanArray = new CellBean[2];
				for (int j = 0; j < 2; j++) {

					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[j]= new CellBean(productsArray.getJSONObject(picIndex).getInt("id"),
							productsArray.getJSONObject(picIndex).getString("title"),
							productsArray.getJSONObject(picIndex).getString("featured_src"),
							productsArray.getJSONObject(picIndex).getString("price"),
							cat, true, regularPrice, salePrice, productsArray.getJSONObject(picIndex));
					picIndex++;

				}
				productList.add(
						new ProductBeanSpecial("", cellBeanArray));

				AppData.productCompleteList.add(productList.get(productList.size() - 1));
				System.out.println("--picIndex"+picIndex);
			}
			if (productsArray.length()%2 == 1){
				cellBeanArray = new CellBean[2];
				{

					int id = productsArray.getJSONObject(picIndex).getInt("id");
					String title = productsArray.getJSONObject(picIndex).getString("title");
					String featImg = productsArray.getJSONObject(picIndex).getString("featured_src");
					String price = productsArray.getJSONObject(picIndex).getString("price");
					String cat = "";
					try {
						cat = productsArray.getJSONObject(picIndex).getJSONArray("categories").getString(0);
					}catch (Exception e){e.printStackTrace();}
					String regularPrice = "0.0";
					String salePrice = "0.0";
					try {
						regularPrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("regular_price");
						salePrice = productsArray.getJSONObject(picIndex).getJSONArray("variations").getJSONObject(0).optString("sale_price");
						if(regularPrice ==null || regularPrice.equalsIgnoreCase("null")) regularPrice = "";
						if(salePrice == null || salePrice.equalsIgnoreCase("null")) salePrice = "";
					}catch (Exception e){e.printStackTrace();}

					cellBeanArray[0]= new CellBean(id,title,featImg,price,
							cat, true, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					cellBeanArray[1]= new CellBean(id,title,featImg,price,
							cat, false, regularPrice,salePrice, productsArray.getJSONObject(picIndex));
					productList.add(
							new ProductBeanSpecial("", cellBeanArray));
					AppData.productCompleteList.add(productList.get(productList.size() - 1));
					System.out.println("--picIndex" + picIndex);
				}
			}
			// Requires mainScrAdapter, normally created by setProdByCatResults for the same
			// category.
			mainScrAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Rebuilds categoryList from "product_categories". All six fields are required, and "count"
	 * must be an integer. A missing field stops the loop and leaves the categories read so far in
	 * the list.
	 */
	public  void setCategoriesResult(String response){
		categoryList  = new ArrayList<>();
		try {
			JSONObject jsonObjec = new JSONObject(response);
			jsonObjec.getInt("success");
			JSONObject jsonObjData = jsonObjec.getJSONObject("data");
			JSONArray prodCatArr  = jsonObjData.getJSONArray("product_categories");
			for (int i = 0; i < prodCatArr.length(); i++) {
				JSONObject jsonObject = prodCatArr.getJSONObject(i);
				Category category = new Category(jsonObject.getString("id"),
						jsonObject.getString("name"),
						jsonObject.getString("slug"),
						jsonObject.getString("description"),
						jsonObject.getString("image"),
						jsonObject.getInt("count"));
				categoryList.add(category);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Static so it can be called without an instance. It needs both activity and ivCart to be set
	 * already. Each call creates a new badge over ivCart with the current cartSize as its text.
	 */
	public static void initializeBadge() {
		badge = new BadgeView(activity,ivCart);

		badge.setText(AppData.cartSize + "");
		badge.setTextSize(11f);
		badge.show();
	}

	/**
	 * Sets English, saves "lang" and restarts this screen. The new instance's onCreate reads
	 * "lang" to choose the language and to set isRTL to false. Paging is reset on the shared
	 * AppData fields before the restart.
	 */
	public void changeArabicToEnglish(){
					AppData.language = "en";
		changeLanguage("en");
		activity.finish();
		Intent i = new Intent(activity, MainActivity.class);
		activity.startActivity(i);
		mEditor = prefs.edit();
		mEditor.putString("lang", "en");
		mEditor.commit();
		AppData.isLoadingMoreProd = true;
		AppData.isLoadingMoreCatProd = false;
		AppData.pageNumber = 2;
		footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
	}

	/**
	 * The mirror of changeArabicToEnglish. It saves "ar" before starting the new instance, so that
	 * instance's onCreate takes the Arabic branch and right-aligns the filter.
	 */
	public void changeEnglishToArabic(){
				AppData.language = "ar";
		changeLanguage("ar");
		mEditor = prefs.edit();
		mEditor.putString("lang", "ar");
		mEditor.commit();
		AppData.isLoadingMoreProd = true;
		AppData.isLoadingMoreCatProd = false;
		AppData.pageNumber = 2;
		footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
		Intent i = new Intent(MainActivity.this, MainActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Saves the currency and reloads the first product page. setResults then reads the rate for
	 * the new code. No restart is needed because currency does not affect the inflated layout.
	 */
	public void changeCurrency(String curr) {
		AppData.currency = curr;
		mEditor = prefs.edit();
		mEditor.putString("curr", curr);
		mEditor.commit();
		AppData.isLoadingMoreProd = true;
		AppData.isLoadingMoreCatProd = false;
		AppData.pageNumber = 2;
		footerView.findViewById(R.id.tableRowMoreProd).setVisibility(View.VISIBLE);
		pd.setMessage(activity.getResources().getString(R.string.loading));
		pd.show();
		serviceCall.getProducts(pd);
	}

	/**
	 * Sets the process default locale and this context's resource locale, records isRTL for the
	 * drawer slide effect, and reloads categories and currencies. onCreate calls this on every
	 * creation, so the loads run each time the screen is built.
	 */
	public void changeLanguage(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		config.setLocale(locale);
		// Layout direction follows the locale, so Arabic lays out right-to-left wherever the views
		// support it.
		config.setLayoutDirection(locale);
		if (lang.equalsIgnoreCase("ar")) {
			sharedPrefsHelper.save("isRTL", true);

		}
		else
			sharedPrefsHelper.save("isRTL", false);
		// This changes the resources of the base context only. Views already inflated keep their
		// text, and the change methods restart the activity so the layout is inflated again under
		// the new locale.
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		serviceCall.loadCategories();
		serviceCall.loadCurrencies();
	}

	/**
	 * Requests the Firebase instance token. A failure is logged and returns. On success only
	 * whether a token arrived is logged, and the token itself is neither stored nor sent.
	 */
	public void  getFirebaseToken(){

		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(Task<InstanceIdResult> task) {
						if (!task.isSuccessful()) {
							System.out.println("-- getInstanceId failed"+task.getException());
							return;
						}

						// Get new Instance ID token
						String token = task.getResult().getToken();

						System.out.println("-- FirebaseToken received: " + (token != null));

					}
				});

	}

	/**
	 * Subscribes this install to a Firebase Cloud Messaging topic from onCreate. The result is
	 * only logged, and a failed subscription is not retried here.
	 */
	public void subscribeToTopics(){
		FirebaseMessaging.getInstance().subscribeToTopic("bayhass_sms_alert2")
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						String msg = "Subscribed to firebase topics";
						if (!task.isSuccessful()) {
							msg = "Not subscribed, failed";
						}
						System.out.println("--Firebase topics message: "+msg);
					}
				});
	}

}
