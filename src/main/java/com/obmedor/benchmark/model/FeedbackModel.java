/*
 * Reads the response as a plain integer; value stays -1 when the text is not a valid int, because
 * parse swallows the exception.
 */
package com.obmedor.benchmark.model;

import com.obmedor.Utility.Logger;

public class FeedbackModel extends BaseModel {
	private int value = -1;

	public FeedbackModel() {
	}

	public int getValue() {
		return value;
	}

	@Override
	public ResponseParser parse(String responseJson) {
		Logger.log("FeedbackModel", "xyz, " + responseJson);
		try {
			value = Integer.parseInt(responseJson);
		} catch (Exception e) {

		}
		return this;
	}

}
