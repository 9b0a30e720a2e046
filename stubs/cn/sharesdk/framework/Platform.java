// Stand-in for ShareSDK's Platform (a sign-in/share service, not served): one sign-in platform. No
// platform's service can be reached here, so no account is ever authorised: isAuthValid is false
// and removeAccount has nothing to clear.
package cn.sharesdk.framework;

public class Platform {
    private final PlatformDb db = new PlatformDb();

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
    }
}
