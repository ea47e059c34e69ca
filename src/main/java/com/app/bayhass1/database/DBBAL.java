package com.app.bayhass1.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's SQLite database and hands the open connection to the BAL classes. A screen
 * calls openDatabase() before it builds any BAL, because each BAL takes the connection in its
 * constructor.
 */
public class DBBAL {

	/**
	 * A bare name, which getDatabasePath and openOrCreateDatabase both resolve in the database
	 * directory, so the paths compared in openDatabase match.
	 */
	private static final String DATABASE_NAME = "bayhass.db";

	/**
	 * IF NOT EXISTS leaves an existing table as it is, so a column added here never reaches an
	 * installed database.
	 */
	private static final String CREATE_CART = "CREATE TABLE IF NOT EXISTS cart ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "productId INTEGER, "
			+ "productCategory TEXT, "
			+ "productName TEXT, "
			+ "productPrice TEXT, "
			+ "productQuantity INTEGER, "
			+ "productShippingPrice TEXT, "
			+ "productTotalPrice TEXT, "
			+ "imageURL TEXT, "
			+ "isFavorite INTEGER, "
			+ "productLength TEXT, "
			+ "productSize TEXT, "
			+ "isCustomSizeFlag INTEGER, "
			+ "chest_size TEXT, "
			+ "length_field TEXT, "
			+ "sleeve_field TEXT, "
			+ "shoulder_field TEXT, "
			+ "bust_field TEXT, "
			+ "cuff_field TEXT, "
			+ "waist_field TEXT, "
			+ "hip_field TEXT)";

	/**
	 * No key column, so nothing here prevents two rows with the same productId.
	 */
	private static final String CREATE_FAVORITE = "CREATE TABLE IF NOT EXISTS favorite ("
			+ "productId INTEGER, "
			+ "productCategory TEXT, "
			+ "productName TEXT, "
			+ "productPrice TEXT, "
			+ "productImageURL TEXT, "
			+ "productRating INTEGER, "
			+ "productJSON TEXT)";

	private static final String CREATE_USER = "CREATE TABLE IF NOT EXISTS user_table ("
			+ "id TEXT, "
			+ "username TEXT, "
			+ "password TEXT, "
			+ "email TEXT, "
			+ "isLogin INTEGER)";

	/**
	 * The one connection every BAL uses; it stays open for the life of the process.
	 */
	private static SQLiteDatabase database;

	private Context context;

	public DBBAL(Context context) {
		this.context = context;
	}

	/**
	 * Opens (creating when needed) the database file in the app's database directory and its
	 * tables. An already open connection to the same file is kept, so every screen shares it; a
	 * connection to another file (the app's data directory changed) is replaced.
	 */
	public void openDatabase() {
		String path = context.getDatabasePath(DATABASE_NAME).getPath();
		if (database == null || !database.isOpen() || !path.equals(database.getPath())) {
			database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			// The tables are created only when a new connection opens. The statements are
			// independent, so their order does not matter.
			database.execSQL(CREATE_CART);
			database.execSQL(CREATE_FAVORITE);
			database.execSQL(CREATE_USER);
		}
	}

	/**
	 * The connection opened by the last openDatabase() call; null before any screen opened it.
	 */
	public static SQLiteDatabase createSQlDatabaseObject() {
		// A static getter, so a BAL can reach the connection without a DBBAL instance.
		return database;
	}

}
