// Stand-in for the TapTap bootstrap SDK's user: it signs in TapLoginHelper.account with TapBootstrap's settings.
package com.tapsdk.bootstrap.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapConfig;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class TDSUser {
    private final HashMap<String, String> info = new HashMap<>();

    private TDSUser(Profile account) {
        info.put("objectId", UUID.randomUUID().toString());
        info.put("sessionToken", UUID.randomUUID().toString());
        info.put("shortId", UUID.randomUUID().toString().substring(0, 8));
        info.put("nickName", account.getName());
        info.put("avatar", account.getAvatar());
        info.put("userName", UUID.randomUUID().toString());
        info.put("uuid", UUID.randomUUID().toString());
    }

    /**
     * Unlike the TapTap SDK, which opens a login page and reports back later, this stub ignores
     * the activity and scopes and answers at once, with new random ids on each login.
     */
    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... scopes) {
        TapConfig config = TapBootstrap.config;
        Log.i("TDSUser", "loginWithTapTap clientId=" + (config == null ? null : config.clientId) + " scopes=" + Arrays.toString(scopes));
        if (config == null || TextUtils.isEmpty(config.clientId) || TextUtils.isEmpty(config.clientToken)) {
            callback.onFail(new TapError("TapBootstrap is not initialised with a client id and token"));
        } else if (TapLoginHelper.account == null) {
            callback.onFail(new TapError("login cancelled"));
        } else {
            callback.onSuccess(new TDSUser(TapLoginHelper.account));
        }
    }

    public String getObjectId() { return info.get("objectId"); }

    public String toJSONInfo() { return new JSONObject(info).toString(); }
}
