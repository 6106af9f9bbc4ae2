/*
 * Stores the response string unchanged as text after logging it, and returns itself so the call
 * can be chained.
 */
package com.obmedor.benchmark.model;

import com.obmedor.Utility.Logger;

public class AdsWallModel extends BaseModel {
	private int count = -1;
	private String text = null;
	
	@Override
	public ResponseParser parse(String responseJson) {
		Logger.log("AdsWallModel", "xyz, " + responseJson);
		try {
			text = responseJson;
		} catch (Exception e) {
			
		}
		return this;
	}
	
	
	public String getText() {
		return text;
	}
	
}
