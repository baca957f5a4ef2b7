// Stand-in for the host framework's platform base class: settings, account store, listener and an app's calls.
package cn.sharesdk.framework;

import android.text.TextUtils;

import cn.sharesdk.framework.a.b.f;

import java.util.HashMap;

public abstract class Platform {
    protected String pkgName;
    protected PlatformDb db = new PlatformDb();
    protected PlatformActionListener listener;

    public static class ShareParams {
    }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    public PlatformDb getDb() { return db; }

    public void authorize() { doAuthorize(null); }

    public void authorize(String[] permissions) { doAuthorize(permissions); }

    public void showUser(String account) { if (checkAuthorize(8, account)) userInfor(account); }

    public void share(ShareParams params) { if (checkAuthorize(9, params)) doShare(params); }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount(boolean cookie) {
        db.removeAccount();
    }

    protected String getDevinfo(String key) {
        HashMap<String, Object> info = ShareSDK.devInfos.get(getName());
        Object value = info == null ? null : info.get(key);
        return value == null ? null : String.valueOf(value);
    }

    protected void innerAuthorize(int action, Object extra) {
        doAuthorize(null);
    }

    public abstract String getName();

    public abstract int getVersion();

    public abstract boolean hasShareCallback();

    protected abstract void initDevInfo(String name);

    protected abstract int getPlatformId();

    protected abstract void setNetworkDevinfo();

    protected abstract void doAuthorize(String[] permissions);

    protected abstract boolean checkAuthorize(int action, Object extData);

    protected abstract void follow(String userId);

    protected abstract void timeline(int count, int page, String groupId);

    protected abstract void userInfor(String userId);

    protected abstract void getFriendList(int count, int page, String cursor);

    protected abstract HashMap<String, Object> getFollowings(int count, int page, String cursor);

    protected abstract HashMap<String, Object> getFollowers(int count, int page, String cursor);

    protected abstract HashMap<String, Object> getBilaterals(int count, int page, String cursor);

    protected abstract HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> data);

    protected abstract void doCustomerProtocol(String url, String method, int customerAction,
        HashMap<String, Object> values, HashMap<String, String> filePathes);

    protected abstract f.a filterShareContent(ShareParams shareParams, HashMap<String, Object> res);

    protected abstract void doShare(ShareParams shareParams);
}
