// Stand-in for ShareSDK's WechatHandlerActivity (the SDK is not served): the screen WeChat opens with
// its requests. The request comes as the WeChat open SDK's bundle in the intent's extras: a request for
// a message calls onGetMessageFromWXReq, a message to show calls onShowMessageFromWXReq; then the
// screen closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                    onGetMessageFromWXReq(new WXMediaMessage());
                    break;
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req(extras);
                    WXMediaMessage msg = new WXMediaMessage();
                    if (req.message != null && req.message.mediaObject
                            instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
                        msg.mediaObject = new WXAppExtendObject();
                    }
                    onShowMessageFromWXReq(msg);
                    break;
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
