/*
 * Defines the message table that MessageQuery uses, as one lazily created instance. message_id is
 * UNIQUE ON CONFLICT REPLACE, so storing an existing id replaces its row, and is_read holds the 0
 * or 1 written by saveMessage and markRead.
 */
package com.obmedor.benchmark.database;

public class MessageTable extends BaseTable {
    
    private static MessageTable instance = null;
    
    private MessageTable(String name) {
        this.name = name;
    }
    
    public static MessageTable getInstance() {
        if (instance == null) {
            instance = new MessageTable("message");
        }
        
        return instance;
    }
    
    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + name + " (" +
                "_id INTEGER PRIMARY KEY," +
                "message_id TEXT UNIQUE ON CONFLICT REPLACE," +
                "title TEXT," +
                "summary TEXT," +
                "content TEXT," +
                "url TEXT," +
                "is_html INTEGER," +
                "time INTEGER," +
                "is_read INTEGER" +
                ");";
    }
    
}
