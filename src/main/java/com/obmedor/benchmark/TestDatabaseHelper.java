/*
 * Creates mainTestTable from TestDatabase.tableSql when the database file is first made, so a
 * TestDatabase must have been constructed first; on a version upgrade it drops the table with its
 * rows and creates it again.
 */
package com.obmedor.benchmark;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TestDatabaseHelper extends SQLiteOpenHelper {
	public TestDatabaseHelper (Context context, String name,  
								SQLiteDatabase.CursorFactory factory, int version) {  
		super(context, name, factory, version);
	}	

	//创建数据库
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TestDatabase.tableSql); 
	}	

	//升级数据库   
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		db.execSQL("DROP TABLE IF EXISTS mainTestTable"); 
		onCreate(db); 
	}	
}
