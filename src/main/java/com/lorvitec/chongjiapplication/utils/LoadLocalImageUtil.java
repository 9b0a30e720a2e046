package com.lorvitec.chongjiapplication.utils;

import android.widget.ImageView;

/**
 * Shows images that ship with the app.
 */
public class LoadLocalImageUtil {

    private static LoadLocalImageUtil instance;

    private LoadLocalImageUtil() {
    }

    public static synchronized LoadLocalImageUtil getInstance() {
        if (instance == null) {
            instance = new LoadLocalImageUtil();
        }
        return instance;
    }

    /**
     * Shows a drawable or mipmap resource in the view.
     */
    public void displayFromDrawable(int imageId, ImageView imageView) {
        imageView.setImageResource(imageId);
    }
}
