// Stand-in for the TapTap login SDK's regions.
package com.taptap.sdk;

public enum RegionType { CN, IO }
