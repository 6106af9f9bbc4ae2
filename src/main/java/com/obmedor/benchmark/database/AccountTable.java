/*
 * Describes the account table: its column name constants, a singleton created on first use with
 * the name TB_NAME, and the CREATE TABLE statement built from those constants.
 */
package com.obmedor.benchmark.database;

import android.provider.BaseColumns;

/*** * 用户信息
 */
public class AccountTable extends BaseTable {
    private static AccountTable instance = null;
    private AccountTable(String name) {
        this.name = name;
    }

    public static AccountTable getInstance() {
        if (instance == null) {
            // TB_NAME is a compile-time constant, so its value is available here even though it is
            // declared further down.
            instance = new AccountTable(TB_NAME);
        }
        return instance;
    }

    
    /**
     * 表名
     */
    public static final String TB_NAME = "account";
    /**
     * 用户昵称
     */
    public static final String NICK_NAME = "nick_name";
    /**
     * id
     */
    public static final String ID = BaseColumns._ID;
    /**
     * 用户帐号
     */
    public static final String ACCOUNT = "account";
    /**
     * 密码
     */
    public static final String PWD = "pwd";
    /**
     * Login token; AccountDao stores it as given, without the JNILIB step used for pwd.
     */
    public static final String TOKEN = "token";
    /***
     * 是否是默认登录
     */
    public static final String ISDEFAULT = "isdefault";
    /***
     * 头像
     */
    public static final String HEADPHOTO = "headphoto";
    /**
     * 性别
     */
    public static final String GENDER = "gender";
    /**
     * 用户金牌
     */
    public static final String MEDAL = "medal";
    
    /**
     * 级别
     */
    public static final String LEVEL = "level";
    
    /**
     * 头像URL
     */
    public static final String HEAD_URL = "head_url";
    
    /**
     * 是否是离线账户
     */
    public static final String ISOFFLINE = "isoffline";
    
    /**
     * 最后登录时间.
     */
    public static final String LAST_LOGIN_TIME = "last_login_time";
    
    @Override
    public String getCreateSql() {
        // IF NOT EXISTS lets this statement run against a database that already has the table
        // without error.
        StringBuilder fillSql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");

        // _id is the integer primary key and account is UNIQUE ON CONFLICT REPLACE, so inserting a
        // duplicate account deletes the old row and inserts a new one with a fresh _id, leaving
        // unsupplied columns null.
        fillSql.append(ID).append(" INTEGER PRIMARY KEY,")
                .append(ACCOUNT)
                .append(" TEXT UNIQUE ON CONFLICT REPLACE,")
                .append(NICK_NAME).append(" TEXT,")
                .append(PWD).append(" TEXT,")
                .append(TOKEN).append(" TEXT,")
                .append(ISDEFAULT).append(" INTEGER,")
                .append(HEADPHOTO).append(" BLOB,")
                .append(GENDER).append(" INTEGER,")
                .append(MEDAL).append(" TEXT,")
                .append(LEVEL).append(" INTEGER,")
                .append(HEAD_URL).append(" TEXT,")
                .append(ISOFFLINE).append(" INTEGER,")
                .append(LAST_LOGIN_TIME).append(" TEXT")
                .append(");");
        return fillSql.toString();
    }
}
