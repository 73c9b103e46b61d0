/*
 * Reads and flags dictionary rows in one table of the database file that DBHelper opens. Each
 * public method builds its own DBHelper, opens the file, runs one SQL statement assembled by
 * string concatenation, copies any rows into WordModel objects and closes cursor and helper, so no
 * connection outlives a call and only the context and table name are kept. langType 1 makes
 * lang_from the column read first, matched and sorted; any other value reads lang_to first and
 * matches and sorts on lang_to_norm.
 */
package com.cylafen.dict.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cylafen.dict.common.DBHelper;

import java.util.ArrayList;

public class WordService {

    /**
     * Values of the fav column: addToFav writes 1, removeFromFav writes 0, and getFav selects rows
     * equal to 1.
     */
    static final int IS_FAV = 1;
    static final int IS_NOT_FAV = 0;
    /**
     * Used as the LIMIT of search and getAll; getFav has no limit.
     */
    private static int MAX_RESULT_COUNT = 100;

    private Context context;
    private String tableName;

    public WordService(Context context, String tableName) {
        super();
        this.context = context;
        this.tableName = tableName;
    }

    public String generateOrderStr(int langType) {
        String order_from = " order by lang_from asc ";
        String order_to = " order by lang_to_norm asc ";
        // Any langType but 1 switches to lang_to_norm: 1 gives " order by lang_from asc ", while 2
        // or 0 gives " order by lang_to_norm asc "; the edge spaces let callers paste it after a
        // table name or a closing quote.
        if (langType != 1) order_from = order_to;
        return order_from;
    }

    public WordModel getById(int id, int langType) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.openDatabase();
        String sql = "SELECT _id," + this.getSelectField(langType) + " FROM " + tableName + " WHERE _id=" + id;
        Cursor cursor = dbHelper.rawQuery(sql);
        cursor.moveToFirst();
        WordModel word = null;
        // On an empty cursor moveToFirst leaves it after the last row, so an unknown id returns
        // null.
        if (!cursor.isAfterLast()) {
            word = new WordModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
        }
        cursor.close();
        dbHelper.close();
        return word;
    }

    public ArrayList<WordModel> search(String keyword, int langType) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.openDatabase();
        ArrayList<WordModel> dataList = new ArrayList<WordModel>();

        StringBuilder sqlBuilder;
        if (langType == 1) {
            sqlBuilder = new StringBuilder("select _id," + this.getSelectField(langType) + " from " + tableName + " where lang_from like '");
        } else {
            sqlBuilder = new StringBuilder("select _id," + this.getSelectField(langType) + " from " + tableName + " where lang_to_norm like '");
        }

        // Quotes in the keyword are doubled so they stay inside the SQL literal
        String escapedKeyword = keyword == null ? null : keyword.replace("'", "''");
        // For keyword ab and langType 1 this yields "... lang_from like 'ab%'  order by lang_from
        // asc LIMIT 100", a prefix match; % and _ in the keyword keep their LIKE meaning, and a
        // null keyword is appended as the text null.
        sqlBuilder.append(escapedKeyword).append("%' ").append(generateOrderStr(langType))
            .append("LIMIT ").append(MAX_RESULT_COUNT);

        String sql = sqlBuilder.toString();
        Log.v("T", sql);
        Cursor cursor = dbHelper.rawQuery(sql);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordModel wordModel = new WordModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            dataList.add(wordModel);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        return dataList;
    }

    public void addToFav(int id) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.openDatabase();
        String sql = "update " + tableName + " SET fav=" + IS_FAV + " where _id=" + id;
        dbHelper.execute(sql);
        dbHelper.close();
    }

    public void removeFromFav(int id) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.openDatabase();
        String sql = "update " + tableName + " SET fav=" + IS_NOT_FAV + " where _id=" + id;
        dbHelper.execute(sql);
        dbHelper.close();
    }

    /**
     * Cursor column 1 is the looked-up language and column 2 the other one, so WordModel gets the
     * same arrangement from getById, search and getAll in either direction.
     */
    public String getSelectField(int langType) {
        if (langType == 1) return "lang_from,lang_to";
        else return "lang_to,lang_from";
    }

    public ArrayList<WordModel> getAll(int langType) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.openDatabase();
        ArrayList<WordModel> dataList = new ArrayList<WordModel>();
        String sqlString = "select _id," + this.getSelectField(langType) + " from " + tableName +
                this.generateOrderStr(langType) + " limit " + MAX_RESULT_COUNT;
        Cursor cursor = dbHelper.rawQuery(sqlString);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordModel wordModel = new WordModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            dataList.add(wordModel);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        return dataList;
    }

    public ArrayList<WordModel> getFav() {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.openDatabase();
        ArrayList<WordModel> dataList = new ArrayList<WordModel>();
        // Column order here stays lang_from, lang_to whatever LANG_TYPE is, and with no ORDER BY
        // every favourite comes back in the order SQLite returns rows.
        String sqlString = "select _id,lang_from,lang_to from " + tableName + " WHERE fav=" + IS_FAV;
        Log.v("T",sqlString);
        Cursor cursor = dbHelper.rawQuery(sqlString);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordModel wordModel = new WordModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            dataList.add(wordModel);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        return dataList;
    }

}
