/*
 * Replacement for the maker's SQLiteAssetHelper library, which no registry serves: it hands on to
 * the served com.readystatesoftware.sqliteasset helper, which copies assets/databases/<name> on
 * first open. See the README.
 */
package com.zalratix.sqliteassethelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteAssetHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
