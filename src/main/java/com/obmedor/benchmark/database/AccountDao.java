/*
 * Stores and reads user account rows in the account table through the DatabaseHelper singleton,
 * converting between JSONObject and table columns. Passwords pass through JNILIB in both
 * directions: saveAccount and updateProfile encrypt before writing, and the two readers decrypt
 * after reading, leaving null or empty values unchanged. Reads select rows flagged isdefault=1 or
 * isoffline=1 and copy the first match into JSON. Writes key rows by the account column, except
 * updateProfile, which changes every row with isdefault=1. Saving an offline account first deletes
 * the existing offline rows.
 */
package com.obmedor.benchmark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.JsonUtils;
import com.obmedor.Utility.Logger;

import org.json.JSONObject;

/**
 * 用户登录信息
 */
public class AccountDao {
    /**
     * Created on the first getInstance call; the DAO keeps no per-instance state.
     */
    private static AccountDao instance = null;
    
    private AccountDao() {
        
    }
    
    public static AccountDao getInstance() {
        if (instance == null) {
            instance = new AccountDao();
        }
        return instance;
    }
    
    /**
     * 返回默认帐号
     * @param context
     * @return 返回默认帐号
     */
    public JSONObject getDefaultAccount(Context context) {
        Cursor c = null;
        JSONObject result = new JSONObject();
        try {
            // Only the first row matching isdefault=1 is read if several rows carry the flag.
            c = DatabaseHelper.getInstance(context).query(AccountTable.class,
                    null, "isdefault=1", null, null);
            if (c != null && c.moveToFirst()) {
                int accountCol = c.getColumnIndex(AccountTable.ACCOUNT);
                int pwdCol = c.getColumnIndex(AccountTable.PWD);
                int tokenCol = c.getColumnIndex(AccountTable.TOKEN);
                int isDefaultCol = c.getColumnIndex(AccountTable.ISDEFAULT);
                int nickNameCol = c.getColumnIndex(AccountTable.NICK_NAME);
                int headPhotoCol = c.getColumnIndex(AccountTable.HEADPHOTO);
                int headUrlCol = c.getColumnIndex(AccountTable.HEAD_URL);
                int genderCol = c.getColumnIndex(AccountTable.GENDER);
                int medalCol = c.getColumnIndex(AccountTable.MEDAL);
                int levelCol = c.getColumnIndex(AccountTable.LEVEL);
                int isOfflineCol = c.getColumnIndex(AccountTable.ISOFFLINE);
                int lastLoginTimeCol = c.getColumnIndex(AccountTable.LAST_LOGIN_TIME);
                result.put(AccountTable.ACCOUNT, c.getString(accountCol));
                result.put(AccountTable.PWD,
                        decrypt(c.getString(pwdCol)));
                result.put(AccountTable.TOKEN, c.getString(tokenCol));
                result.put(AccountTable.ISDEFAULT, c.getInt(isDefaultCol));
                result.put(AccountTable.NICK_NAME, c.getString(nickNameCol));
                // The head photo is put as the raw byte[] from getBlob.
                result.put(AccountTable.HEADPHOTO, c.getBlob(headPhotoCol));
                result.put(AccountTable.HEAD_URL, c.getString(headUrlCol));
                result.put(AccountTable.GENDER, c.getInt(genderCol));
                result.put(AccountTable.MEDAL, c.getString(medalCol));
                result.put(AccountTable.LEVEL, c.getInt(levelCol));
                result.put(AccountTable.ISOFFLINE, c.getInt(isOfflineCol));
                result.put(AccountTable.LAST_LOGIN_TIME, c.getString(lastLoginTimeCol));
                // Returning from inside try still runs finally, which closes the cursor.
                return result;
            } else {
                // No matching row gives null, but an exception during the query or reads returns
                // the empty or partly filled object, since result is still non-null then.
                result = null;
            }
        } catch (Exception ex) {
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
        }
        
        return result;
    }
    
    /** Same as getDefaultAccount. */
    public JSONObject getAccount(Context context) {
        return getDefaultAccount(context);
    }

    /**
     * 设置某个帐号的默认登录
     * @param context
     * @param account
     * @param isDefault
     */
    public void setDefaultAccount(Context context,
            String account, int isDefault) {
        ContentValues values = new ContentValues();
        values.put(AccountTable.ISDEFAULT, isDefault);
        // isDefault is written only to the named account; other rows keep their flag, so setting 1
        // here does not clear an earlier default.
        DatabaseHelper.getInstance(context).update(
                AccountTable.class, values, "account=?", new String[] { String.valueOf(account) });
    }
    
