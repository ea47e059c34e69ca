package com.app.bayhass1.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.bayhass1.bean.CategoryBean;
import com.app.bayhass1.bean.CurrencyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Single access point to the "bayhassPrefs" preferences. The application calls init once with its
 * context; screens then use getInstance. Currency and category lists are kept as JSON.
 */
public class SharedPrefsHelper {

	private static final String PREFS_NAME = "bayhassPrefs";
	private static final String ALL_CURRENCY_KEY = "all_currency";
	private static final String ALL_CATEGORY_KEY = "all_category";

	/**
	 * Null until init runs; getInstance then returns null.
	 */
	private static SharedPrefsHelper instance;

	private SharedPreferences prefs;
	private Gson gson = new Gson();

	private SharedPrefsHelper(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// Each call replaces the instance; one made earlier keeps its old preferences object.
		instance = new SharedPrefsHelper(context);
	}

	public static SharedPrefsHelper getInstance() {
		return instance;
	}

	public void save(String key, boolean value) {
		// commit writes to disk before returning, on the calling thread; the same holds for the
		// other save methods.
		prefs.edit().putBoolean(key, value).commit();
	}

	public void save(String key, float value) {
		prefs.edit().putFloat(key, value).commit();
	}

	public void save(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean get(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public float get(String key, float defaultValue) {
		// A key saved under another type makes the typed getters throw ClassCastException.
		return prefs.getFloat(key, defaultValue);
	}

	public String get(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void saveAllCurrency(ArrayList<CurrencyBean> currencyBeans) {
		save(ALL_CURRENCY_KEY, gson.toJson(currencyBeans));
	}

	/**
	 * The saved currencies, or an empty list before any were saved.
	 */
	public ArrayList<CurrencyBean> getAllCurrency() {
		// The null default tells a key never saved from one holding a saved list.
		String json = prefs.getString(ALL_CURRENCY_KEY, null);
		if (json == null)
			return new ArrayList<CurrencyBean>();
		// The TypeToken keeps the element type. Without it, Gson would build maps instead of
		// beans. A list saved as null is stored as "null" and reads back as null.
		return gson.fromJson(json, new TypeToken<ArrayList<CurrencyBean>>() {
		}.getType());
	}

	public void saveAllCategory(ArrayList<CategoryBean> categoryBeans) {
		save(ALL_CATEGORY_KEY, gson.toJson(categoryBeans));
	}

	/**
	 * The saved categories, or an empty list before any were saved.
	 */
	public ArrayList<CategoryBean> getAllCategory() {
		String json = prefs.getString(ALL_CATEGORY_KEY, null);
		if (json == null)
			return new ArrayList<CategoryBean>();
		return gson.fromJson(json, new TypeToken<ArrayList<CategoryBean>>() {
		}.getType());
	}

}
