/*
 * Stores and reads messages in the message table through DatabaseHelper, with one shared instance
 * that holds no state of its own. saveMessage inserts a message as unread, markRead sets is_read
 * so queryUnreadMessages stops returning it, and deleteMessage removes it; queryMessage fetches
 * one by id. Each method takes its Context per call and does nothing, or returns null or an empty
 * list, when that Context is null.
 */
package com.obmedor.benchmark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageQuery {
    
    private static MessageQuery instance;
    
    private MessageQuery() {
    }
    
    public static MessageQuery getInstance() {
        if (instance == null) {
            instance = new MessageQuery();
        }
        
        return instance;
    }
    
    public MessageInfo queryMessage(Context context, String messageId) {
        if (context == null || TextUtils.isEmpty(messageId)) {
            return null;
        }
        
        Cursor cursor = null;
        try {
            String[] cols = { "message_id", "title", "summary", "content", "url", "is_html" };
            cursor = DatabaseHelper.getInstance(context).query(
                    MessageTable.class, cols, "message_id=?", new String[] { messageId }, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int messageIdCol = cursor.getColumnIndex("message_id");
                int titleCol = cursor.getColumnIndex("title");
                int summaryCol = cursor.getColumnIndex("summary");
                int contentCol = cursor.getColumnIndex("content");
                int urlCol = cursor.getColumnIndex("url");
                int isHtmlCol = cursor.getColumnIndex("is_html");
                
                String id = cursor.getString(messageIdCol);
                String title = cursor.getString(titleCol);
                String summary = cursor.getString(summaryCol);
                String content = cursor.getString(contentCol);
                String url = cursor.getString(urlCol);
                int isHtml = cursor.getInt(isHtmlCol);
                
                return new MessageInfo(id, title, summary, content, url, isHtml);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        // Null here means no such message, a null cursor, or a swallowed exception.
        return null;
    }
    
    public List<MessageInfo> queryUnreadMessages(Context context) {
        // Created before the null check so callers always get a list: empty on a null Context, no
        // rows, or a failure, and possibly partial if an exception hits midway through the rows.
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        
        if (context == null) {
            return list;
        }
        
        Cursor cursor = null;
        try {
            String[] cols = { "message_id", "title", "summary", "content", "url", "is_html" };
            cursor = DatabaseHelper.getInstance(context).query(
                    MessageTable.class, cols, "is_read=0", null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int messageIdCol = cursor.getColumnIndex("message_id");
                int titleCol = cursor.getColumnIndex("title");
                int summaryCol = cursor.getColumnIndex("summary");
                int contentCol = cursor.getColumnIndex("content");
                int urlCol = cursor.getColumnIndex("url");
                int isHtmlCol = cursor.getColumnIndex("is_html");
                
                do {
                    String messageId = cursor.getString(messageIdCol);
                    String title = cursor.getString(titleCol);
                    String summary = cursor.getString(summaryCol);
                    String content = cursor.getString(contentCol);
                    String url = cursor.getString(urlCol);
                    int isHtml = cursor.getInt(isHtmlCol);
                    
                    list.add(new MessageInfo(messageId, title, summary, content, url, isHtml));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return list;
    }
    
    /**
     * Keeps a message that arrived, unread; a message with the same id replaces the earlier one.
     * Whoever delivers it then broadcasts "com.obmedor.benchmark.ACTION_NEW_MESSAGE" with its
     * "message_id", which an open message center takes (NewMessageReceiver).
     */
    public void saveMessage(Context context, MessageInfo message) {
        if (context == null || message == null || TextUtils.isEmpty(message.id)) {
            return;
        }
        // Because message_id replaces on conflict, saving an id that already exists drops the old
        // row, so its is_read goes back to 0 and its time is reset to now.
        ContentValues values = new ContentValues();
        values.put("message_id", message.id);
        values.put("title", message.title);
        // The summary column is filled from the message's description field.
        values.put("summary", message.description);
        values.put("content", message.content);
        values.put("url", message.url);
        // The boolean is stored as 1 or 0, which queryMessage reads back as an int.
        values.put("is_html", message.isHtml ? 1 : 0);
        values.put("time", System.currentTimeMillis());
        values.put("is_read", 0);
        DatabaseHelper.getInstance(context).insert(MessageTable.class, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks a message read (is_read 1), so the message center no longer lists it. */
    public void markRead(Context context, String messageId) {
        if (context != null && !TextUtils.isEmpty(messageId)) {
            ContentValues values = new ContentValues();
            values.put("is_read", 1);
            // Matches by message_id; when no row matches nothing changes and no error is reported.
            DatabaseHelper.getInstance(context).update(
                    MessageTable.class, values, "message_id=?", new String[] { messageId });
        }
    }

    public void deleteMessage(Context context, String messageId) {
        if (context != null && !TextUtils.isEmpty(messageId)) {
            // Removes the row whether it was read or not.
            DatabaseHelper.getInstance(context).delete(
                    MessageTable.class, "message_id=?", new String[] { messageId });
        }
    }
    
}
