// Stand-in for ShareSDK's SinaWeibo platform (a sign-in/share service, not served): see Platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
}
