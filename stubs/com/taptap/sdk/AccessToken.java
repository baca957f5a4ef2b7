// Stand-in for the TapTap login SDK's access token.
package com.taptap.sdk;

import org.json.JSONObject;

import java.util.HashMap;

public class AccessToken {
    public String kid, access_token, token_type;

    public String toJsonString() {
        HashMap<String, String> json = new HashMap<>();
        json.put("kid", kid);
        json.put("access_token", access_token);
        json.put("token_type", token_type);
        return new JSONObject(json).toString();
    }
}
