/*
 * Opens the prepackaged "elraro" SQLite database through SQLiteAssetHelper and reads name/value
 * pairs from its lookup tables. The constructor stores a readable and a writable handle in static
 * fields. getTableRows therefore works only after some instance has been built, and all instances
 * share the same handles. closeDBConnections closes those shared handles for every user of the
 * class.
 */
package com.elraro.mobile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.mobile.models.DBModel;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class ElraRoDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "elraro";
    private static final int DATABASE_VERSION = 2;

    public static final String TABLE_JOB_CATEGORY = "job_category";
    public static final String TABLE_JOB_LOCATION = "job_location";
    public static final String TABLE_ORGANIZATION_TYPE = "organization_type";
    public static final String TABLE_NEWSPAPER = "newspaper";

    /**
     * These handles are static, so each new instance replaces them.
     */
    public static SQLiteDatabase dbRead = null;
    public static SQLiteDatabase dbWrite = null;

    private static final String ID = "_id";
    private static final String NAME = "name";
    private static final String VALUE = "value";

    public ElraRoDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        dbRead = getReadableDatabase();
        dbWrite = getWritableDatabase();
    }

    public ArrayList<DBModel> getTableRows(String tableName) {
        ArrayList<DBModel> dataList = new ArrayList<DBModel>();
        // The table name is joined straight into the SQL, so it has to be a real table name such
        // as one of the TABLE_ constants. Rows come back in ascending _id order.
        String query = "SELECT * FROM " + tableName + " ORDER BY " + ID + " ASC";
        Cursor c = ElraRoDatabase.dbRead.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                DBModel model = new DBModel();
                // Each table needs name and value columns. Both are trimmed, so a null column
                // value throws here.
                model.setName(c.getString(c.getColumnIndex(NAME)).trim());
                model.setValue(c.getString(c.getColumnIndex(VALUE)).trim());

                dataList.add(model);
            } while (c.moveToNext());
        } else {
            // An empty table gives null rather than an empty list, so callers must check for null
            // before iterating.
            dataList = null;
        }

        // The cursor is closed before returning, so only the copied DBModel objects outlive this
        // call.
        if (c != null && !c.isClosed())
            c.close();

        return dataList;
    }

    /**
     * After this runs, queries on dbRead fail until a new instance is constructed to reopen the
     * handles.
     */
    public static void closeDBConnections() {
        if (ElraRoDatabase.dbRead != null && ElraRoDatabase.dbRead.isOpen())
            ElraRoDatabase.dbRead.close();
        if (ElraRoDatabase.dbWrite != null && ElraRoDatabase.dbWrite.isOpen())
            ElraRoDatabase.dbWrite.close();
    }
}
