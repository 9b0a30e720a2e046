package com.lorvitec.chongjiapplication.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.MyFragmentAdapter;
import com.lorvitec.chongjiapplication.fragments.PictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photos: one PictureFragment page (argument "imgUrl") per url of the "pictures" extra
 * (ArrayList<String>), opened on the "position" extra. A tap on a photo closes the screen through
 * finishActivity.
 */
public class PictureDetailActivity extends BaseFragmentActivity {

    private ViewPager vp_picture;
    private TextView tv_index;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_detail_layout);
        vp_picture = findViewById(R.id.vp_picture);
        tv_index = findViewById(R.id.tv_index);

        final ArrayList<String> pictures = getIntent().getStringArrayListExtra("pictures");
        int position = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < pictures.size(); i++) {
            PictureFragment fragment = new PictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", pictures.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        vp_picture.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
        // "2/3" under the photo: its place in the list and the count.
        vp_picture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + pictures.size());
            }
        });
        vp_picture.setCurrentItem(position);
        tv_index.setText((position + 1) + "/" + pictures.size());
    }

    /**
     * Called by PictureFragment when its photo is tapped.
     */
    public void finishActivity() {
        finish();
    }
}
