// Stand-in for ShareSDK's Wechat platform (a sign-in/share service, not served): see Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
