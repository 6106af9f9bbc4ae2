/*
 * Parses a search suggestion response. The text goes through JNILIB.getString and is read as a
 * JSON array, and the string form of each element is appended to suggestions.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 解析搜索建议列表
 * 
 */
public class SearchSuggestionModel extends BaseModel {
	private int count = -1;
	/**
	 * Created at construction and never reassigned, so getSuggestions never returns null; repeated
	 * parse calls add to the same list.
	 */
	private List<String> suggestions = new ArrayList<>();
	
	public SearchSuggestionModel() {
	}
	
	@Override
	public ResponseParser parse(String responseJson) {
		try {
			
			String decrypted = JNILIB.getString(responseJson, "");
			Logger.log("", "xyz, SearchSuggestionModel, strJson=" + decrypted);
			JSONArray json = new JSONArray(decrypted);
			// An empty array leaves the list unchanged; an exception partway keeps the elements
			// added so far.
			if (json != null && json.length() > 0) {
				Logger.log("", "xyz, SearchSuggestionModel, json=" + json.toString());
				for (int i = 0, length = json.length(); i < length; i++) {
	            	String itemString = json.getString(i);
	            	suggestions.add(itemString);	            	
				}
			}
		} catch (Exception e) {
			
		}
		return this;
	}

	public List<String> getSuggestions() {
		return suggestions;
	}

}
