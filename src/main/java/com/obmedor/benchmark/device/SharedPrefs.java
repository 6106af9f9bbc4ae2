package com.obmedor.benchmark.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	public static void saveInt(Context context,String FileName,int index)
	{
		SharedPreferences sp=context.getSharedPreferences("mobile_sharedpre",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putInt(FileName,index);
		editor.commit();
	}
	
	public static void saveString(Context context,String str,String value)
	{
		SharedPreferences sp=context.getSharedPreferences("mobile_sharedpre",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putString(str, value);
		editor.commit();
	}
	
	public static void saveBoolean(Context context,String str,boolean value)
	{
		SharedPreferences sp=context.getSharedPreferences("mobile_sharedpre",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putBoolean(str, value);
		editor.commit();
	}

}
