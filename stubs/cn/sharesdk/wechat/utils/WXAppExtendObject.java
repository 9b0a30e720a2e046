// Stand-in for ShareSDK's WXAppExtendObject (the SDK is not served): app-extension media of a WeChat
// message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
