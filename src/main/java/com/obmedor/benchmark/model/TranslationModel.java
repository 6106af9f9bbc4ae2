/*
 * Parses a response whose JNILIB.getString output carries a payload between '|' marks; text keeps
 * the raw response and result ends as that payload. The private translate helper builds a
 * DeviceIdGenerator, computes a device id, and uses it as the DesCipher key to read hex data,
 * returning null on any error.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.device.DesCipher;
import com.obmedor.benchmark.device.DeviceIdGenerator;

public class TranslationModel extends BaseModel {
	private int count = -1;
	private String text = null;
	private String result = null;
	
	public TranslationModel() {
	}
	
	private String translate(String data) {
		String result = null;
		try {
			String locale = "EN";
			// The new instance is not kept; computeId is called on the class in the next step.
			new DeviceIdGenerator("REPLACE_WITH_KEY", locale);
			
			String deviceId = DeviceIdGenerator.computeId();
			DesCipher cipher = new DesCipher(deviceId);
			result = cipher.decryptHex(data);
			Logger.log("responseJson", "responseJson= " + result);
		} catch (Exception e) {
			
		}
		return result;
	}
	
	@Override
	public ResponseParser parse(String responseJson) {
		String decrypted = JNILIB.getString(responseJson, "");
		
		// For "a|xyz|b", left is 1 and right is 5, so the payload is "xyz". With no '|' both are
		// -1 and substring throws; with one '|' the start passes the end and it throws too. parse
		// has no try, so these errors reach the caller.
		int left = decrypted.indexOf("|");
		int right = decrypted.lastIndexOf("|");
		
		// the payload sits between the first and the last '|'
		String data = decrypted.substring(left + 1, right);
		
		text = responseJson;
		result = translate(responseJson);

		result = data;
		
		return this;
	}
	
	
	public String getText() {
		return text;
	}

	
	public String getResult() {
		return result;
	}
	
}
