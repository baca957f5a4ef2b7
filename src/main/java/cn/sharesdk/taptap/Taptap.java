/*
 * Connects ShareSDK's platform framework to TapTap login, offering authorization and a cached
 * user-info result, while share and friendship operations report a cancel, return null or do
 * nothing. initDevInfo reads developer settings into fields that doAuthorize checks and initSdk
 * uses. The IsUseDTS setting then selects one of two login paths: TDSUser.loginWithTapTap on the
 * UI thread, or TapLoginHelper with a registered callback. Each path's success writes user fields
 * into db under its own keys, which userInfor reads back under the same flag and reports through
 * listener.
 */
package cn.sharesdk.taptap;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.a.b.f;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.tools.utils.Hashon;
import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.Profile;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapConfig;

import java.util.HashMap;

public class Taptap extends Platform {

    public static final String NAME = Taptap.class.getSimpleName();
    private boolean useDts;
    private String clientId;
    private String clientToken;
    private String serverUrl;
    /**
     * 0 when the RegionType setting is "CN", otherwise 1; handed to TapConfig on the DTS path and
     * used to pick the login region on the other path.
     */
    private int regionType;

    public Taptap() {
        pkgName = "com.taptap";
    }

    @Override
    protected void initDevInfo(String pkgName2) {
        try {
            clientId = getDevinfo("AppKey");
            clientToken = getDevinfo("AppSecret");
            serverUrl = getDevinfo("CallbackUri");
            // Only the exact string "CN" gives 0, so "cn", "GLOBAL" or a missing (null) setting
            // all give 1, and a null value cannot throw here.
            regionType = "CN".equals(getDevinfo("RegionType")) ? 0 : 1;
            // Only lowercase "true" enables the DTS path; "True" or a missing value leaves it
            // false.
            useDts = "true".equals(getDevinfo("IsUseDTS"));
        } catch (Throwable t) {
            // A failure partway leaves the remaining fields unset, and doAuthorize then reports
            // the missing values as an error.
            SSDKLog.b().d("taptap init error" + t, new Object[0]);
        }
    }

    public String getName() {
        return NAME;
    }

    public int getVersion() {
        return 1;
    }

    @Override
    protected int getPlatformId() {
        return 71;
    }

    @Override
    protected void setNetworkDevinfo() {


    }

