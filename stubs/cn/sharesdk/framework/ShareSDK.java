// Stand-in for the host framework's entry point: the auth activity, platforms' settings and lookup by name.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;

public class ShareSDK {
    private static Activity authActivity;
    static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<>();

    public static void setAuthActivity(Activity activity) { authActivity = activity; }

    public static Activity getAuthActivity() { return authActivity; }

    public static void setPlatformDevInfo(String platformName, HashMap<String, Object> info) {
        devInfos.put(platformName, info);
    }

    public static Platform getPlatform(String name) {
        try {
            Class<?> type = Class.forName("cn.sharesdk." + name.toLowerCase() + "." + name);
            Platform platform = (Platform) type.getDeclaredConstructor().newInstance();
            platform.initDevInfo(name);
            return platform;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
