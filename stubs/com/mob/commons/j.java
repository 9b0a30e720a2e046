// Stand-in for MobTech's string table com.mob.commons.j (the SDK is not served). The maker's table holds
// hidden strings; this stand-in decodes nothing. a(id) gives the placeholder "j" + id, except id 124,
// which com.mob.commons.b.g parses as a content URI: it is "content://com.mob.commons.stub/j124", so a
// run can register a stand-in provider under the authority "com.mob.commons.stub".
package com.mob.commons;

public class j {
    public static String a(int id) {
        if (id == 124) {
            return "content://com.mob.commons.stub/j124";
        }
        return "j" + id;
    }
}
