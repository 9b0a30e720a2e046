/*
 * Shows images in ImageViews through the xUtils image loader and saves bitmaps as JPEG files in a
 * CjPhoto folder on external storage. Each display method builds its own ImageOptions and passes
 * the view, the path and the options to x.image().bind, which does the loading. returnBitMap
 * downloads a picture on a new thread, decodes it and hands the bitmap to saveImageToGallery,
 * which writes the file and asks the media scanner to index it.
 */
package com.lorvitec.chongjiapplication.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.lorvitec.chongjiapplication.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XImageUtil {

    /**
     * 标准加载图片方法
     */
    public static void display(ImageView view, String path) {
        // FIT_XY stretches the image over both axes of the view, ignoring aspect ratio; GIFs stay
        // animated and decoded images may be served from the memory cache.
        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .build();
        x.image().bind(view, path, options);
    }

    /**
     * 根据自定义的圆角度加载图片
     */
    public static void displayRount(Context context, ImageView view, String path, float dp) {
        // The dp argument goes through DensityUtil.dip2px with this context because setRadius
        // takes pixels.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setIgnoreGif(false)
                .setRadius(DensityUtil.dip2px(context, dp))//圆角的大小（以像素为单位）
                .setCrop(true)
                .build();
        x.image().bind(view, path, options);
    }

    /**
     * 加载圆形图片
     */
    public static void displayRount(ImageView view, String path) {
        // Unlike the overload above, this radius is a fixed pixel value with no density
        // conversion, and a failed load shows the ic_head_portrait mipmap.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setRadius(1500)//圆角的大小（以像素为单位）
                .setIgnoreGif(false)
                .setCrop(true)//是否对图片进行裁剪。
                .setFailureDrawableId(R.mipmap.ic_head_portrait)
                .build();
        x.image().bind(view, path, options);
    }

    /**
     * 标准加载图片方法（可以选择是否要圆形图片）
     */
    public static void display(ImageView view, String path, boolean round) {
        // CENTER_CROP keeps the aspect ratio and crops the overflow, so round=false still gives a
        // plain crop; GIF and cache settings stay at the builder defaults.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP) //缩放方式
                .setCircular(round) //是否要圆形图片
                .setCrop(true)
                .build();
        x.image().bind(view, path, options);
    }

    /**
     * 标准加载图片方法
     */
    public static void displayAssets(ImageView view, String path) {
        // Uses the same options as display(view, path), so the path must already be in a form the
        // xUtils loader accepts.
        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .build();
        x.image().bind(view, path, options);
    }

    /**
     * 保存图片
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        //保存文件路径
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CjPhoto";
        File appDir = new File(storePath);
        // If the folder cannot be made, opening the stream below throws an IOException, and the
        // catch turns that into false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名
        String fileName = (System.currentTimeMillis() + ".jpg");
        //路径
        File file = new File(appDir, fileName);
        boolean isSuccess = true;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // compress reports an encoding failure by returning false, not by throwing; quality 60
            // of 100 trades detail for a smaller file.
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();

            Uri uri = Uri.fromFile(file);
            // The broadcast is inside the try, so it is skipped when writing throws.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 获得网络图片并保存
     */
    public static void returnBitMap(final Context context, final String url) {
        // Network access is not allowed on Android's main thread, so the download runs here; the
        // caller gets no result, and failures are only printed.
        new Thread(new Runnable() {            // 创建子线程,完成网络访问

            @Override
            public void run() {

                URL myFileUrl = null;

                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // A malformed URL leaves myFileUrl null, so the thread ends without connecting.
                if (myFileUrl == null) {
                    return;
                }

                try {

                    // 强转,获取连接对象
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();

                    // 设置可读
                    conn.setDoInput(true);

                    // 访问网络
                    conn.connect();

                    // 获取图片输入流
                    InputStream is = conn.getInputStream();

                    // 将输入流转换位Bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // decodeStream gives null when the data is not an image; nothing is saved then.
                    if (bitmap != null) {
                        XImageUtil.saveImageToGallery(context, bitmap);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
