// Stand-in for the TapTap login SDK's player profile.
package com.taptap.sdk;

public class Profile {
    private final String openid, unionid, name, avatar;

    public Profile(String openid, String unionid, String name, String avatar) {
        this.openid = openid;
        this.unionid = unionid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getOpenid() { return openid; }

    public String getUnionid() { return unionid; }

    public String getName() { return name; }

    public String getAvatar() { return avatar; }
}
