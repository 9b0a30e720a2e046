// Stand-in for PictureSelector's PictureMimeType (the served library needs AndroidX): the kind of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
