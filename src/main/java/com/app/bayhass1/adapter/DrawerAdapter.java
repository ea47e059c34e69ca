/*
 * Builds each navigation-drawer row from a DrawerItemBean list and wires the controls inside that
 * row. Every row inflates the same layout, which holds collapsed category, language and currency
 * panels. getView picks the English or Arabic category buttons from AppData.language, collapses
 * the panels, and attaches row or button click handlers based on the row's position or display
 * name. Category choices write the id and paging flags into the shared AppData statics and then
 * start a product request through ServiceCall behind a progress dialog. The currency and category
 * dialogs read their lists from SharedPrefsHelper.
 */
package com.app.bayhass1.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.bayhass1.MainActivity;
import com.app.bayhass1.R;
import com.app.bayhass1.animations.ExpandAnimation;
import com.app.bayhass1.asynchhttp.ServiceCall;
import com.app.bayhass1.bean.CategoryBean;
import com.app.bayhass1.bean.CurrencyBean;
import com.app.bayhass1.bean.DrawerItemBean;
import com.app.bayhass1.util.AppData;
import com.app.bayhass1.util.SharedPrefsHelper;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter<DrawerItemBean> {
	/**
	 * The same list is handed to ArrayAdapter, so the row count follows its size; getView indexes
	 * it by position to get each row's name and icon.
	 */
	ArrayList<DrawerItemBean> drawerItems;
	Activity activity;
	DrawerLayout drawerLayout;
	public static final String CURR_PREFS_KEY = "default_currency"; //save selected currency code in shared prefs
    public static final String CURR_RATE_PREFS_KEY = "default_currency_rate"; //save selected currency rate in shared prefs
    /**
     * Singleton that supplies the currency and category lists for the dialogs and stores the
     * chosen currency under the two keys above.
     */
    SharedPrefsHelper sharedPrefsHelper;
	
	/**
	 * These fields point at the buttons of the row being bound; btnInit sets them on every
	 * getView, for a new and a recycled row alike.
	 */
	Button btnEnglish, btnArabic, btnDollar, btnRiyal, btnEuro, btnAbbayaClassic, btnAbbayaEvening,
			btnAbbayaSequined, btnAbbayaColored, btnAbbayaClassicArabic, btnAbbayaEveningArabic, btnAbbayaSequinedArabic, btnAbbayaColoredArabic;
	
	// currency codes offered by the old currency dialog
	String[] currenciesArr = { "SAR", "USD", "EUR", "UAH", "RUB", "GBP", "IDR", "TRY", "ILS", "BRL", "JPY", "PHP",
			"PLN", "PKR", "KRW", "AED", "BDT", "BGN", "EEK", "CZK", "MYR", "HUF", "CHF", "TWD", "THB", "VND", "NGN"
	};
	
	/**
	 * Caches a row's text and icon views and is stored as the row's tag, so a recycled row skips
	 * findViewById for these two views.
	 */
	static class ViewHolder{
		TextView tvDrawerItem;
		ImageView ivDrawerItem;
	}
	
	/**
	 * Each category, language and currency choice closes the drawerLayout passed in here.
	 */
	public DrawerAdapter(Activity activity, ArrayList<DrawerItemBean> drawerItems, DrawerLayout drawerLayout) {
		super(activity, R.layout.lv_drawer_row, drawerItems);
		this.drawerItems = drawerItems;
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		sharedPrefsHelper = SharedPrefsHelper.getInstance();
	}
	
	/**
	 * This is a field rather than a local, so it holds whichever row getView bound last; each
	 * getView call assigns it before using it.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The holder is set up only when a row is first inflated; a recycled convertView reuses its
		// tagged holder, and the button fields are pointed at its own buttons again.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lv_drawer_row, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.tvDrawerItem = (TextView)convertView.findViewById(R.id.tvLvDrawerRow);
			viewHolder.ivDrawerItem = (ImageView)convertView.findViewById(R.id.ivLvDrawerRow);
			
			convertView.setTag(viewHolder);
			// The extra tags keyed by view id store the same two views again; getView itself reads
			// only the untagged holder.
			convertView.setTag(R.id.tvLvDrawerRow, viewHolder.tvDrawerItem);
            convertView.setTag(R.id.ivLvDrawerRow, viewHolder.ivDrawerItem);
            
            btnInit(convertView);
            
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
			// btnInit runs in both branches because the button fields are shared by all rows and
			// must point at this row's buttons before the visibility and listener steps below.
			btnInit(convertView);
		}
		
		// default visibility: show English category buttons, hide Arabic ones
		btnAbbayaClassicArabic.setVisibility(View.GONE);
		btnAbbayaColoredArabic.setVisibility(View.GONE);
		btnAbbayaEveningArabic.setVisibility(View.GONE);
		btnAbbayaSequinedArabic.setVisibility(View.GONE);
		
		btnAbbayaClassic.setVisibility(View.VISIBLE);
		btnAbbayaColored.setVisibility(View.VISIBLE);
		btnAbbayaEvening.setVisibility(View.VISIBLE);
		btnAbbayaSequined.setVisibility(View.VISIBLE);
				
		// With language "ar", the four Arabic category buttons replace the English ones, and every
		// category, language and currency button is right-aligned.
		if(AppData.language.equalsIgnoreCase("ar")){
			btnAbbayaClassicArabic.setVisibility(View.VISIBLE);
			btnAbbayaColoredArabic.setVisibility(View.VISIBLE);
			btnAbbayaEveningArabic.setVisibility(View.VISIBLE);
			btnAbbayaSequinedArabic.setVisibility(View.VISIBLE);
			
			btnAbbayaClassic.setVisibility(View.GONE);
			btnAbbayaColored.setVisibility(View.GONE);
			btnAbbayaEvening.setVisibility(View.GONE);
			btnAbbayaSequined.setVisibility(View.GONE);
			
			btnAbbayaClassicArabic.setGravity(Gravity.RIGHT);
			btnAbbayaEveningArabic.setGravity(Gravity.RIGHT);
			btnAbbayaColoredArabic.setGravity(Gravity.RIGHT);
			btnAbbayaSequinedArabic.setGravity(Gravity.RIGHT);
			
			btnEnglish.setGravity(Gravity.RIGHT);
			btnArabic.setGravity(Gravity.RIGHT);
			btnDollar.setGravity(Gravity.RIGHT);
			btnRiyal.setGravity(Gravity.RIGHT);
			btnEuro.setGravity(Gravity.RIGHT);
		}
		
		// The category panel starts each bind hidden, with bottom margin -100; each category click
		// below runs an ExpandAnimation on it with 500.
		final View toolbar = convertView.findViewById(R.id.toolbarExpend);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params.bottomMargin = -100;
        toolbar.setVisibility(View.GONE);
        
        // Each of the eight category handlers follows the same steps: close the drawer, animate
        // the panel, store the id in AppData.categoryId, set isLoadingMoreCatProd true, pageNumber
        // 2 and isLoadingMoreProd false, then show a progress dialog and pass it to
        // getProductsByCategory with the same id string.
        btnAbbayaClassic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "63";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "63");
			}
		});
        
        btnAbbayaEvening.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "62";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "62");
			}
		});
        
        btnAbbayaSequined.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "61";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "61");
			}
		});
        
        btnAbbayaColored.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "60";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "60");
			}
		});
        
        // The Arabic buttons send ids (91, 90, 93, 92) that differ from the English ones (63, 62,
        // 61, 60), so the language decides which category ids are requested.
        btnAbbayaClassicArabic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				
		        AppData.categoryId = "91";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "91");
			}
		});
        
        btnAbbayaEveningArabic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "90";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "90");
			}
		});
        
        btnAbbayaSequinedArabic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "93";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "93");
			}
		});
        
        btnAbbayaColoredArabic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
				
		        toolbar.startAnimation(new ExpandAnimation(toolbar, 500));
		        
		        AppData.categoryId = "92";
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2;
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show();
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, "92");
			}
		});

        // A recycled row drops the row click that its earlier position gave it.
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        // For select category
        if(position == 1){
        	// Position 1 opens the category dialog. A later name match in this method would
        	// replace this listener, because a view keeps only its last click listener.
        	convertView.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				initCategoryDialog();
    			}
    		});
        }
        
		// Set row text and icon
		viewHolder.tvDrawerItem.setText(drawerItems.get(position).getDrawerItemName());
		viewHolder.ivDrawerItem.setImageResource(drawerItems.get(position).getDrawerItemIcon());
		
		// The language panel is collapsed the same way as the category panel; only the row whose
		// name matches chooseLanguageM gets a click that animates it.
		final View toolbarLanguage = convertView.findViewById(R.id.toolbarExpendLanguage);
        final LinearLayout.LayoutParams paramsLanguage = (LinearLayout.LayoutParams) toolbarLanguage.getLayoutParams();
        paramsLanguage.bottomMargin = -100;
        toolbarLanguage.setVisibility(View.GONE);
        
        // The match is case-insensitive against the current resource string, so it follows
        // whichever locale's text the resources return.
        String compareString = drawerItems.get(position).getDrawerItemName();
        if(compareString.equalsIgnoreCase(activity.getResources().getString(R.string.chooseLanguageM))){
        	convertView.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				 toolbarLanguage.startAnimation(new ExpandAnimation(toolbarLanguage, 500));
    			}
    		});
        }
		
		// If the language is already "en", this only closes the drawer and animates the panel;
		// otherwise MainActivity.changeArabicToEnglish runs first. The cast throws
		// ClassCastException if the activity is not a MainActivity.
		btnEnglish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.language.equalsIgnoreCase("en")){
					drawerLayout.closeDrawers();
					toolbarLanguage.startAnimation(new ExpandAnimation(toolbarLanguage, 500));
				}
				
				else{
					((MainActivity)activity).changeArabicToEnglish();
					drawerLayout.closeDrawers();
					toolbarLanguage.startAnimation(new ExpandAnimation(toolbarLanguage, 500));
				}
			}
		});
		
		// Mirrors the English handler: changeEnglishToArabic is called only when the current
		// language is not "ar".
		btnArabic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.language.equalsIgnoreCase("ar")){
					drawerLayout.closeDrawers();
					toolbarLanguage.startAnimation(new ExpandAnimation(toolbarLanguage, 500));
				}
				
				else{
					((MainActivity)activity).changeEnglishToArabic();
					drawerLayout.closeDrawers();
					toolbarLanguage.startAnimation(new ExpandAnimation(toolbarLanguage, 500));
				}
			}
		});
		
		// The currency panel is collapsed like the others; the row matching chooseCurrencyM opens
		// initCurrencyDialog instead of animating this panel.
		final View toolbarCurrency = convertView.findViewById(R.id.toolbarExpendCurrency);
        final LinearLayout.LayoutParams paramsCurrency = (LinearLayout.LayoutParams) toolbarCurrency.getLayoutParams();
        paramsCurrency.bottomMargin = -100;
        toolbarCurrency.setVisibility(View.GONE);
        
        String compareStringCurrency = drawerItems.get(position).getDrawerItemName();
        if(compareStringCurrency.equalsIgnoreCase(activity.getResources().getString(R.string.chooseCurrencyM))){
        	convertView.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				initCurrencyDialog();
    			}
    		});
        }
		
		// Both branches close the drawer and animate the currency panel; AppData.currency is read
		// here but not changed. The euro and riyal handlers below follow the same pattern.
		btnDollar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.currency.equalsIgnoreCase("usd")){
					drawerLayout.closeDrawers();
					toolbarCurrency.startAnimation(new ExpandAnimation(toolbarCurrency, 500));
				}
				
				else{
					drawerLayout.closeDrawers();
					toolbarCurrency.startAnimation(new ExpandAnimation(toolbarCurrency, 500));
				}
			}
		});
		
		btnEuro.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.currency.equalsIgnoreCase("eur")){
					drawerLayout.closeDrawers();
					toolbarCurrency.startAnimation(new ExpandAnimation(toolbarCurrency, 500));
				}
				
				else{
					drawerLayout.closeDrawers();
					toolbarCurrency.startAnimation(new ExpandAnimation(toolbarCurrency, 500));
				}
			}
		});
		
		btnRiyal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.currency.equalsIgnoreCase("sar")){
					drawerLayout.closeDrawers();
					toolbarCurrency.startAnimation(new ExpandAnimation(toolbarCurrency, 500));
				}
				
				else{
					drawerLayout.closeDrawers();
					toolbarCurrency.startAnimation(new ExpandAnimation(toolbarCurrency, 500));
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Looks up the thirteen buttons in the given row and writes them into the shared fields,
	 * overwriting the previous row's references.
	 */
	public void btnInit(View view){
		
		btnAbbayaClassic = (Button)view.findViewById(R.id.btnAbbayaClassic);
		btnAbbayaEvening = (Button)view.findViewById(R.id.btnAbbayaEvening);
		btnAbbayaSequined = (Button)view.findViewById(R.id.btnAbbayaSequined);
		btnAbbayaColored = (Button)view.findViewById(R.id.btnAbbayaColored);
		
		btnAbbayaClassicArabic = (Button)view.findViewById(R.id.btnAbbayaClassicArabic);
		btnAbbayaEveningArabic = (Button)view.findViewById(R.id.btnAbbayaEveningArabic);
		btnAbbayaSequinedArabic = (Button)view.findViewById(R.id.btnAbbayaSequinedArabic);
		btnAbbayaColoredArabic = (Button)view.findViewById(R.id.btnAbbayaColoredArabic);
		
		btnEnglish = (Button)view.findViewById(R.id.btnEnglish);
		btnArabic = (Button)view.findViewById(R.id.btnArabic);
		
		btnDollar = (Button)view.findViewById(R.id.btnDollar);
		btnEuro = (Button)view.findViewById(R.id.btnEuro);
		btnRiyal = (Button)view.findViewById(R.id.btnRiyal);
	}
	
	/**
	 * Shared by the three dialog methods; each call replaces it, and an item click dismisses
	 * whichever dialog the field holds at that moment.
	 */
	Dialog dialog;
	
	/**
	 * Loads the CurrencyBean list once and shows it in a title-less dialog, where
	 * simple_list_item_1 displays each bean's toString text. A click at index arg2 saves that
	 * bean's symbol and rate under the two pref keys, closes the drawer and dialog, and then
	 * refreshes MainActivity's mainScrAdapter so its rows redraw.
	 */
	public void initCurrencyDialog(){
		final ArrayList<CurrencyBean> currencyBeans = sharedPrefsHelper.getAllCurrency();
		
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_currency);
		
		ListView listView = (ListView) dialog.findViewById(R.id.lvCurrency);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				sharedPrefsHelper.save(CURR_PREFS_KEY, currencyBeans.get(arg2).symbol);
                sharedPrefsHelper.save(CURR_RATE_PREFS_KEY, currencyBeans.get(arg2).rate);
				drawerLayout.closeDrawers();
				dialog.dismiss();
				// The exception from the cast or from a null mainScrAdapter is caught and printed,
				// so a failed refresh does not break the click after the prefs are saved.
				try {
					((MainActivity)activity).mainScrAdapter.notifyDataSetChanged();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		listView.setAdapter(new ArrayAdapter (activity, android.R.layout.simple_list_item_1, currencyBeans));
		
		dialog.show();
	}
	
	/**
	 * Lists currenciesArr, and the clicked index maps back into the same array; for example, index
	 * 1 gives "usd". If that equals AppData.currency, the method only closes the drawer and
	 * dialog; otherwise MainActivity.changeCurrency receives the lower-case code first.
	 */
	public void initCurrencyDialogOld(){
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_currency);
		
		ListView listView = (ListView) dialog.findViewById(R.id.lvCurrency);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				String selectedCurrency = currenciesArr[arg2].toLowerCase();
				System.out.println("-- "+selectedCurrency);
				
				if(AppData.currency.equalsIgnoreCase(selectedCurrency)){
					drawerLayout.closeDrawers();
					dialog.dismiss();
				}
				else{
					((MainActivity)activity).changeCurrency(selectedCurrency);
					drawerLayout.closeDrawers();
					dialog.dismiss();
				}
			}
		});
		
		listView.setAdapter(new ArrayAdapter (activity, android.R.layout.simple_list_item_1, currenciesArr));
		
		dialog.show();
	}
	
	/**
	 * Does the same work as the category buttons, but takes the id from the cat_ID of the
	 * CategoryBean at the clicked index, and dismisses the dialog before the request starts.
	 */
	public void initCategoryDialog(){
		final ArrayList<CategoryBean> categoryBeans = sharedPrefsHelper.getAllCategory(); // call method from shared prefs
		
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_category);
		
		ListView listView = (ListView) dialog.findViewById(R.id.lvCategory);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				drawerLayout.closeDrawers();
				dialog.dismiss();
				
				AppData.categoryId = categoryBeans.get(arg2).cat_ID; //get selected categry id
		        
		        AppData.isLoadingMoreCatProd = true;
				AppData.pageNumber = 2; //set initial page number to 2 for the first request
				AppData.isLoadingMoreProd = false;
				
				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getResources().getString(R.string.loading));
				progressDialog.show(); //show loading
				
				new ServiceCall(activity).getProductsByCategory(progressDialog, AppData.categoryId); //fetch new products based on selected category
			}
		});
		
		listView.setAdapter(new ArrayAdapter (activity, android.R.layout.simple_list_item_1, categoryBeans));
		
		dialog.show();
	}
	
	
	
	
}
