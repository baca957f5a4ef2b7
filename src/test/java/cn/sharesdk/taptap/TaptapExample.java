/*
 * Runs the Taptap platform once as a host app would, printing every listener callback and
 * asserting nothing. Settings come from the properties file named by -Dexample, and an Openid key
 * signs in a player; without one, no player is signed in. It then calls showUser twice, then share
 * and removeAccount, and prints isAuthValid.
 */
package cn.sharesdk.taptap;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** The start: does the host app's part with the settings in -Dexample (default example.properties). */
@RunWith(RobolectricTestRunner.class)
public class TaptapExample {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() throws Exception {
        Properties file = new Properties();
        try (FileReader reader = new FileReader(System.getProperty("example", "example.properties"))) {
            file.load(reader);
        }
        // Sends android.util.Log output, including the stub SDKs' init and login lines, to the
        // console; it must be set before the platform runs.
        ShadowLog.stream = System.out;
        ShareSDK.setAuthActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // Properties is a Map of Object to Object, so it is copied through a raw Map, which is why
        // the warnings are suppressed.
        ShareSDK.setPlatformDevInfo(Taptap.NAME, new HashMap<String, Object>((Map) file));
        TapLoginHelper.account = file.getProperty("Openid") == null ? null : new Profile(file.getProperty("Openid"),
            file.getProperty("Unionid"), file.getProperty("Name"), file.getProperty("Avatar"));

        Platform platform = ShareSDK.getPlatform(Taptap.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                System.out.println("onComplete action " + action + ": " + res);
            }

            public void onError(Platform p, int action, Throwable t) {
                System.out.println("onError action " + action + ": " + t);
            }

            public void onCancel(Platform p, int action) {
                System.out.println("onCancel action " + action);
            }
        });
        // As the tests show, the first showUser logs in and reports action 1, and the second
        // reports the stored user as action 8.
        platform.showUser(null);
        platform.showUser(null);
        platform.share(new Platform.ShareParams());
        platform.removeAccount(true);
        System.out.println("isAuthValid: " + platform.isAuthValid());
    }
}
