/*
 * Renders the two start screens to PNG files: the guide is saved, paged to its end and left
 * through its begin button, and the home screen it starts is saved once the banner pictures have
 * loaded. NATIVE graphics mode makes drawing produce real pixels, and the qualifiers fix a 411 ×
 * 731 dp screen at xhdpi, so both images have a stable size. The backend is started inside the
 * test before the guide is built, because the home tab asks it for the banner.
 */
package com.lorvitec.chongjiapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvitec.chongjiapplication.activitys.GuideActivity;
import com.lorvitec.chongjiapplication.activitys.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: the backend replacement, then the launcher activity and the home tab,
 * each saved as a PNG under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartAppTest {

    @After
    public void tearDown() {
        // stopServer does nothing when no server runs, so this is safe even if the test failed
        // before starting one.
        TestSupport.stopServer();
    }

    /**
     * Draws the window's decor view into an ARGB bitmap; the view must already be laid out, since
     * createBitmap rejects a zero width or height.
     */
    static File save(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A relative path, so the files land under the JVM's working directory; mkdirs is harmless
        // when the folder already exists.
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // try-with-resources closes the file even if compress throws; PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The caller checks the file length to prove bytes were written.
        return file;
    }

    @Test
    public void startsAtTheGuideAndGoesHome() throws IOException {
        TestSupport.startServer();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(save(guide, "guide").length() > 0);

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumps to page index 2 without animation; settle then lets the pager lay out that page.
        pager.setCurrentItem(2, false);
        TestSupport.settle();
        // Child order is not trusted: the default is the last child, and the loop keeps the last
        // child whose begin button is visible.
        View begin = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.tv_begin);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.tv_begin);
            if (candidate.getVisibility() == View.VISIBLE) {
                begin = candidate;
            }
        }
        begin.performClick();
        Intent next = TestSupport.nextStarted(guide, MainActivity.class);
        // Begin must both start MainActivity and finish the guide.
        assertTrue(guide.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The banner view's first child is taken as the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.cb_banner)).getChildAt(0);
        // Every banner page holds the server's picture (a bitmap, not xUtils' loading drawable). The clock
        // runs meanwhile: the home tab loads the banner twice, and xUtils retries a picture whose cache file
        // the other load holds after 10 ms on the main looper.
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock 10 ms forward, so retries posted with that
            // delay run; waitFor also idles and sleeps 10 ms between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (int i = 0; i < banner.getChildCount(); i++) {
                if (!(((ImageView) banner.getChildAt(i).findViewById(R.id.iv_banner)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            // The wait ends only when exactly two pages exist and each shows a BitmapDrawable.
            return banner.getChildCount() == 2;
        });
        assertTrue(save(main, "main").length() > 0);
    }
}
