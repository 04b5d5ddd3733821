/*
 * Keeps the saved translations in an SQLite table, history.db, and hands them out as rows of
 * strings. The schema is created at version 1. insert() adds one row and rows() reads them all
 * back; each call opens the database and closes it again before returning.
 */
package com.jalnero.atrance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The saved translations: both language codes, the text and its translation. */
public class HistoryData extends SQLiteOpenHelper {

    public HistoryData(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "lang_from INTEGER, lang_to INTEGER, text TEXT, translation TEXT)");
    }

    /**
     * Upgrading does nothing, so raising the version number leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public void insert(int from, int to, String text, String translation) {
        ContentValues values = new ContentValues();
        values.put("lang_from", from);
        values.put("lang_to", to);
        values.put("text", text);
        values.put("translation", translation);
        SQLiteDatabase db = getWritableDatabase();
        db.insert("history", null, values);
        db.close();
    }

    /** Every saved row, newest first: from, to, text, translation. */
    public List<String[]> rows() {
        List<String[]> rows = new ArrayList<String[]>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("history", new String[] { "lang_from", "lang_to", "text", "translation" },
                null, null, null, null, "_id DESC");
        while (c.moveToNext()) {
            // Every column is read with getString, so the integer language codes come out as
            // decimal text that callers parse back.
            rows.add(new String[] { c.getString(0), c.getString(1), c.getString(2), c.getString(3) });
        }
        c.close();
        db.close();
        return rows;
    }
}
