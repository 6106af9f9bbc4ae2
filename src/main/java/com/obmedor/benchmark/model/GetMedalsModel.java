/*
 * Parses a medal list response. parse passes the stored data and the raw text through
 * DeviceInfo.decryptResponse, keeps a JNILIB.getData copy of the result in result, then hands the
 * text to parseJson. parseJson is public, so GetProfileModel can feed it JSON it already holds and
 * reuse the code, message and medals reading. An exception stops the filling of fields, and fields
 * set before it keep their values.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.JsonUtils;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMedalsModel extends BaseModel {
    /**
     * Stays -1 unless the JSON holds a readable code.
     */
    private int code = -1;
    private String message;
    private String result;
    private List<MedalItem> medals;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    @Override
    public ResponseParser parse(String responseJson) {
        // data is passed along with the response and stays null unless setData was called before
        // parse, since this class has only the default constructor.
        String json = DeviceInfo.decryptResponse(ABenchmarkApplication.getContext(), data, responseJson);
        Logger.log("GetMedalsMdel", json);
        result = JNILIB.getData(json, "");
        return parseJson(json);
    }

    public ResponseParser parseJson(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            code = JsonUtils.getInt(object, "code");
            message = JsonUtils.getString(object, "message");
            JSONArray medalsArray = JsonUtils.getJSONArray(object, "medals");
            parseMedals(medalsArray);
        } catch (Exception e) {
        }
        return this;
    }

    private void parseMedals(JSONArray medalsArray) {
        // A null or empty array leaves medals null rather than an empty list, so callers of
        // getMedals must check for null.
        if (medalsArray != null && medalsArray.length() > 0) {
            medals = new ArrayList<>();
            int size = medalsArray.length();
            for (int i = 0; i < size; ++i) {
                JSONObject object = JsonUtils.getJSONObject(medalsArray, i);
                String pic = JsonUtils.getString(object, "pic");
                String name = JsonUtils.getString(object, "name");
                // Always 0 here; no type key is read from the JSON.
                int type = 0;
                int id = JsonUtils.getInt(object, "id");
                String description = JsonUtils.getString(object, "description");
                MedalItem item = new MedalItem(pic, name, type, id, description);
                medals.add(item);
            }
        }
    }

    public String getMessage() {
        return message;
    }

    public List<MedalItem> getMedals() {
        return medals;
    }
}
