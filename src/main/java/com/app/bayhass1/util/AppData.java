package com.app.bayhass1.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import com.app.bayhass1.bean.ContryBean;
import com.app.bayhass1.bean.ProductBeanSpecial;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * State shared between the screens, kept in static fields, and small helpers used by several of
 * them.
 */
public class AppData {

	/** "ar" or "en"; MainActivity sets it from the saved "lang" (Arabic when none is saved). */
	public static String language = "ar";
	/** Currency code sent to the shop, "sar" unless another one is saved under "curr". */
	public static String currency = "sar";
	/** Rate of the chosen currency against "sar", read from the products response. */
	public static double currencyRateValue = 1;

	/** Id of the logged-in user, empty when nobody is logged in. */
	public static String userID = "";
	/**
	 * Set before the login screen opens from the cart; the main screen started after login then
	 * goes on to the cart screen.
	 */
	public static boolean isLoginFromCart;

	/** Number of rows in the cart table, shown on the cart badges. */
	public static int cartSize;

	/** Next page to ask for; page 1 comes with the first request. */
	public static int pageNumber = 2;
	public static boolean isLoadingMoreProd = true;
	public static boolean isLoadingMoreCatProd;
	public static String categoryId;
	/** Every product row loaded so far, the base of the title filter. */
	public static ArrayList<ProductBeanSpecial> productCompleteList = new ArrayList<ProductBeanSpecial>();
	/** True when the last filter left no item. */
	public static boolean noItemsFound;

	/** The product the details screen shows: its id, category and full JSON. */
	public static String productIdSelectedFromMain;
	public static String relatedProdCat;
	public static JSONObject productJSON_Obj;

	/** The order whose lines the order detail screen shows. */
	public static String orderNumber;

	/**
	 * Shows the image at url in iv through the universal image loader. placeholder is shown while
	 * loading and on failure when it is a resource id; callers pass 0 or 1 for no placeholder.
	 */
	public static void loadImageFromURL(String url, ImageView iv, int placeholder) {
		// Later displays of the same url come from the memory or disk cache instead of a new
		// download.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true);
		// Resource ids carry their package in the top byte, so 0 and 1 are never ids.
		if ((placeholder >>> 24) != 0) {
			options.showImageOnLoading(placeholder)
					.showImageForEmptyUri(placeholder)
					.showImageOnFail(placeholder);
		}
		ImageLoader.getInstance().displayImage(url, iv, options.build());
	}

	/**
	 * Null and empty are refused before the pattern runs, since the matcher cannot take null.
	 */
	public static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Reads the countries shipped in assets/countries.json. Each entry has a two-letter
	 * country_code, en_name, ar_name, ar_fullname and dial_code.
	 */
	public static ArrayList<ContryBean> loadContries(Context context) {
		ArrayList<ContryBean> contryBeans = new ArrayList<ContryBean>();
		try {
			// The whole file is collected before decoding, so a multi-byte character split across
			// two 4096-byte reads still decodes whole.
			InputStream in = context.getAssets().open("countries.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			JSONArray countries = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < countries.length(); i++) {
				JSONObject country = countries.getJSONObject(i);
				// getString throws on a missing key, which ends the loop at that entry.
				contryBeans.add(new ContryBean(country.getString("country_code"), country.getString("en_name"),
						country.getString("ar_name"), country.getString("ar_fullname"),
						country.getString("dial_code")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contryBeans;
	}

}
