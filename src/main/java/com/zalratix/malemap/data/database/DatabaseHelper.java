/*
 * Searches an addresses table for places by name, through a helper base class opened under a fixed
 * file name and version, with setForcedUpgrade called in the constructor. Both searches read the
 * same six columns, turn each row into a Place and return at most ten results. On any exception
 * they log the message and return whatever was collected so far, possibly an empty list.
 */
package com.zalratix.malemap.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalratix.malemap.data.models.Place;
import com.zalratix.sqliteassethelper.SQLiteAssetHelper;

import java.util.ArrayList;

/**
 * Database helper for Maalemap
 */
public class DatabaseHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "maalemap.db";
    private static final int DATABASE_VERSION = 2;
    private static final String TAG = "DatabaseHelper";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();
    }

    public ArrayList<Place> searchAddresses(String query) {
        ArrayList<Place> places = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // The contains pattern wraps the query in %, the prefix pattern appends one, and the
            // exact test uses the query as given; a % or _ inside the query still acts as a
            // wildcard in all three.
            String searchQuery = "%" + query + "%";
            String startsWithQuery = query + "%";

            // Rank exact matches first, then prefix matches, then the rest
            Cursor cursor = db.rawQuery(
                    "SELECT name, postalcode, district, lat, lng, road " +
                            "FROM addresses " +
                            "WHERE name LIKE ? " +
                            "ORDER BY " +
                            "CASE " +
                            "  WHEN name LIKE ? THEN 1 " +
                            "  WHEN name LIKE ? THEN 2 " +
                            "  ELSE 3 " +
                            "END, " +
                            "length(name), " +
                            "name " +
                            "LIMIT 10",
                    new String[]{searchQuery, query, startsWithQuery}
            );

            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String postalcode = cursor.getString(1);
                String district = cursor.getString(2);
                // Indexes follow the SELECT column order, while the Place constructor takes name,
                // lat, lng, postalcode, road, district, so the two orders differ.
                double lat = cursor.getDouble(3);
                double lng = cursor.getDouble(4);
                String road = cursor.getString(5);
                places.add(new Place(name, lat, lng, postalcode, road, district));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "Error searching addresses: " + e.getMessage());
        }
        return places;
    }

    public ArrayList<Place> searchExactAddress(String query) {
        ArrayList<Place> places = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Log.i(TAG, "searching exact address: " + query);
        try {
            Cursor cursor = db.rawQuery(
                    "SELECT name, postalcode, district, lat, lng, road " +
                            "FROM addresses " +
                            "WHERE Upper(name) = Upper(?) " +
                            "ORDER BY name " +
                            "LIMIT 10",
                    new String[]{query}
            );

            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String postalcode = cursor.getString(1);
                String district = cursor.getString(2);
                double lat = cursor.getDouble(3);
                double lng = cursor.getDouble(4);
                String road = cursor.getString(5);
                places.add(new Place(name, lat, lng, postalcode, road, district));

                Log.i(TAG, "found exact address: " + name);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "Error searching exact address: " + e.getMessage());
        }
        return places;
    }
}
