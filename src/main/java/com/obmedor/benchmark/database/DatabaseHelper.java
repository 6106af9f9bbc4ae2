/*
 * Keeps one shared helper bound to the application context. Each data method looks up a BaseTable
 * subclass's table name in DatabaseManager.tables and forwards to the matching SQLiteDatabase
 * call. The database is opened lazily on the first read or write, which is when SQLiteOpenHelper
 * runs onCreate or onUpgrade.
 */
package com.obmedor.benchmark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The operations on the app's database (DatabaseManager's name, version and tables): query,
 * insert, update and delete by table class. A version change drops and recreates the tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, DatabaseManager.DB_NAME, null, DatabaseManager.version);
        this.appContext = appContext;
    }

    /** The helper of the application's database (made again for another application). */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity, so a new helper is built only when the application
        // context differs from the one the current helper holds.
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                // The old helper is closed before it is replaced, so its open database connection
                // is released.
                instance.close();
            }
            instance = new DatabaseHelper(app);
            // DatabaseManager.context is kept in step with the helper's context.
            DatabaseManager.context = app;
        }
        return instance;
    }

    private static String table(Class<? extends BaseTable> cls) {
        // The class must be a key of DatabaseManager.tables; the registered table's name is what
        // every query uses.
        return DatabaseManager.tables.get(cls).name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseTable table : DatabaseManager.tables.values()) {
            db.execSQL(table.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Neither oldVersion nor newVersion is consulted, so any version change loses every stored
        // row.
        for (BaseTable table : DatabaseManager.tables.values()) {
            db.execSQL("DROP TABLE IF EXISTS " + table.name);
        }
        onCreate(db);
    }

    public Cursor query(Class<? extends BaseTable> cls, String[] columns, String selection,
            String[] selectionArgs, String orderBy) {
        // Grouping and having are not used. The caller owns the returned cursor and must close it.
        return getReadableDatabase().query(table(cls), columns, selection, selectionArgs, null, null, orderBy);
    }

    /** conflictAlgorithm: one of SQLiteDatabase.CONFLICT_*; the row id, -1 on failure. */
    public long insert(Class<? extends BaseTable> cls, ContentValues values, int conflictAlgorithm) {
        return getWritableDatabase().insertWithOnConflict(table(cls), null, values, conflictAlgorithm);
    }

    public int update(Class<? extends BaseTable> cls, ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed.
        return getWritableDatabase().update(table(cls), values, where, whereArgs);
    }

    public int delete(Class<? extends BaseTable> cls, String where, String[] whereArgs) {
        // A null where deletes every row of the table.
        return getWritableDatabase().delete(table(cls), where, whereArgs);
    }
}
