/*
 * Holds database settings in static fields and a registry that maps each table class to its
 * singleton descriptor, filled once when the class loads.
 */
package com.obmedor.benchmark.database;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    
    static Context context = null;
    static String DB_NAME = "obmedor.db";
    static int version = 8;
    
    static Map<Class<? extends BaseTable>, BaseTable> tables
            = new HashMap<Class<? extends BaseTable>, BaseTable>();
    
    static {
        tables.put(AccountTable.class, AccountTable.getInstance());
        tables.put(AccountCacheTable.class, AccountCacheTable.getInstance());
        tables.put(MedalTable.class, MedalTable.getInstance());
        tables.put(MessageTable.class, MessageTable.getInstance());
    }
    
    public DatabaseManager(Context context) {
        super();
        // The context is kept in a static field, so each new instance replaces the context every
        // other user of DatabaseManager.context sees.
        DatabaseManager.context = context;
    }
    
}
