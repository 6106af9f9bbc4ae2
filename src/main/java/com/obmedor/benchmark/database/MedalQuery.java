/*
 * Reads the medal rows stored for one account and turns each into a MedalItem, in ascending _id
 * order. It returns null, not an empty list, when an argument is null, no row matches, or any
 * exception is thrown while querying.
 */
package com.obmedor.benchmark.database;

import android.content.Context;
import android.database.Cursor;

import com.obmedor.benchmark.model.MedalItem;

import java.util.ArrayList;
import java.util.List;

public class MedalQuery {
    
    private static MedalQuery instance;
    
    private MedalQuery() {
    }
    
    public static MedalQuery getInstance() {
        if (instance == null) {
            instance = new MedalQuery();
        }
        
        return instance;
    }
    
    public List<MedalItem> queryMedals(Context context, String account) {
        if (context == null || account == null) {
            return null;
        }
        
        // The url column is not fetched; the picture path each item gets comes from _data.
        String[] cols = { "_data", "name", "mid", "description" };
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).query(MedalTable.class, cols,
                    "account=?", new String[] { account }, "_id ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int dataCol = cursor.getColumnIndex("_data");
                int nameCol = cursor.getColumnIndex("name");
                int midCol = cursor.getColumnIndex("mid");
                int descriptionCol = cursor.getColumnIndex("description");
                
                List<MedalItem> list = new ArrayList<MedalItem>();
                do {
                    String pic = cursor.getString(dataCol);
                    String name = cursor.getString(nameCol);
                    int mid = cursor.getInt(midCol);
                    String description = cursor.getString(descriptionCol);
                    
                    // The third constructor argument is passed as 0 for every item.
                    MedalItem item = new MedalItem(pic, name, 0, mid, description);
                    list.add(item);
                } while (cursor.moveToNext());
                
                return list;
            }
        }
        catch (Exception e) {
        } finally {
            // Closing in finally also covers the early return of the list from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return null;
    }
    
}
