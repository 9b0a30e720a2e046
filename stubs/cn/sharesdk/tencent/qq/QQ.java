// Stand-in for ShareSDK's QQ platform (a sign-in/share service, not served): see Platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
}
