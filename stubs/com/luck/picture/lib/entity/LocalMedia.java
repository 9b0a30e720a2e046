// Stand-in for PictureSelector's LocalMedia (the served library needs AndroidX): one picked image; its
// compressed copy's path when compression was asked for, else null.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
