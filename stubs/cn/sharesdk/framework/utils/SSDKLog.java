// Stand-in for the host framework's logger: writes each message to android.util.Log as it is.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final SSDKLog LOG = new SSDKLog();

    public static SSDKLog b() { return LOG; }

    public void a(String message, Object... args) { Log.i("ShareSDK", message); }

    public void d(String message, Object... args) { Log.d("ShareSDK", message); }
}
