// Stand-in for the host framework's store of a platform's account, held in memory.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public void putToken(String token) {
        put("token", token);
    }

    public String getToken() {
        return get("token");
    }

    public void putUserId(String userId) {
        put("userid", userId);
    }

    public String getUserId() {
        return get("userid");
    }

    public void removeAccount() {
        values.clear();
    }
}
