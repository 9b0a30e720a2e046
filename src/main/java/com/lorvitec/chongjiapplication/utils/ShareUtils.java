/*
 * Builds a WeChat web-page message from a ShareBean's URL and name and sends it through the WeChat
 * open SDK. The two public methods differ only in the scene they pass to share.
 */
package com.lorvitec.chongjiapplication.utils;

import com.lorvitec.chongjiapplication.beans.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

/**
 * Shares a web page through WeChat: to a chat (share2wx) or to Moments (share2friend).
 */
public class ShareUtils {

    /**
     * The WeChat app id, the same one WXPayEntryActivity registers.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void share2wx(ShareBean bean) {
        share(bean, SendMessageToWX.Req.WXSceneSession);
    }

    public static void share2friend(ShareBean bean) {
        share(bean, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void share(ShareBean bean, int scene) {
        // A fresh API object is created and registered on every share, using the application
        // context from xUtils; the true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(x.app(), APP_ID, true);
        api.registerApp(APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getName();
        // The description repeats the name, because the bean offers no separate text.
        msg.description = bean.getName();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp keeps each request's transaction tag distinct, unless two shares happen in
        // the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
