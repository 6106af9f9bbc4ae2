package com.obmedor.benchmark.model;

import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.image.ImageInfo;

import org.json.JSONObject;

/**
 * The reply of the device lookup /i/api/sdk/searchbrand3 (JSON; the fields are listed in the
 * replacement server's DeviceLookup). user is the device and user info as the home tab shows it,
 * null unless code is 0:
 * state = rank (-1: none), title = brand, subtitle = device name, description = the rank line,
 * unit = device picture URL, score / rank / level = the total / game / battery levels (1 to 5)
 * and path / icon / banner their texts (FeatureActivity), summary / author = the info card's
 * two lines, selected = show the cleaner info, and the user's part (nickname, points, avatar,
 * verifications) when the token was known.
 */
public class UserInfoResponse implements ResponseParser {

    public int code = -1;
    public String message;
    public ImageInfo user;

    @Override
    public ResponseParser parse(String responseJson) {
        try {
            JSONObject reply = new JSONObject(responseJson);
            code = reply.optInt("code", -1);
            message = reply.optString("message");
        } catch (Exception e) {
            return this;
        }
        if (code == 0) {
            user = read(responseJson, AccountManager.getInstance());
            if (user != null) {
                user.setDuration(System.currentTimeMillis());
            }
        }
        return this;
    }

    /** The ImageInfo of a reply text; null if the text is not such a reply. */
    public static ImageInfo read(String json, AccountManager owner) {
        try {
            JSONObject reply = new JSONObject(json);
            ImageInfo info = new ImageInfo(owner);
            info.raw = json;
            info.setState(reply.optInt("rank", -1));
            info.setTitle(reply.optString("brand"));
            info.setSubtitle(reply.optString("name"));
            info.setDescription(reply.optString("description"));
            info.setUnit(reply.optString("icon"));
            info.setSelected(reply.optBoolean("cm_info"));
            JSONObject levels = reply.optJSONObject("levels");
            JSONObject texts = reply.optJSONObject("texts");
            if (levels != null && texts != null) {
                info.setScore(levels.optInt("total"));
                info.setRank(levels.optInt("game"));
                info.setLevel(levels.optInt("battery"));
                info.setPath(texts.optString("total"));
                info.setIcon(texts.optString("game"));
                info.setBanner(texts.optString("battery"));
            }
            JSONObject card = reply.optJSONObject("info");
            if (card != null) {
                info.setSummary(card.optString("prime"));
                info.setAuthor(card.optString("sub"));
            }
            JSONObject user = reply.optJSONObject("user");
            if (user != null) {
                info.avatarUrl = user.optString("avatar");
                info.setUser(user.optString("nickname"), user.optInt("points"),
                        user.optBoolean("email_verified"), user.optBoolean("phone_verified"),
                        user.optBoolean("device_verified"), user.optBoolean("name_verified"),
                        user.optBoolean("score_verified"), user.optBoolean("photo_verified"));
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
