/*
 * Builds the three guide pages up front and hands them to a pager adapter backed by the support
 * fragment manager, so the pages are swiped in the order they were added.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyFragmentAdapter;
import com.lorvitec.chongjiapplication.fragments.GuideFragment;

import java.util.ArrayList;

/**
 * 引导页: the launcher. Three GuideFragment pages (argument "page" 0, 1, 2); the last page's
 * button opens MainActivity and finishes this screen.
 */
public class GuideActivity extends BaseFragmentActivity {
    @BindView(R.id.vp_guide)
    ViewPager vp_guide;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        ButterKnife.bind(this);
        for (int i = 0; i < 3; i++) {
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            // The index is passed as an argument rather than a constructor parameter, so the
            // system can recreate the fragment with the same page after a restart.
            bundle.putInt("page", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        vp_guide.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
    }
}
