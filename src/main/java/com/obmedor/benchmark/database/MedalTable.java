/*
 * Defines the medal table that MedalQuery reads, as one lazily created instance. The UNIQUE
 * (account, url) constraint replaces a row when the same account stores the same url again, while
 * one url may repeat across different accounts.
 */
package com.obmedor.benchmark.database;

public class MedalTable extends BaseTable {
    
    private static MedalTable instance = null;
    
    private MedalTable(String name) {
        this.name = name;
    }
    
    public static MedalTable getInstance() {
        if (instance == null) {
            instance = new MedalTable("medal");
        }
        
        return instance;
    }
    
    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + name + " (" +
                "_id INTEGER PRIMARY KEY," +
                "account TEXT," +
                "url TEXT," +
                "_data TEXT," +
                "name TEXT," +
                "mid INTEGER," +
                "description TEXT, " +
                "UNIQUE (account,url) ON CONFLICT REPLACE);";
    }
}
