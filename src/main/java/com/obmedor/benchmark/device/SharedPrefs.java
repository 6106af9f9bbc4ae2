/*
 * Static helpers that each write one int, string or boolean under the given key into the
 * app-private preference file "mobile_sharedpre", replacing any earlier value stored for that key.
 */
package com.obmedor.benchmark.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	public static void saveInt(Context context,String key,int value)
	{
		SharedPreferences prefs=context.getSharedPreferences("mobile_sharedpre",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt(key,value);
		// commit writes to storage before returning, so the value is saved by the time the method
		// ends.
		editor.commit();
	}
	
	public static void saveString(Context context,String key,String value)
	{
		SharedPreferences prefs=context.getSharedPreferences("mobile_sharedpre",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void saveBoolean(Context context,String key,boolean value)
	{
		SharedPreferences prefs=context.getSharedPreferences("mobile_sharedpre",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean(key, value);
		editor.commit();
	}

}
