/*
 * Reads SESSION-ID and SESSION-STRING from a JSON reply that is parsed directly, with no decoding
 * step.
 */
package com.obmedor.benchmark.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionModel implements ResponseParser{
	public String sessionId;					//返回session-id
	public String sessionString;				//返回session-string
	public String reserved;
	
	@Override
	public ResponseParser parse(String responseJson) {
		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			sessionId = jsonObject.getString("SESSION-ID");
			// If SESSION-ID is missing, getString throws and sessionString is not read either;
			// reserved is not set here.
			sessionString = jsonObject.getString("SESSION-STRING");
		} catch (JSONException e) {				   
		}
		return this;
	}

}
