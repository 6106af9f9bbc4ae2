/*
 * Parses a verification reply laid out like the login reply, but takes the session key from its
 * constructor instead of preferences, and keeps only the code.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.JNILIB;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyModel implements ResponseParser{
	private String sessionKey = "";
	private int code = -1;
	
	public int getCode(){
		return code;
	}
	
	public VerifyModel(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	
	@Override
	public ResponseParser parse(String responseJson) {
		// the last 8 characters, joined with the session key, give the key
		String login_s = responseJson.substring(responseJson.length() - 8, responseJson.length());
		// Uses the suffix's last four characters plus the first four of sessionKey. A null key
		// gives the text null, so suffix ABCDEFGH yields EFGHnull; a key shorter than four
		// characters throws.
		String login_secret = (login_s + sessionKey).substring(4, 12);	
		
		String login_jsonData = responseJson.substring(0, responseJson.length() - 8);
		String temp_data = JNILIB.getString(login_jsonData, login_secret);
		
		JSONObject jb_data;
		try{
			jb_data = new JSONObject(temp_data);
			// code stays -1 when the output is not JSON or lacks code.
			code = jb_data.getInt("code");
		}catch(JSONException e){
		}		
		return this;
	}
}
