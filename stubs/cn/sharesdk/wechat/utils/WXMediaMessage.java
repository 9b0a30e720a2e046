// Stand-in for ShareSDK's WXMediaMessage (the SDK is not served): a message from WeChat and its media.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
