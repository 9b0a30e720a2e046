// Stand-in for ShareSDK's PlatformDb (a sign-in/share service, not served): the signed-in account of
// a platform. No account is ever authorised here, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    /** "m" or "f", as the SDK gives it. */
    public String getUserGender() {
        return null;
    }
}
