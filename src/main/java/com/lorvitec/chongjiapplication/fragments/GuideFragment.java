/*
 * Shows one page of the introductory guide; the page index comes from the "page" argument and
 * picks the picture. Only the last of the three pages shows the start button. Tapping it opens
 * MainActivity and finishes the host activity.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.utils.LoadLocalImageUtil;

import org.xutils.image.ImageOptions;

/**
 * 引导页
 */
public class GuideFragment extends Fragment {
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_begin)
    TextView tv_begin;

    /**
     * Stays 0, the first page, when the fragment has no arguments; getInt also returns 0 when the
     * bundle lacks the "page" key.
     */
    private int page;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide_layout, container, false);
        //绑定
        ButterKnife.bind(this, root);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
        }
        setBackground();
        tv_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is finished so that pressing back from MainActivity does not
                // return to the guide.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return root;
    }

    private void setBackground() {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                // 调整内置ImageView的大小, 如果scaleType为fit_center并且isCrop为true, 那么必须指定imageSize.
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                //内存缓存
                .setUseMemCache(true)
                //忽略GIF
                .setIgnoreGif(false)
                //圆形加载选项
                .setCircular(false)
                //正方形加载
                .setSquare(true)
                .build();
        Log.e("zqy", "page:  " + page);
        // An index outside 0–2 leaves both the picture and the button as the layout defines them.
        switch (page) {
            case 0:
                LoadLocalImageUtil.getInstance().displayFromDrawable(R.mipmap.guide_0, iv_picture);
                tv_begin.setVisibility(View.INVISIBLE);
                break;
            case 1:
                LoadLocalImageUtil.getInstance().displayFromDrawable(R.mipmap.guide_1, iv_picture);
                tv_begin.setVisibility(View.INVISIBLE);
                break;
            case 2:
                LoadLocalImageUtil.getInstance().displayFromDrawable(R.mipmap.guide_2, iv_picture);
                tv_begin.setVisibility(View.VISIBLE);
                break;
        }
    }
}
