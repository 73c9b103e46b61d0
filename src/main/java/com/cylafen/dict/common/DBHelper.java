package com.cylafen.dict.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt dictionary file copied from assets rather than a schema built in onCreate.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "dict_en_sv.db";
	private static final int DATABASE_VERSION = 3;

	private static String APP_PATH = "/data/data/com.cylafen.ensv/databases/";
	private static String SDCARD_PATH = "/sdcard/ensv/";

	private static final String[] DB_ASSETS = new String[] {"db0", "db1"};
	private static String ASSETS_NAME = "dict_en_sv.db";

	private final Context myContext;
	private SQLiteDatabase db;
	private String DB_PATH = "";

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		myContext = context;

		// The folder is chosen once per instance: external storage when mounted, else the app's
		// databases folder. A later change in storage state does not move it.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			DB_PATH = SDCARD_PATH;
		} else {
			DB_PATH = APP_PATH;
		}
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DBHelper(Context context, String name) {
		this(context, name, DATABASE_VERSION);
	}

	public DBHelper(Context context) {
		this(context, DATABASE_NAME);
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws Exception {

		boolean dbExist = checkDataBase();

		// Copies only when a read-only open fails, so a file that opens is never overwritten.
		if(!dbExist){
			File dir = new File(DB_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File dbf = new File(DB_PATH + DATABASE_NAME);
			// A file that exists but would not open is removed so the copy starts from nothing.
			if (dbf.exists()) dbf.delete();
			copyDataBase();
			// Opening once after the copy makes a copied file that is not a database throw here.
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbf, null);
			db.close();
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		String myPath = DB_PATH + DATABASE_NAME;
		try {
			// Any SQLiteException, such as a missing or unreadable file, counts as "not present".
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch(SQLiteException e) {}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	public SQLiteDatabase getReadableDataBase() {
		// Reuses the open handle; otherwise opens with openOrCreateDatabase, which creates an
		// empty file if none exists.
		if (db != null && db.isOpen()) return db;
		db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DATABASE_NAME, null);
		return db;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws Exception {
		String outFileName = DB_PATH + DATABASE_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		try {
			// Transfer bytes from the input file to the output file
			for (String dbAsset : DB_ASSETS) {
				InputStream myInput = myContext.getAssets().open(dbAsset);
				try {
					byte[] buffer = new byte[1024];
					int length;
					while ((length = myInput.read(buffer)) > 0){
						myOutput.write(buffer, 0, length);
					}
				} finally {
					myInput.close();
				}
			}
			myOutput.flush();
		} finally {
			myOutput.close();
		}
	}

	/**
	 * Empty because tables come from the copied file; raising DATABASE_VERSION runs no migration.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

	/**
	 * These helpers use the handle set by openDatabase or getReadableDataBase; before either, db
	 * is null.
	 */
	public Cursor rawQuery(String query) {
		return db.rawQuery(query, null);
	}

	public long insert(String tableName, ContentValues values) {
		return db.insert(tableName, null, values);
	}

	public Cursor select(String tableName, String selection, String[] args, String orderBy, String limit) {
		return db.query(tableName, new String[]{"*"}, selection, args, null, null, orderBy, limit);
	}

	public void execute(String sql) {
		db.execSQL(sql);
	}

	public int update(String tableName, ContentValues values, String selection, String[] selectionArgs) {
		// A non-empty selection must begin with a conjunction, e.g. "AND id=?" gives "1=1 AND
		// id=?".
		selection = "1=1 " + selection;
		return db.update(tableName, values, selection, selectionArgs);
	}

	public int delete(String tableName, int id) {
		String[] selectionArgs = {Integer.toString(id)};
		// Matches the column "id", not "_id".
		return db.delete(tableName, "id=?", selectionArgs);
	}

	@Override
	public synchronized void close() {
		if (db != null)
			db.close();
		super.close();
	}

	public void openDatabase() {
		// Errors are printed and thrown on, so a file that will not open fails here, not at the first query.
		try {
			db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DATABASE_NAME, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

	}
}
