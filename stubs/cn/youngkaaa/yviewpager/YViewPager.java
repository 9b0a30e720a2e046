// Stand-in for YViewPager (a pager view, not served): the support ViewPager, built from XML, paging
// sideways (the library's vertical direction is not needed by the app). YViewPager.OnPageChangeListener
// is the ViewPager listener under the library's name.
package cn.youngkaaa.yviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class YViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
