// Stand-in for ShareSDK's WechatHandlerActivity (the SDK is not served): the screen WeChat opens with
// its requests. No WeChat app is here, so no request ever arrives: the screen closes at once, and the
// two callbacks, which subclasses override, are never called by the stand-in.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
