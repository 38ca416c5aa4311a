package com.zalratix.malemap.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Favourites are stored upper-cased in one column, so lookups ignore case. The table has no unique
 * constraint, so inserting the same place twice stores two rows.
 */
public class CacheFavouritesDatabase extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "CacheFavDatabase";

    private static final String FAVOURITES_TABLE_NAME = "dictionary";

    // Database creation SQL statement
    private static final String FAVOURITES_TABLE_CREATE = "CREATE TABLE " + FAVOURITES_TABLE_NAME +" (place TEXT);";
    private static final String FAVOURITES_COL_NAME = "place";

    public CacheFavouritesDatabase(Context context){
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
     * A null str throws NullPointerException at toUpperCase, before the try block is reached.
     */
    public void insertFav(String str) {
        // Upper-casing must match deleteFav and isFav so "Road" and "ROAD" map to the same stored
        // value.
        String query = str.toUpperCase();

        ContentValues content = new ContentValues();
        content.put(FAVOURITES_COL_NAME, query);
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.insert(FAVOURITES_TABLE_NAME, null, content);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }


    public void deleteFav(String str){
        String query = str.toUpperCase();

        try {
            SQLiteDatabase db = getWritableDatabase();
            // Deletes every matching row, including duplicates left by repeated inserts.
            db.delete(FAVOURITES_TABLE_NAME, "place=?", new String[]{ query });
        }catch(NullPointerException e){
            e.printStackTrace();
        }

    }

    public boolean isFav(String str) {
        String query = str.toUpperCase();
        boolean res=false;

        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.query(
                    FAVOURITES_TABLE_NAME,  // The table to query
                    new String[]{"place"},   // The columns to return
                    "place= ?",         // The columns for the WHERE clause
                    new String[]{query}, // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null               // The sort order
            );
            // Only the row count matters; one match or more makes the place a favourite.
            res = c.getCount() > 0;
            c.close();
        }catch(NullPointerException e) {}

        return res;
    }

    public ArrayList<String> getFavs() {

        ArrayList<String> fav = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.query(
                    FAVOURITES_TABLE_NAME,  // The table to query
                    new String[]{"place"},   // The columns to return
                    null,         // The columns for the WHERE clause
                    null, // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null               // The sort order
            );

            while(c.moveToNext()){
                // Places come back lower-cased, not in the case given to insertFav. For example,
                // "Some Road" returns as "some road".
                fav.add(c.getString(0).toLowerCase());
            }
            c.close();
        }catch(NullPointerException e) {
            e.printStackTrace();
        }
        return fav;
    }
}
