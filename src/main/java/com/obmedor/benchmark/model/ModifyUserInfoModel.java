/*
 * Parses the reply to a user info change. The response and the data given at construction go
 * through DeviceInfo.decryptResponse, and the JSON's message and code are then read.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.Logger;

import org.json.JSONObject;

public class ModifyUserInfoModel extends BaseModel{
	public int code = -1;
	public String message;
	
	public int getCode(){
		return code;
	}
	
	public ModifyUserInfoModel() {
	}
	
	public ModifyUserInfoModel(String data) {
		super(data);
	}
	
	@Override
	public ResponseParser parse(String responseJson) {
		try{
			String json = DeviceInfo.decryptResponse(ABenchmarkApplication.getContext(),data,responseJson);
			Logger.log("ModifyUserInfoModel", json);
			
			JSONObject reply = new JSONObject(json);
			// message is read before code, so a reply without message leaves code at -1 even when
			// code is present.
			message = reply.getString("message");
			code = reply.getInt("code");	
		}catch(Exception e){			
        }
		return this;
	}
}
