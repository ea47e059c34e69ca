/*
 * Reads and writes rows of the cart table through one SQLiteDatabase handle that the constructor
 * takes from DBBAL and every method reuses. getAllRecords maps each row to a MyCartBean, while
 * insertRecord and updateRecord copy a bean's fields into ContentValues. Rows are addressed two
 * ways: updateRecord and removeRecord match the row's own id, while recordAlreadyExist matches
 * productId. Each cursor opened here is closed before its method returns.
 */
package com.app.bayhass1.bal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.bayhass1.bean.MyCartBean;
import com.app.bayhass1.database.DBBAL;

import java.util.ArrayList;

public class MyCartBAL {
	private static String LOG = "CartBAL";
	private SQLiteDatabase db;

	public MyCartBAL() {

		db = DBBAL.createSQlDatabaseObject();
	}

	/**
	 * This method is to fetch all rows and return the list of Cart Bean
	 * */
	public ArrayList<MyCartBean> getAllRecords() {

		// Stays empty, and is still returned, when the table has no rows.
		ArrayList<MyCartBean> itemList = new ArrayList<MyCartBean>();
		String selectQuery = "SELECT * FROM cart";

		Cursor c = db.rawQuery(selectQuery, null);

		// moveToFirst is false on an empty result, which skips the loop; the do-while reads the
		// first row before advancing, so no row is missed.
		if (c.moveToFirst()) {
			Log.i(LOG, "Test Records found");
			do {
				// Arguments follow the MyCartBean constructor's order, so a new column must be
				// added here in the same position. Every named column must exist in cart, because
				// getColumnIndex returns -1 for an unknown name.
				itemList.add(new MyCartBean(c.getInt(c
						.getColumnIndex("id")), c
						.getInt(c.getColumnIndex("productId")), 
						c.getString(c.getColumnIndex("productCategory")),
						c.getString(c.getColumnIndex("productName")),
						c.getString(c.getColumnIndex("productPrice")),
						c.getInt(c.getColumnIndex("productQuantity")),
						c.getString(c.getColumnIndex("productShippingPrice")),
						c.getString(c.getColumnIndex("productTotalPrice")),
						c.getString(c.getColumnIndex("imageURL")),
						c.getInt(c.getColumnIndex("isFavorite")),
						c.getString(c.getColumnIndex("productLength")),
						c.getString(c.getColumnIndex("productSize")),
						c.getInt(c.getColumnIndex("isCustomSizeFlag")),
						c.getString(c.getColumnIndex("chest_size")),
						c.getString(c.getColumnIndex("length_field")),
						c.getString(c.getColumnIndex("sleeve_field")),
						c.getString(c.getColumnIndex("shoulder_field")),
						c.getString(c.getColumnIndex("bust_field")),
						c.getString(c.getColumnIndex("cuff_field")),
						c.getString(c.getColumnIndex("waist_field")),
						c.getString(c.getColumnIndex("hip_field"))));

			} while (c.moveToNext());
			Log.i("records", itemList.toString());
		} else {
			Log.i(LOG, "Test records not found");
		}
		c.close();

		return itemList;
	}

	/**
	 * This method is used to add a cart item into database
	 * */
	public void insertRecord(MyCartBean item) {

		// id is not put, so the stored row takes whatever id the table supplies, and any id
		// already set on the bean is ignored.
		ContentValues values = new ContentValues();
		values.put("productId", item.getProductId());
		values.put("productCategory", item.getProductCategory());
		values.put("productName", item.getProductName());
		values.put("productPrice", item.getProductPrice());
		values.put("productQuantity", item.getProductQuantity());
		values.put("productShippingPrice", item.getProductShippingPrice());
		values.put("productTotalPrice", item.getProductTotalPrice());
		values.put("imageURL", item.getImageURL());
		values.put("isFavorite", item.getIsFavorite());
		values.put("productLength", item.getProductLength());
		values.put("productSize", item.getProductSize());
		values.put("isCustomSizeFlag", item.isCustomSizeFlag);
		values.put("chest_size",  item.chest_size);
		values.put("length_field", item.length_field);
		values.put("sleeve_field", item.sleeve_field);
		values.put("shoulder_field", item.shoulder_field);
		values.put("bust_field", item.bust_field);
		values.put("cuff_field", item.cuff_field);
		values.put("waist_field", item.waist_field);
		values.put("hip_field", item.hip_field);

		// insert returns the new row id, or -1 when the insert fails; that value is only logged,
		// so callers get no result back.
		long id = db.insert("cart", null, values);

		Log.i(LOG, "Id : " + id + " : Record inserted : " + item.toString());
	}

	/**
	 * This method is used to update a CartItem into database
	 * */
	public void updateRecord(MyCartBean item) {

		// The row is matched by its own id, since one product can fill several cart rows.
		String arrayQuery[] = new String[1];
		arrayQuery[0] = String.valueOf(item.getId());
		// productId is not written, so an update can change every other column but never moves a
		// row to another product.
		ContentValues values = new ContentValues();
		values.put("productCategory", item.getProductCategory());
		values.put("productName", item.getProductName());
		values.put("productPrice", item.getProductPrice());
		values.put("productQuantity", item.getProductQuantity());
		values.put("productShippingPrice", item.getProductShippingPrice());
		values.put("productTotalPrice", item.getProductTotalPrice());
		values.put("imageURL", item.getImageURL());
		values.put("isFavorite", item.getIsFavorite());
		values.put("productLength", item.getProductLength());
		values.put("productSize", item.getProductSize());
		values.put("isCustomSizeFlag", item.isCustomSizeFlag);
		values.put("chest_size",  item.chest_size);
		values.put("length_field", item.length_field);
		values.put("sleeve_field", item.sleeve_field);
		values.put("shoulder_field", item.shoulder_field);
		values.put("bust_field", item.bust_field);
		values.put("cuff_field", item.cuff_field);
		values.put("waist_field", item.waist_field);
		values.put("hip_field", item.hip_field);
		
		// updating row
		long update_success = db.update("cart", values,
				"id = ?", arrayQuery);
		// update returns the count of changed rows, 0 when no row has this id, and that count is
		// what the message labels Id.
		Log.i(LOG, "Id : " + update_success + " : Record updated : "
				+ item.toString());

	}

	public boolean recordAlreadyExist(int productId) {

		// True when at least one cart row has this productId, whatever its row id.
		String selectQuery = "SELECT * FROM cart WHERE productId = " + productId;
		Cursor c = db.rawQuery(selectQuery, null);
		boolean found = c.moveToFirst();
		c.close();
		return found;

	}

	/**
	 * This method is used to remove Record from database
	 * */
	public void removeRecord(int itemID) {

		// Matches the row id, not productId, so only that single row goes; delete returns how many
		// rows were removed, 0 when none matched.
		long id = db.delete("cart", "id = ?",
				new String[] { String.valueOf(itemID) });

		Log.i(LOG, id + "Record deleted");
	}

	/**
	 * This method is used to remove All Records from database
	 * */
	public void removeAllRecords() {
		// Clears every cart row in one statement and returns no count.
		db.execSQL("delete from cart");
		System.out.println("Remove all");
	}

}
