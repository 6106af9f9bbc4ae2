/*
 * Base for table descriptors: each supplies a table name and its CREATE statement, and shares the
 * cursor MIME type prefixes.
 */
package com.obmedor.benchmark.database;

public abstract class BaseTable {

    public String name;
    public final String dirMimeType = "vnd.android.cursor.dir/";
    public final String itemMimeType = "vnd.android.cursor.item/";
    
    public abstract String getCreateSql();

}
