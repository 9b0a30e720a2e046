// Stand-in for ShareSDK's PlatformDb (a sign-in/share service, not served): the signed-in account of
// a platform. No account is ever authorised here, so every value stays null.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m" or "f", as the SDK gives it. */
    public String getUserGender() {
        return userGender;
    }
}
