// Stand-in for YViewPager's YFragmentPagerAdapter (the library is not served): since the stand-in
// YViewPager is the support ViewPager, this is the support FragmentPagerAdapter under the library's name.
package cn.youngkaaa.yviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class YFragmentPagerAdapter extends FragmentPagerAdapter {

    public YFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
