/*
 * Parses a login reply whose last eight characters help form the key. Those characters are joined
 * with the SESSION_STRING preference, and eight characters of that join are the key
 * JNILIB.getString applies to the rest of the reply. The output is read as JSON for code, message
 * and token.
 */
package com.obmedor.benchmark.model;

import android.content.SharedPreferences;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements ResponseParser{
	public String token;	
	public int code = -1;
	public String message;
	
	private SharedPreferences prefs;
	
	public LoginModel(SharedPreferences prefs) {
		this.prefs = prefs;
	}
	@Override
	public ResponseParser parse(String responseJson) {
		// the last 8 characters, joined with the session string, give the key
		String login_s = responseJson.substring(responseJson.length() - 8, responseJson.length());
		String login_secret = login_s + prefs.getString("SESSION_STRING", "");
		// Takes indexes 4 to 11: the last four suffix characters plus the first four of the
		// session string. Suffix ABCDEFGH with session 12345678 gives EFGH1234. A response shorter
		// than 8 characters or a session string shorter than 4 throws here.
		login_secret = login_secret.substring(4, 12);	
		
		String login_jsonData = responseJson.substring(0, responseJson.length() - 8);
		String decrypted = JNILIB.getString(login_jsonData, login_secret);
		
		try{
			JSONObject reply = new JSONObject(decrypted);
			// getInt throws when code is absent, leaving code at -1 and message and token unset.
			code = reply.getInt("code");			
			if(reply.has("message")){
				Logger.log("message", "message:" + reply.getString("message"));
				message = reply.getString("message");
			}
			if(reply.has("token")){
				token = reply.getString("token");
			}
		}catch(JSONException e){			
		}		
		return this;
	}
}
