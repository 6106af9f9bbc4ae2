/*
 * Turns a response into two notice strings and a report flag. parse runs the text through
 * JNILIB.getString, URL-decodes the result and reads it as a JSON object, then logs the fields it
 * found.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.JsonUtils;
import com.obmedor.Utility.Logger;

import java.net.URLDecoder;

import org.json.JSONObject;

public class Get315DataModel extends BaseModel {
	private String hotline;
	private String help;
	private boolean showReport;

	public Get315DataModel() {
	}

	@Override
	public ResponseParser parse(String responseJson) {
		try {
			String decrypted = JNILIB.getString(responseJson, "");
			// URLDecoder.decode without a charset argument uses the platform default encoding.
			JSONObject json = new JSONObject(URLDecoder.decode(decrypted));
			hotline = JsonUtils.getString(json, "notice1");
			help = JsonUtils.getString(json, "notice2");
			int show = JsonUtils.getInt(json, "showreport");
			// Only a showreport value of exactly 1 sets the flag; if any step throws, fields not
			// yet reached keep their earlier values.
			showReport = show == 1 ? true : false;
			Logger.log("Get315DataModel",
					 "xyz, hotline=" + hotline + ", help=" + help + ", showReport=" + show);
		} catch (Exception e) {
		}
		return this;
	}

	public String getHotline() {
		return hotline;
	}

	public String getHelp() {
		return help;
	}

	public boolean isShowReport() {
		return showReport;
	}
}
