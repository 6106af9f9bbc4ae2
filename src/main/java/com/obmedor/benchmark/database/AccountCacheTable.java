/*
 * Defines the tempinfo table that AccountCache reads and writes, as one lazily created instance.
 * UNIQUE ON CONFLICT REPLACE on account makes a second row for an account replace the first, while
 * IF NOT EXISTS leaves an existing table and its columns untouched.
 */
package com.obmedor.benchmark.database;

public class AccountCacheTable extends BaseTable {
    
    private static AccountCacheTable instance = null;
    
    private AccountCacheTable(String name) {
        this.name = name;
    }
    
    public static AccountCacheTable getInstance() {
        if (instance == null) {
            instance = new AccountCacheTable("tempinfo");
        }
        
        return instance;
    }
    
    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + name + " (" +
                "_id INTEGER PRIMARY KEY," +
                "account TEXT UNIQUE ON CONFLICT REPLACE," +
                "isdefault INTEGER," +
                "nickname TEXT," +
                "headphoto BLOB," +
                "gender INTEGER," +
                "head_url TEXT," +
                "info_time INTEGER" +
                ");";
    }
    
}
