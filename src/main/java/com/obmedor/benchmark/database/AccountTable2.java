package com.obmedor.benchmark.database;

/**
 * Schema for the "tempinfo" table. Saving a non-null account again replaces its row, while null
 * accounts never conflict with each other.
 */
public class AccountTable2 extends BaseTable {
    
    private static AccountTable2 instance = null;
    
    private AccountTable2(String name) {
        this.name = name;
    }
    
    public static AccountTable2 getInstance() {
        if (instance == null) {
            instance = new AccountTable2("tempinfo");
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
