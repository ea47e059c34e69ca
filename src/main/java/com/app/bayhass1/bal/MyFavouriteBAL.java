/*
 * Keeps favorite products in the favorite table through a handle taken from DBBAL in the
 * constructor. doFavorite stores each product's full JSON as text in productJSON, and
 * getAllRecords parses it back into a JSONObject. doFavorite, doUnFavorite and alreadyFavorite all
 * identify a product by productId, so the check and the removal cover every row of that product.
 */
package com.app.bayhass1.bal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.bayhass1.bean.MyFavouriteBean;
import com.app.bayhass1.database.DBBAL;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFavouriteBAL {
	private static String LOG = "MyFavouriteBAL";
	private SQLiteDatabase db;

	public MyFavouriteBAL() {

		db = DBBAL.createSQlDatabaseObject();
	}

	/**
	 * This method is to fetch all rows and return the list of Favourite Bean
	 * */
	public ArrayList<MyFavouriteBean> getAllRecords() {

		ArrayList<MyFavouriteBean> itemList = new ArrayList<MyFavouriteBean>();
		String selectQuery = "SELECT * FROM favorite";

		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			Log.i(LOG, "Test Records found");
			do {
				String productJSONobj = c.getString(c.getColumnIndex("productJSON"));
				// Starts as an empty object, so a productJSON string that fails to parse still
				// yields a bean, with the error only printed.
				JSONObject product = new JSONObject();
				try {
					product = new JSONObject(productJSONobj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Arguments follow the MyFavouriteBean constructor's order, with the parsed JSON
				// last.
				itemList.add(new MyFavouriteBean(c.getInt(c
						.getColumnIndex("productId")), 
						c.getString(c.getColumnIndex("productCategory")),
						c.getString(c.getColumnIndex("productName")),
						c.getString(c.getColumnIndex("productPrice")),
						c.getString(c.getColumnIndex("productImageURL")),
						c.getInt(c.getColumnIndex("productRating")),
						product));

			} while (c.moveToNext());
			Log.i("records", itemList.toString());
		} else {
			Log.i(LOG, "Test records not found");
		}
		c.close();

		return itemList;
	}

	/**
	 * This method is used to add a favourite product into database
	 * */
	public void doFavorite(MyFavouriteBean item) {

		ContentValues values = new ContentValues();
		values.put("productId", item.getProductId());
		values.put("productCategory", item.getProductCategory());
		values.put("productName", item.getProductName());
		values.put("productPrice", item.getProductPrice());
		values.put("productImageURL", item.getProductImageURL());
		values.put("productRating", item.getProductRating());
		// productJSON_Obj must be non-null here or toString throws before anything is inserted.
		values.put("productJSON", item.productJSON_Obj.toString());
		
		
		long id = db.insert("favorite", null, values);

		Log.i(LOG, "Id : " + id + " : Record inserted : " + item.toString());
	}
	
	/**
	 * This method is used to remove Record from database
	 * */
	public void doUnFavorite(int itemID) {

		// Matches productId rather than a row id, so doUnFavorite(42) deletes every favorite row
		// for product 42 and returns their count.
		long id = db.delete("favorite", "productId = ?",
				new String[] { String.valueOf(itemID) });

		Log.i(LOG, id + " : Record deleted ");
	}
	//For check about favorite product
	public boolean alreadyFavorite(int productId){
		// True as soon as one favorite row has this productId; the cursor is closed before
		// returning.
		String selectQuery = "SELECT * FROM favorite WHERE productId = " + productId;
		Cursor c = db.rawQuery(selectQuery, null);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}
	
	

	

}
