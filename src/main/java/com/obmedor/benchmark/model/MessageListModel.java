/*
 * Decrypts the member message reply with DeviceInfo.decryptResponse, using the application context
 * and the inherited data field, then reads code and turns each messages entry into a MessageInfo;
 * callers read getCode and getMessages after parse.
 */
package com.obmedor.benchmark.model;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.JsonUtils;
import com.obmedor.benchmark.database.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply of /i/api/member/message: code, and the messages that the server has for the app,
 * each with the fields of the message table (message_id, title, summary, content, url, is_html).
 */
public class MessageListModel extends BaseModel {
    /**
     * Stays -1 when decryption or JSON parsing fails before code is read.
     */
    private int code = -1;
    private final List<MessageInfo> messages = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    @Override
    public ResponseParser parse(String responseJson) {
        try {
            JSONObject object = new JSONObject(
                    DeviceInfo.decryptResponse(ABenchmarkApplication.getContext(), data, responseJson));
            code = JsonUtils.getInt(object, "code");
            JSONArray array = JsonUtils.getJSONArray(object, "messages");
            // A missing messages array skips the loop; an exception on one entry ends it, keeping
            // the earlier messages.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = JsonUtils.getJSONObject(array, i);
                // The list is never cleared, so parsing twice appends both replies.
                messages.add(new MessageInfo(JsonUtils.getString(item, "message_id"), JsonUtils.getString(item, "title"),
                        JsonUtils.getString(item, "summary"), JsonUtils.getString(item, "content"),
                        JsonUtils.getString(item, "url"), JsonUtils.getInt(item, "is_html")));
            }
        } catch (Exception e) {
        }
        return this;
    }
}
