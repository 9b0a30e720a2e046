/*
 * ListView that measures as tall as all of its rows need, so it can sit inside a scrolling parent
 * and show every item.
 */
package com.lorvitec.chongjiapplication.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandListView extends ListView {

    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 以最大高度测量，使列表完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE is shifted because a MeasureSpec keeps its mode in its top two bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
