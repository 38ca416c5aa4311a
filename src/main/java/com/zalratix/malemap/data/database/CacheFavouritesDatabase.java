/*
 * Keeps a local list of favourite place names in a single-column SQLite table, created on first
 * open. Names are uppercased before every insert, delete and lookup so matching ignores case, and
 * getFavs hands them back lowercased: a name given as "Cafe" is stored as "CAFE" and returned as
 * "cafe".
 */
package com.zalratix.malemap.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CacheFavouritesDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "CacheFavDatabase";
    private static final String FAVOURITES_TABLE_NAME = "dictionary";
    private static final int DATABASE_VERSION = 2;
    private static final String FAVOURITES_COL_NAME = "place";
    /**
     * The table has no key or unique constraint, so inserting the same name twice leaves two rows.
     */
    private static final String FAVOURITES_TABLE_CREATE =
            "CREATE TABLE " + FAVOURITES_TABLE_NAME + " (" + FAVOURITES_COL_NAME + " TEXT);";

    public CacheFavouritesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FAVOURITES_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Insert Operation
     */
    public void insertFav(String name) {
        // This uppercasing must match deleteFav and isFav, which compare against the same
        // uppercased form.
        name = name.toUpperCase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FAVOURITES_COL_NAME, name);
        // A NullPointerException is printed and swallowed, so the caller is not told whether the
        // row was added.
        try {
            this.getWritableDatabase().insert(FAVOURITES_TABLE_NAME, null, contentValues);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void deleteFav(String name) {
        name = name.toUpperCase();
        String[] args = {name};
        try {
            // Removes every row equal to the name, so duplicates from repeated inserts all go in
            // one call.
            this.getWritableDatabase().delete(FAVOURITES_TABLE_NAME, FAVOURITES_COL_NAME + "=?", args);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*
    check if this is a fav
     */

    public boolean isFav(String name) {
        name = name.toUpperCase();
        String[] args = new String[]{"place"};
        String[] whereArgs = {name};
        try {
            Cursor cursor = this.getReadableDatabase().query(FAVOURITES_TABLE_NAME, args, "place= ?", whereArgs, null, null, null);
            // Any matching row counts, so duplicates still give true.
            boolean found = cursor.getCount() > 0;
            cursor.close();
            return found;
        } catch (NullPointerException ignored) {
        }
        // Reached only when a NullPointerException was thrown while querying.
        return false;
    }

    /*
    get all favorites
     */

    public ArrayList<String> getFavs() {
        ArrayList<String> favorites = new ArrayList<>();
        try {
            // Rows come back in the table's own order with no sorting, and each is lowercased
            // before it is added.
            Cursor cursor = this.getReadableDatabase().query(FAVOURITES_TABLE_NAME, new String[]{FAVOURITES_COL_NAME}, null, null, null, null, null);
            while (cursor.moveToNext()) favorites.add(cursor.getString(0).toLowerCase());
            cursor.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return favorites;
    }

}
