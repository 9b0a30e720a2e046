// Stand-in for MobTech's base class com.mob.commons.b.f (the SDK is not served): holds the context and
// declares the four lookups that com.mob.commons.b.g overrides; here they have no value (null).
package com.mob.commons.b;

import android.content.Context;

public class f {
    protected Context a_4;

    public f(Context context) {
        a_4 = context;
    }

    public String b() {
        return null;
    }

    public String e() {
        return null;
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }
}
