/*
 * Checks the Taptap platform against the stub TapTap SDKs under Robolectric. Each test edits
 * settings, gets a fresh platform through ShareSDK and records listener calls as "complete N",
 * "error N: message" or "cancel N". Each completed result map is kept by action number: 1 is
 * authorize, 8 showUser and 9 share, as the stub Platform passes them to checkAuthorize. ShareSDK
 * and TapLoginHelper keep static state, so setUp resets the login and the activity before every
 * test.
 */
package cn.sharesdk.taptap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaptapTest {
    /**
     * Tests compare the whole list, so both the order and the number of callbacks count.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * A later completion of the same action replaces the earlier map, and the DTS checks rely on
     * this to read the newest login.
     */
    private final HashMap<Integer, HashMap<String, Object>> results = new HashMap<>();
    private HashMap<String, Object> settings;

    @Before
    public void setUp() {
        ShareSDK.setAuthActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // Clears the token and profile left by an earlier test; the client id, region and callback
        // stay until the next init and register.
        TapLoginHelper.logout();
        // The default signed-in player; a test sets account to null to act as a player who closes
        // the login page.
        TapLoginHelper.account = new Profile("open-1", "union-1", "Player", "https://avatar");
        settings = new HashMap<>();
        settings.put("AppKey", "client");
        settings.put("AppSecret", "secret");
        settings.put("CallbackUri", "https://callback");
        settings.put("RegionType", "CN");
    }

    /**
     * Registers settings again and builds a new instance each time, so edits made to settings
     * between calls take effect.
     */
    private Platform platform() {
        ShareSDK.setPlatformDevInfo(Taptap.NAME, settings);
        Platform platform = ShareSDK.getPlatform(Taptap.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                calls.add("complete " + action);
                results.put(action, res);
            }

            public void onError(Platform p, int action, Throwable t) {
                calls.add("error " + action + ": " + t.getMessage());
            }

            public void onCancel(Platform p, int action) {
                calls.add("cancel " + action);
            }
        });
        return platform;
    }

    private String loginRegion() {
        // Takes the last init line because a test may authorize twice. For example, "init
        // clientId=client region=CN" gives "CN", and get() throws when no init was logged.
        String line = ShadowLog.getLogsForTag("TapLoginHelper").stream()
            .filter(item -> item.msg.startsWith("init")).reduce((a, b) -> b).get().msg;
        return line.substring(line.lastIndexOf('=') + 1);
    }

    @Test
    public void loginStoresTokenAndProfile() {
        Platform platform = platform();
        platform.authorize();
        assertEquals(List.of("complete 1"), calls);
        assertEquals(platform.getDb().getToken(), results.get(1).get("access_token"));
        assertEquals("open-1", platform.getDb().getUserId());
        assertEquals("Player", platform.getDb().get("Name"));
    }

    @Test
    public void regionCnUsesDefaultRegionAndAnyOtherIo() {
        platform().authorize();
        // The region is read from the login SDK's init log, so it also shows that authorize runs
        // init each time.
        assertEquals("CN", loginRegion());
        settings.remove("RegionType");
        // Without RegionType the region logged is IO, so any value but CN is expected to give IO.
        platform().authorize();
        assertEquals("IO", loginRegion());
    }

    @Test
    public void closedLoginPageCancelsAndStoresNoToken() {
        TapLoginHelper.account = null;
        Platform platform = platform();
        platform.authorize();
        assertEquals(List.of("cancel 1"), calls);
        assertNull(platform.getDb().getToken());
    }

    /**
     * The first authorize lacks AppSecret and the second lacks only the activity, so each message
     * is checked on its own and must match exactly.
     */
    @Test
    public void missingSettingOrActivityIsRefused() {
        settings.remove("AppSecret");
        platform().authorize();
        settings.put("AppSecret", "secret");
        ShareSDK.setAuthActivity(null);
        platform().authorize();
        assertEquals(List.of("error 1: ClientId Or ClientToken Or ServerUrl is null", "error 1: AuthActivity is null"), calls);
    }

    /**
     * With IsUseDTS the login goes through TDSUser, so the stored token and user id come from
     * sessionToken and shortId.
     */
    @Test
    public void dtsLoginStoresSessionTokenAndShortId() {
        settings.put("IsUseDTS", "true");
        Platform platform = platform();
        platform.authorize();
        assertEquals(List.of("complete 1"), calls);
        assertEquals(results.get(1).get("sessionToken"), platform.getDb().getToken());
        assertEquals(results.get(1).get("shortId"), platform.getDb().getUserId());

        // With no player the DTS path reports an error, "login cancelled", where the plain login
        // reports a cancel.
        TapLoginHelper.account = null;
        platform().authorize();
        assertEquals("error 1: login cancelled", calls.get(1));
    }

    @Test
    public void showUserLogsInFirstThenReportsStoredUser() {
        Platform platform = platform();
        platform.showUser(null);
        // Before any login, showUser only completes action 1, so the platform logged in in its
        // place.
        assertEquals(List.of("complete 1"), calls);
        platform.showUser(null);
        assertEquals(platform.getDb().getToken(), results.get(8).get("token"));
        assertEquals("open-1", results.get(8).get("userId"));
        assertEquals("Player", results.get(8).get("name"));

        settings.put("IsUseDTS", "true");
        platform = platform();
        platform.authorize();
        platform.showUser(null);
        assertEquals(platform.getDb().getToken(), results.get(8).get("sessionToken"));
        assertEquals(platform.getDb().getUserId(), results.get(8).get("shortId"));
        // The objectId shown by showUser must be the one from the DTS login, so the user is read
        // from the stored data and not from a new login.
        assertEquals(results.get(1).get("objectId"), results.get(8).get("objectId"));
    }

    @Test
    public void logoutForgetsTokenAndProfile() {
        Platform platform = platform();
        platform.authorize();
        assertTrue(platform.isAuthValid());
        platform.removeAccount(true);
        assertFalse(platform.isAuthValid());
        // Logging out must also clear the login SDK's profile, not only the platform's store.
        assertNull(TapLoginHelper.getCurrentProfile());
    }

    @Test
    public void shareIsCancelled() {
        Platform platform = platform();
        platform.authorize();
        platform.share(new Platform.ShareParams());
        // Share is expected to cancel even when the player is logged in.
        assertEquals(List.of("complete 1", "cancel 9"), calls);
    }
}
