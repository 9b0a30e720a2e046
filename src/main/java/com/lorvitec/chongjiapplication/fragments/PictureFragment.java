/*
 * Shows a single image whose URL arrives in the "imgUrl" argument, inside a PictureDetailActivity.
 * A tap asks that activity to finish. A long press opens a download dialog whose save row passes
 * the same URL to XImageUtil.returnBitMap and then closes the dialog.
 */
package com.lorvitec.chongjiapplication.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.PictureDetailActivity;
import com.lorvitec.chongjiapplication.utils.XImageUtil;
import com.lorvitec.chongjiapplication.views.MyDialog;

public class PictureFragment extends Fragment {
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    private Context context;
    private String imgUrl;
    private MyDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_picture_layout,container,false);
        ButterKnife.bind(this,view);
        context=getActivity();
        Bundle arguments = getArguments();
        // Without arguments, imgUrl stays null, and that null is still passed to display and later
        // to the download.
        if(arguments!=null){
            imgUrl=arguments.getString("imgUrl");
        }
        XImageUtil.display(iv_picture,imgUrl);

        // The tap handler casts the host to PictureDetailActivity, so any other host activity
        // fails with a ClassCastException on tap.
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PictureDetailActivity)getActivity()).finishActivity();
            }
        });
        iv_picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDownloadTips();
                // Consumed, so lifting the finger does not also tap and close the screen.
                return true;
            }
        });
        return view;
    }
    /**
     * 弹出下载提示框
     */
    private void showDownloadTips() {
        // Each long press builds a new dialog and overwrites mDialog, so downloadImg always
        // dismisses the dialog that was opened last.
        mDialog = new MyDialog(context,R.layout.dialog_download_layout,R.style.MyDialog_theme);
        View view = mDialog.getCustomView();
        LinearLayout ll_save = view.findViewById(R.id.ll_save);
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImg();
            }
        });
        mDialog.showDialog(MyDialog.SHOWMODE_TRANSLATE,0,true);
    }

    private void downloadImg() {
        // The save row calls this method, so the dialog closes right after the download is
        // requested.
        XImageUtil.returnBitMap(context,imgUrl);
        mDialog.dismiss();
    }
}