    @Override
    protected void doAuthorize(String[] permissions) {

        try {

            // the client token is a secret, so only whether it is set is logged
            SSDKLog.b().a("taptap start Auth with ClientId:" + clientId + ",ClientToken:" + (TextUtils.isEmpty(clientToken) ? "" : "***") + ",ServerUrl:" + serverUrl + ",useDTS" + useDts + ",regionType" + regionType, new Object[0]);

            final Activity activity = ShareSDK.getAuthActivity();
            // A null array defaults to the public_profile scope; an empty array is passed through
            // unchanged.
            if (permissions == null) {
                permissions = new String[]{"public_profile"};
            }
            // All three settings are required on both paths, although the non-DTS branch of
            // initSdk passes only clientId.
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientToken) || TextUtils.isEmpty(serverUrl)) {
                notifyError(1, new Throwable("ClientId Or ClientToken Or ServerUrl is null"));
                return;
            }
            if (activity == null) {
                notifyError(1, new Throwable("AuthActivity is null"));
                return;
            }
            // The DTS path initialises and logs in on the UI thread via runOnUiThread; the other
            // path calls initSdk and startTapLogin on the calling thread.
            if (useDts) {
                // The anonymous Runnable can only capture effectively final locals, and
                // permissions was reassigned above, so it gets a final copy.
                final String[] finalPermissions = permissions;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        initSdk();
                        TDSUser.loginWithTapTap(activity, new Callback < TDSUser > () {
                            @Override
                            public void onFail(TapError error) {

                                if (listener != null) {
                                    listener.onError(Taptap.this, 1, error);
                                }
                            }
                            @Override public void onSuccess(TDSUser o) {
                                handleUser(o);
                            }
                        }, finalPermissions);
                    }
                });
            } else {
                initSdk();
                // Every authorization registers a new anonymous callback before startTapLogin is
                // called.
                TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                    @Override
                    public void onLoginSuccess(AccessToken token) {
                        String access_token = token.access_token;

                        // With db null or an empty access token, nothing is stored and listener
                        // hears neither success nor error.
                        if (db != null && !TextUtils.isEmpty(access_token)) {
                            db.putToken(access_token);
                            Profile currentProfile = TapLoginHelper.getCurrentProfile();
                            // The capitalised keys "Name" and "Avatar" match the ones the non-DTS
                            // branch of userInfor reads back.
                            db.putUserId(currentProfile.getOpenid());
                            db.put("Name", currentProfile.getName());
                            db.put("Avatar", currentProfile.getAvatar());
                            db.put("unionid",currentProfile.getUnionid());
                            db.put("token_type",token.token_type);
                            db.put("kid", token.kid);

                            if (listener != null) {
                                // The reported map is the token's JSON parsed with Hashon, not the
                                // profile fields stored above.
                                listener.onComplete(Taptap.this, 1, new Hashon().fromJson(token.toJsonString()));
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        if (listener != null) {
                            listener.onCancel(Taptap.this, 1);
                        }
                    }

                    @Override
                    public void onLoginError(AccountGlobalError error) {
                        notifyError(1, error);
                    }
                });
                TapLoginHelper.startTapLogin(activity , permissions);
            }
        } catch (Throwable t) {
            // Exceptions here are only logged; listener receives no callback.
            SSDKLog.b().a("taptap auth error:" + t);
        }
    }

    /**
     * Runs before every login and logout, and useDts picks which SDK is initialised; errors are
     * logged and swallowed, so the login or logout call that follows still runs.
     */
    private void initSdk(){
        try {
            if(useDts){
                TapConfig tapConfig = new TapConfig.Builder()
                    .withAppContext(ShareSDK.getAuthActivity())
                    .withClientId(clientId)
                    .withClientToken(clientToken)
                    .withServerUrl(serverUrl)
                    .withRegionType(regionType)
                    .build();
                TapBootstrap.init(ShareSDK.getAuthActivity(), tapConfig);
            }else{
                // regionType 0 gives the plain init with clientId; 1 adds a LoginSdkConfig set to
                // RegionType.IO.
                if(regionType == 0){
                    TapLoginHelper.init(ShareSDK.getAuthActivity(), clientId);
                }else{
                    LoginSdkConfig config = new LoginSdkConfig();
                    config.regionType = RegionType.IO;
                    TapLoginHelper.init(ShareSDK.getAuthActivity(), clientId, config);
                }
            }
        } catch (Throwable t) {
            SSDKLog.b().d("initTapTapSDK Error" + t, new Object[0]);
        }
    }



    @Override
    public void removeAccount(boolean cookie) {
        // The superclass cleanup always runs first; without an auth activity the SDK logout is
        // skipped.
        super.removeAccount(cookie);
        if (ShareSDK.getAuthActivity() == null) {
            SSDKLog.b().d("AuthActivity is null", new Object[0]);
            return;
        }
        ShareSDK.getAuthActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSdk();
                // Logout always goes through TapLoginHelper, even when useDts made initSdk set up
                // TapBootstrap instead.
                TapLoginHelper.logout();
            }
        });
    }

    /**
     * Parses the user's JSON into a map, so sessionToken becomes the token and shortId the user
     * id, while objectId comes from getObjectId; the other keys match what the DTS branch of
     * userInfor reads back.
     */
    private void handleUser(TDSUser resultUser) {
        String objId = resultUser.getObjectId();
        if (!TextUtils.isEmpty(resultUser.toJSONInfo())) {
            HashMap<String, Object> map = new Hashon().fromJson(resultUser.toJSONInfo());
            // With db null, nothing is stored and listener gets no completion.
            if (db != null) {
                db.put("objectId", objId);
                db.putToken((String) map.get("sessionToken"));
                db.putUserId((String) map.get("shortId"));
                db.put("nickName", (String) map.get("nickName"));
                db.put("avatar", (String) map.get("avatar"));
                db.put("userName", (String) map.get("userName"));
                db.put("uuid", (String) map.get("uuid"));
                db.put("serverData", (String) map.get("serverData"));
                if (listener != null) {
                    listener.onComplete(Taptap.this, 1, map);
                }
            }
        } else {
            // An empty JSON string is reported as an error with the same action code doAuthorize
            // uses.
            notifyError(1, new Throwable("resultUser info is null"));
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyError(int action, Throwable t) {
        if (listener != null) {
            listener.onError(Taptap.this, action, t);
        }
    }

    @Override
    protected boolean checkAuthorize(int action, Object extData) {
        // Returns true only when the stored auth is valid; otherwise it starts innerAuthorize and
        // returns false so the caller does not continue now.
        if (isAuthValid()) {
            return true;
        }
        innerAuthorize(action, extData);
        return false;
    }

    /**
     * follow, timeline and getFriendList do nothing, and the friendship getters and filters below
     * return null.
     */
    @Override
    protected void follow(String userId) {

    }

    @Override
    protected void timeline(int count, int page, String groupId) {

    }

    @Override
    protected void userInfor(String userId) {

        // userId is ignored; the map is rebuilt from values stored at login, keeping DTS key names
        // but renaming the others, e.g. "Name" to "name" and "token_type" to "tokenType".
        HashMap map = new HashMap();

        try {
            if(useDts){
                map.put("sessionToken", db.getToken());
                map.put("nickName",db.get("nickName"));
                map.put("avatar",db.get("avatar"));
                map.put("userName",db.get("userName"));
                map.put("serverData",db.get("serverData"));
                map.put("shortId",db.getUserId());
                map.put("uuid",db.get("uuid"));
                map.put("objectId",db.get("objectId"));
            }else{
                map.put("token", db.getToken());
                map.put("userId", db.getUserId());
                map.put("name", db.get("Name"));
                map.put("avatar",db.get("Avatar"));
                map.put("unionid",db.get("unionid"));
                map.put("tokenType",db.get("token_type"));
                map.put("kid",db.get("kid"));
            }
            // Completion is reported only when a listener is set and a token is stored; otherwise
            // the call ends silently.
            if (listener != null && !TextUtils.isEmpty(db.getToken())) {
                listener.onComplete(Taptap.this, 8, map);
            }

        } catch (Throwable t) {
            // Any exception from reading db is reported as an error with the same action code used
            // for completion.
            notifyError(8, t);
            SSDKLog.b().d("taptap userinfo" + t, new Object[0]);
        }
    }

    @Override
    protected void getFriendList(int count, int page, String cursor) {

    }

    @Override
    protected HashMap < String, Object > getFollowings(int count, int page, String cursor) {
        return null;
    }

    @Override
    protected HashMap < String, Object > getFollowers(int count, int page, String cursor) {
        return null;
    }

    @Override
    protected HashMap < String, Object > getBilaterals(int count, int page, String cursor) {
        return null;
    }

    @Override
    protected HashMap < String, Object > filterFriendshipInfo(int arg0, HashMap < String, Object > arg1) {
        return null;
    }

    @Override
    protected void doCustomerProtocol(String url, String method,
        int customerAction, HashMap < String, Object > values,
        HashMap < String, String > filePathes) {

    }

    @Override
    protected f.a filterShareContent(ShareParams shareParams, HashMap < String,
        Object > arg1) {
        // Returns null, so no filtered content is produced for any share.
        return null;
    }

    @Override
    public boolean hasShareCallback() {
        // Reports that share results are delivered through listener, which doShare does by
        // cancelling.
        return true;
    }

    @Override
    protected void doShare(ShareParams shareParams) {
        // Every share request ends as a cancel with action 9; nothing is sent.
        if (listener != null) {
            listener.onCancel(this, 9);
        }
    }
}
