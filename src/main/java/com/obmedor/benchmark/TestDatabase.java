/*
 * Wraps a SQLite file named MyDatabase.db holding one table, mainTestTable, for the database
 * benchmark. The constructor fills the static tableSql that TestDatabaseHelper reads when it
 * creates the table. open must be called before any other method, because each of them uses the
 * database field that open sets.
 */
package com.obmedor.benchmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TestDatabase {

	private SQLiteDatabase database; 
	private TestDatabaseHelper helper; 

	/**
	 * Holds the column list that follows CREATE TABLE IF NOT EXISTS; it is static so the helper
	 * can reach it.
	 */
	static  String tableSql="";
	
	//构造函数 
	public  TestDatabase ( Context context) { 
		//设置数据库表结构，数据库 
		tableSql="mainTestTable ("
				+ "key_id integer, "
					+ "name text, "
						+ "Test_Add_Key1 integer, "
							+ "Test_Add_Key2 text , "
								+ "Test_Add_Key3 integer, "
									+ "Test_Add_Key4 text );";

		//建立对象helper 
		helper = new TestDatabaseHelper(context, "MyDatabase.db", null, 1); 
	}	

	public   TestDatabase open() { 
		//获得数据库。通过close()来关闭数据库。 
		database = helper.getWritableDatabase(); 
		return this; 
		}	
	
	public void insertRow(int k)
	{
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("key_id", k);
			// Example: k = 5 stores name test_key_5, Test_Add_Key1 7 and Test_Add_Key3 15.
			contentValues.put("name", "test_key_" + k );	
			contentValues.put("Test_Add_Key1",  k + 2 );	
			contentValues.put("Test_Add_Key2",  "String_key_" + k );	
			contentValues.put("Test_Add_Key3", k * 3 );	
			contentValues.put("Test_Add_Key4",  "LONG_String_key_293qu498radafkasjdrfieur4kj" );	
	        database.insert("mainTestTable", null, contentValues);
        } catch (Exception e) {	        	
        }
	}

	public void resetTable(boolean vacuum)
	{
		database.execSQL("DROP TABLE IF EXISTS mainTestTable");	
		// With vacuum set the table is dropped but not recreated, so resetTable(false) must run
		// before further inserts.
		if (vacuum)
			database.execSQL("VACUUM"); //数据库整理函数
		else 
			database.execSQL("CREATE TABLE IF NOT EXISTS " + tableSql); 
	}	
	
	public void beginTransaction()
	{
		database.beginTransaction();
	}	
	
	public void commitTransaction()
	{
		database.setTransactionSuccessful(); //调用此方法会在执行到endTransaction() 时提交当前事务，如果不调用此方法会回滚事务
		database.endTransaction();	
	}	
	
	
	
	public void close() 	{ 	
		database.close();
	}	
	
	public Cursor queryAll()
	{
		return database.query("mainTestTable",null,null,null,null,null,null); 	
	}


}
