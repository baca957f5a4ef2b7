// Stand-in for the TapTap bootstrap SDK: keeps the settings that TDSUser logs in with.
package com.tapsdk.bootstrap;

import android.content.Context;
import android.util.Log;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {
    public static TapConfig config;

    public static void init(Context context, TapConfig tapConfig) {
        Log.i("TapBootstrap", "init clientId=" + tapConfig.clientId + " region=" + tapConfig.regionType);
        config = tapConfig;
    }
}
