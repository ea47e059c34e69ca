package com.app.bayhass1.bal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.bayhass1.bean.UserBean;
import com.app.bayhass1.database.DBBAL;
import com.app.bayhass1.util.AppData;

import java.util.ArrayList;

/**
 * Data access for the "user_table" table.
 */
public class UserBAL {
	private static String LOG = "UserBAL";
	private SQLiteDatabase db;

	public UserBAL() {

		db = DBBAL.createSQlDatabaseObject();
	}

	/**
	 * This method is to fetch all rows and return the list of User Bean
	 * */
	public ArrayList<UserBean> getAllRecords() {

		ArrayList<UserBean> itemList = new ArrayList<UserBean>();
		String selectQuery = "SELECT * FROM user_table";

		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			Log.i(LOG, "Test Records found");
			do {
				itemList.add(new UserBean(c.getString(c.getColumnIndex("id")), 
						c.getString(c.getColumnIndex("username")),
						c.getString(c.getColumnIndex("password")),
						c.getString(c.getColumnIndex("email")),
						c.getInt(c.getColumnIndex("isLogin"))));

			} while (c.moveToNext());
			Log.i("records", String.valueOf(itemList.size()));
		} else {
			Log.i(LOG, "Test records not found");
		}
		c.close();

		return itemList;
	}

	/**
	 * This method is used to add a user into database
	 * */
	public void insertRecord(UserBean item) {

		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("username", item.getUsername());
		values.put("password", item.getPassword());
		values.put("email", item.getEmail());
		values.put("isLogin", item.getIsLogin());
		
		// A failed insert returns -1, which is only logged.
		long id = db.insert("user_table", null, values);

		Log.i(LOG, "Id : " + id + " : Record inserted : " + item.getId());
	}

	/**
	 * This method is used to update a user into database
	 * */
	public void updateRecord(UserBean item) {

		String arrayQuery[] = new String[1];
		arrayQuery[0] = String.valueOf(item.getId());
		ContentValues values = new ContentValues();
		// The id is written back unchanged along with the other columns, because the row is
		// matched by that same id.
		values.put("id", item.getId());
		values.put("username", item.getUsername());
		values.put("password", item.getPassword());
		values.put("email", item.getEmail());
		values.put("isLogin", item.getIsLogin());

		
		// updating row
		long update_success = db.update("user_table", values,
				"id = ?", arrayQuery);
		Log.i(LOG, "Id : " + update_success + " : Record updated : "
				+ item.getId());

	}

	/**
	 * Stores the id of the logged-in user in AppData and tells whether one exists
	 * */
	public boolean alreadyLogin() {

		String selectQuery = "SELECT * FROM user_table WHERE isLogin = 1";
		// Stays empty when no row is logged in, so AppData.userID is cleared in that case.
		String user = "";
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			Log.i(LOG, "Test Records found");
			// When several rows have isLogin = 1, the last one read wins.
			do {
				user = c.getString(c.getColumnIndex("id"));
			} while (c.moveToNext());
			Log.i("user", user);
		} else {
			Log.i(LOG, "Test records not found");
			user = "";
		}
		AppData.userID = user;
		// Repositioning the same cursor repeats the first check, so this is true exactly when a
		// logged-in row exists.
		boolean loggedIn = c.moveToFirst();
		c.close();
		return loggedIn;

	}

	/**
	 * This method is used to remove All Records from database
	 * */
	public void removeRecord() {
		// Deletes every user row, not one record.
		db.execSQL("delete from user_table");
	}

}
