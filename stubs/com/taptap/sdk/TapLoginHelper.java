// Stand-in for the TapTap login SDK, its app and its login server on this device: it signs in `account`.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class TapLoginHelper {
    /** The player signed in to the TapTap app; null: the player closes the login page. */
    public static Profile account;
    private static String clientId;
    private static RegionType region;
    private static TapLoginResultCallback callback;
    private static AccessToken token;
    private static Profile currentProfile;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Context context, String clientId) {
        init(context, clientId, new LoginSdkConfig());
    }

    public static void init(Context context, String clientId, LoginSdkConfig config) {
        Log.i("TapLoginHelper", "init clientId=" + clientId + " region=" + config.regionType);
        TapLoginHelper.clientId = clientId;
        region = config.regionType;
    }

    public static void registerLoginCallback(TapLoginResultCallback loginCallback) {
        Log.i("TapLoginHelper", "registerLoginCallback " + loginCallback);
        callback = loginCallback;
    }

    /**
     * Unlike the TapTap SDK, which opens the TapTap app or a web page and reports later, this stub
     * ignores the activity and scopes and calls back at once from account.
     */
    public static void startTapLogin(Activity activity, String... scopes) {
        Log.i("TapLoginHelper", "startTapLogin clientId=" + clientId + " region=" + region + " scopes=" + Arrays.toString(scopes));
        if (TextUtils.isEmpty(clientId)) {
            callback.onLoginError(new AccountGlobalError("TapLoginHelper is not initialised with a client id"));
        } else if (account == null) {
            callback.onLoginCancel();
        } else {
            token = new AccessToken();
            token.access_token = UUID.randomUUID().toString();
            token.kid = UUID.randomUUID().toString();
            token.token_type = "mac";
            currentProfile = account;
            callback.onLoginSuccess(token);
        }
    }

    public static Profile getCurrentProfile() {
        Log.i("TapLoginHelper", "getCurrentProfile " + (currentProfile == null ? null : currentProfile.getOpenid()));
        return currentProfile;
    }

    public static void logout() {
        Log.i("TapLoginHelper", "logout");
        token = null;
        currentProfile = null;
    }
}
