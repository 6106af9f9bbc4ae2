/*
 * Parses a user profile response. The raw text and stored data go through
 * DeviceInfo.decryptResponse; then code, message, avatar, nickname, level and gender are read. The
 * same JSON is handed to GetMedalsModel.parseJson to collect any medals array. All steps share one
 * try, so a failure partway leaves the later fields at their defaults.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.JsonUtils;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.Logger;

import java.util.List;

import org.json.JSONObject;

public class GetProfileModel extends BaseModel {
    private int code = -1;
    private String message;
    private String avatarPic;
    private String nickname;
    private int level;
    /**
     * Boxed so that a missing gender key gives null instead of 0.
     */
    private Integer gender;
    private List<MedalItem> medals;

    public int getCode() {
        return code;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public ResponseParser parse(String responseJson) {
        try {
            String json = DeviceInfo.decryptResponse(ABenchmarkApplication.getContext(), data, responseJson);
            Logger.log("GetProfileModel", json);
            JSONObject object = new JSONObject(json);
            code = JsonUtils.getInt(object, "code");
            message = JsonUtils.getString(object, "message");
            avatarPic = JsonUtils.getString(object, "avatar_pic");
            nickname = JsonUtils.getString(object, "nickname");
            level = JsonUtils.getInt(object, "level");
            // object.getInt throws when gender exists but is not numeric, which ends parsing
            // before medals are read.
            gender = object.has("gender") ? object.getInt("gender") : null;
            GetMedalsModel earned = new GetMedalsModel();
            earned.parseJson(json);
            // Null when the JSON has no non-empty medals array, because parseMedals then never
            // creates the list.
            medals = earned.getMedals();
        } catch (Exception e) {
        }
        return this;
    }

    public List<MedalItem> getMedals() {
        return medals;
    }

    public Integer getGender() {
        return gender;
    }

    public String getMessage() {
        return message;
    }
}