    /**
     * 更新用户头像(图片 和 url)
     * @param context
     * @param headurl
     * @param headPhoto
     * @param account
     */
    public boolean updateHeadPhoto(Context context, String headurl, byte[] headPhoto, String account) {
        // Returns true only when account is non-empty and the update did not throw; true does not
        // mean a row matched.
        if (context == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(AccountTable.HEADPHOTO, headPhoto);
            values.put(AccountTable.HEAD_URL, headurl);
            if (!TextUtils.isEmpty(account)) {
                DatabaseHelper.getInstance(context).update(
                        AccountTable.class, values, "account=?", new String[] { account });
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    /***
     * save account
     * @param context
     * @param accountInfo
     */
    public boolean saveAccount(Context context, JSONObject accountInfo) {
        if (context == null) {
            return false;
        }
        
        String account = JsonUtils.getString(accountInfo, "account");
        String pwd = JsonUtils.getString(accountInfo, "pwd");
        // Encrypted once here and used by both the update and the insert path below.
        pwd = encrypt(pwd);
        String token = JsonUtils.getString(accountInfo, "token");
        String nickname = JsonUtils.getString(accountInfo, "nick_name");
        
        int isdefault = JsonUtils.getInt(accountInfo, "isdefault");
        String headurl = JsonUtils.getString(accountInfo, "head_url");
        
        int gender = JsonUtils.getInt(accountInfo, "gender");
        String medal = JsonUtils.getString(accountInfo, "medal");
        int level = JsonUtils.getInt(accountInfo, "level");
        // Read a second time into nick_name; both values go to the same column in the insert, the
        // later put winning.
        String nick_name = JsonUtils.getString(accountInfo, "nick_name");
        int isoffline = JsonUtils.getInt(accountInfo, "isoffline");
        
        String lastLoginTime = JsonUtils.getString(accountInfo, "last_login_time");
        
        // All isoffline=1 rows are deleted before this account is written, including this
        // account's own row if it was offline.
        if (isoffline == 1) {
            //to clear the old account if existed.
            clearOfflineAccounts(context);
        }
        try {
            Cursor c = DatabaseHelper.getInstance(context).query(AccountTable.class,
                    new String[] { AccountTable.ID }, "account=?",
                    new String[] { String.valueOf(account) }, null);
            boolean exists = c != null && c.moveToFirst();
            if (c != null) {
                c.close();
            }
            // An existing account gets only account, password, default flag, token and login time
            // rewritten; profile fields keep their stored values, and false tells the caller an
            // update, not an insert, took place.
            if (exists) {
                Logger.log("", "dev, the account " + account + " exsited, update...");
                
                ContentValues values = new ContentValues();
                values.put(AccountTable.ACCOUNT, account);
                values.put(AccountTable.PWD, pwd);
                values.put(AccountTable.ISDEFAULT, isdefault);
                values.put(AccountTable.TOKEN, token);
                values.put(AccountTable.LAST_LOGIN_TIME, lastLoginTime);
                DatabaseHelper.getInstance(context).update(
                        AccountTable.class, values, "account=?", new String[] { String.valueOf(account) });
                
                return false;
            }
        } catch (Exception e) {
        }
        
        ContentValues values = new ContentValues();
        values.put(AccountTable.ACCOUNT, account);
        values.put(AccountTable.PWD, pwd);
        values.put(AccountTable.TOKEN, token);
        values.put(AccountTable.NICK_NAME, nickname);
        values.put(AccountTable.ISDEFAULT, isdefault);
        values.put(AccountTable.HEAD_URL, headurl);
        values.put(AccountTable.GENDER, gender);
        values.put(AccountTable.MEDAL, medal);
        values.put(AccountTable.LEVEL, level);
        values.put(AccountTable.NICK_NAME, nick_name);
        values.put(AccountTable.ISOFFLINE, isoffline);
        values.put(AccountTable.LAST_LOGIN_TIME, lastLoginTime);
        
        // CONFLICT_REPLACE, together with UNIQUE ON CONFLICT REPLACE on account, means an insert
        // for an account already present replaces that whole row.
        DatabaseHelper.getInstance(context).insert(AccountTable.class, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // true marks the insert path.
        return true;
    }
    
    /***** 返回离线帐号
     * @param context
     */
    public JSONObject getOfflineAccount(Context context) {
        Cursor c = null;
        JSONObject result = new JSONObject();
        try {
            // Unlike getDefaultAccount, no matching row returns an empty JSONObject, not null.
            c = DatabaseHelper.getInstance(context).query(AccountTable.class,
                    null, "isoffline=1", null, null);
            if (c != null && c.moveToFirst()) {
                int accountCol = c.getColumnIndex(AccountTable.ACCOUNT);
                int pwdCol = c.getColumnIndex(AccountTable.PWD);
                int tokenCol = c.getColumnIndex(AccountTable.TOKEN);
                int isDefaultCol = c.getColumnIndex(AccountTable.ISDEFAULT);
                int nickNameCol = c.getColumnIndex(AccountTable.NICK_NAME);
                int headPhotoCol = c.getColumnIndex(AccountTable.HEADPHOTO);
                int headUrlCol = c.getColumnIndex(AccountTable.HEAD_URL);
                int genderCol = c.getColumnIndex(AccountTable.GENDER);
                int medalCol = c.getColumnIndex(AccountTable.MEDAL);
                int levelCol = c.getColumnIndex(AccountTable.LEVEL);
                int isOfflineCol = c.getColumnIndex(AccountTable.ISOFFLINE);
                int lastLoginTimeCol = c.getColumnIndex(AccountTable.LAST_LOGIN_TIME);
                result.put(AccountTable.ACCOUNT, c.getString(accountCol));
                result.put(AccountTable.PWD,
                        decrypt(c.getString(pwdCol)));
                result.put(AccountTable.TOKEN, c.getString(tokenCol));
                result.put(AccountTable.ISDEFAULT, c.getInt(isDefaultCol));
                result.put(AccountTable.NICK_NAME, c.getString(nickNameCol));
                result.put(AccountTable.HEADPHOTO, c.getBlob(headPhotoCol));
                result.put(AccountTable.HEAD_URL, c.getString(headUrlCol));
                result.put(AccountTable.GENDER, c.getInt(genderCol));
                result.put(AccountTable.MEDAL, c.getString(medalCol));
                result.put(AccountTable.LEVEL, c.getInt(levelCol));
                result.put(AccountTable.ISOFFLINE, c.getInt(isOfflineCol));
                result.put(AccountTable.LAST_LOGIN_TIME, c.getString(lastLoginTimeCol));
                return result;
            }
        } catch (Exception ex) {
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
        }
        
        return result;
    }
    
    public boolean updateProfile(Context context, JSONObject accountInfo) {
        if (context == null) {
            return false;
        }
        String nickname = JsonUtils.getString(accountInfo, "nick_name");
        String pwd = JsonUtils.getString(accountInfo, "pwd");
        // Encrypted up front but written only when pwd is non-null.
        String storedPwd = encrypt(pwd);
        int gender = JsonUtils.getInt(accountInfo, "gender");
        String medal = JsonUtils.getString(accountInfo, "medal");
        int level = JsonUtils.getInt(accountInfo, "level");
        String headurl = JsonUtils.getString(accountInfo, "head_url");
        
        ContentValues values = new ContentValues();
        if (nickname != null) {
            values.put(AccountTable.NICK_NAME, nickname);
        }
        if (pwd != null) {
            values.put(AccountTable.PWD, storedPwd);
        }
        
        if (medal != null) {
            values.put(AccountTable.MEDAL, medal);
        }
        
        // Level is written only when positive, so 0 keeps the stored level; gender below is
        // written every time.
        if (level > 0) {
            values.put(AccountTable.LEVEL, level);
        }
        if (headurl != null) {
            values.put(AccountTable.HEAD_URL, headurl);
        }
        values.put(AccountTable.GENDER, gender);
        
        // Updates every row with isdefault=1 rather than a named account, and returns true once
        // past the null context check whatever the update did.
        DatabaseHelper.getInstance(context).update(AccountTable.class, values,
                "isdefault=1", null);
        return true;
    }
    
    public void clearOfflineAccounts(Context context) {
        // Removes every row flagged isoffline=1.
        DatabaseHelper.getInstance(context).delete(AccountTable.class, "isoffline=1", null);
    }
    
    private String encrypt(String after) {
        // Null or empty strings skip the native call and come back unchanged; others go through
        // JNILIB.getData with an empty second argument.
        if (!TextUtils.isEmpty(after)) {
            return JNILIB.getData(after, "");
        } else {
            return after;
        }
    }
    
    private String decrypt(String after) {
        // Used by both readers on stored passwords, with the same null or empty pass-through and
        // JNILIB.getString in place of getData.
        if (!TextUtils.isEmpty(after)) {
            return JNILIB.getString(after, "");
        } else {
            return after;
        }
    }
    
}
