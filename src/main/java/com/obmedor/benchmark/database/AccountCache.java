/*
 * Caches account profile rows in the tempinfo table through DatabaseHelper and converts them to
 * and from JSONObject. One shared instance keeps the Context from the first getInstance call, and
 * building it purges old rows, so that purge runs once per process. Named accounts are matched by
 * the account column, and the row with a NULL account is the default. The get methods return null
 * when no row matches or any exception occurs.
 */
package com.obmedor.benchmark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obmedor.Utility.JsonUtils;

import org.json.JSONObject;

/**
 * Reads and writes rows of AccountCacheTable. The row whose account column is null serves as the
 * default account.
 */
public class AccountCache {
    
    private static AccountCache instance;
    
    private Context context;
    
    private AccountCache(Context context) {
        this.context = context;
        
        clearExpired();
    }
    
    public static AccountCache getInstance(Context context) {
        // Later calls return the same object even with a different Context, and clearExpired does
        // not run again.
        if (instance == null) {
            instance = new AccountCache(context);
        }
        
        return instance;
    }
    
    // Drops cached account info older than one day.
    private void clearExpired() {
        // The cutoff is now minus 86400000 ms; at now = 100000000 it is 13600000, so a row stamped
        // 13599999 is deleted while one stamped exactly 13600000 stays. Rows with a NULL info_time
        // compare as NULL in SQL and are kept.
        long expired = System.currentTimeMillis() - 86400000L;
        DatabaseHelper.getInstance(context).delete(AccountCacheTable.class, "info_time<" + expired, null);
    }
    
    public JSONObject getDefaultAccount() {
        JSONObject json = new JSONObject();
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).query(
                    AccountCacheTable.class, null, "account IS NULL", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int isDefaultCol = cursor.getColumnIndex("isdefault");
                int nicknameCol = cursor.getColumnIndex("nickname");
                int headUrlCol = cursor.getColumnIndex("head_url");
                int genderCol = cursor.getColumnIndex("gender");
                int infoTimeCol = cursor.getColumnIndex("info_time");
                
                json.put("isdefault", cursor.getInt(isDefaultCol));
                json.put("nickname", cursor.getString(nicknameCol));
                json.put("head_url", cursor.getString(headUrlCol));
                json.put("gender", cursor.getInt(genderCol));
                json.put("info_time", cursor.getLong(infoTimeCol));
                
                return json;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        // Reached when the cursor is null or empty, or after an exception was swallowed, so
        // callers get null rather than an error.
        return null;
    }
    
    public JSONObject getAccount(String account) {
        JSONObject json = new JSONObject();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null account into the text "null", so getAccount(null) looks
            // for an account literally named null rather than the default row.
            cursor = DatabaseHelper.getInstance(context).query(
                    AccountCacheTable.class, null, "account=?", new String[] { String.valueOf(account) }, null);
            if (cursor != null && cursor.moveToFirst()) {
                int accountCol = cursor.getColumnIndex("account");
                int isDefaultCol = cursor.getColumnIndex("isdefault");
                int nicknameCol = cursor.getColumnIndex("nickname");
                int headUrlCol = cursor.getColumnIndex("head_url");
                int genderCol = cursor.getColumnIndex("gender");
                int infoTimeCol = cursor.getColumnIndex("info_time");
                
                json.put("account", cursor.getString(accountCol));
                json.put("isdefault", cursor.getInt(isDefaultCol));
                json.put("nickname", cursor.getString(nicknameCol));
                json.put("head_url", cursor.getString(headUrlCol));
                json.put("gender", cursor.getInt(genderCol));
                json.put("info_time", cursor.getLong(infoTimeCol));
                
                return json;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return null;
    }
    
    /**
     * Writes the image bytes and URL onto the default row only, reaching DatabaseHelper through
     * the caller's Context. It returns true whenever update does not throw, even if no default row
     * exists and nothing changed.
     */
    public boolean saveHeadPhoto(Context callerContext, String headUrl, byte[] headPhoto) {
        if (callerContext == null) {
            return false;
        }
        
        try {
            ContentValues values = new ContentValues();
            values.put("headphoto", headPhoto);
            values.put("head_url", headUrl);
            DatabaseHelper.getInstance(callerContext).update(AccountCacheTable.class, values, "account IS NULL", null);
            return true;
        } catch (Exception e) {
        }
        
        return false;
    }
    
    public boolean saveAccount(JSONObject json) {
        if (context == null || json == null) {
            return false;
        }
        
        String account = JsonUtils.getString(json, "account");
        String nickname = JsonUtils.getString(json, "nickname");
        int gender = JsonUtils.getInt(json, "gender");
        int isDefault = JsonUtils.getInt(json, "isdefault");
        String headUrl = JsonUtils.getString(json, "head_url");
        long infoTime = JsonUtils.getLong(json, "info_time");
        
        // SQLite treats NULLs as distinct under a UNIQUE constraint, so inserting another
        // null-account row would not replace the old default; it is removed here first.
        if (TextUtils.isEmpty(account)) {
            deleteDefaultAccount();
        }
        
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("nickname", nickname);
        values.put("gender", gender);
        values.put("isdefault", isDefault);
        values.put("head_url", headUrl);
        values.put("info_time", infoTime);
        // An existing row for the same account is deleted and a fresh one inserted with a new _id,
        // so a headphoto stored on the old row is not carried over. True is returned without
        // checking the insert's outcome.
        DatabaseHelper.getInstance(context).insert(AccountCacheTable.class, values, SQLiteDatabase.CONFLICT_REPLACE);
        
        return true;
    }
    
    public void deleteDefaultAccount() {
        DatabaseHelper.getInstance(context).delete(AccountCacheTable.class, "account IS NULL", null);
    }
    
    public void deleteAccount(String account) {
        // As in getAccount, a null argument becomes the text "null" and never deletes the default
        // row.
        DatabaseHelper.getInstance(context).delete(AccountCacheTable.class, "account=?",
                new String[] { String.valueOf(account) });
    }
    
}
