// Stand-in for ShareSDK's Platform (a sign-in/share service, not served): one sign-in platform. No
// platform's service can be reached here, so no account is ever authorised: isAuthValid stays false
// and removeAccount has nothing left to clear.
package cn.sharesdk.framework;

public class Platform {
    private boolean authorised;
    private final PlatformDb db = new PlatformDb();

    public boolean isAuthValid() {
        return authorised;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        authorised = false;
    }
}
