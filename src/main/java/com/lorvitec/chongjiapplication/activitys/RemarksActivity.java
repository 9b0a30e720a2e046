/*
 * Edits an order remark that is kept across screens. onCreate fills the field from
 * SharedPreferences and puts the cursor at the end. Save trims the text, stores it, sets the
 * result and finishes. Only save changes the stored value; back leaves it as it was.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.utils.SharedPreferencesUtil;

/**
 * 备注: the remark of an order (AppointmentActivity, JoinPinDanActivity, SendPinDanActivity).
 * Save keeps the text under SharedPreferences key "remark", which those screens read back, and
 * returns result code 1001 with "remarks" (the text) and "refresh" true. Back returns nothing.
 */
public class RemarksActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.tv_save)
    TextView tv_save;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_layout);
        ButterKnife.bind(this);
        context = this;
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // The value read under "remark", with "" passed as the default, is cast to String before
        // it fills the field.
        et_remarks.setText((String) SharedPreferencesUtil.getData(context, "remark", ""));
        // The cursor goes to the end, so typing continues the existing remark.
        et_remarks.setSelection(et_remarks.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // trim makes input of only spaces save as an empty remark, which replaces the
                // stored one.
                String remarks = et_remarks.getText().toString().trim();
                SharedPreferencesUtil.saveData(context, "remark", remarks);
                Intent data = new Intent();
                data.putExtra("remarks", remarks);
                data.putExtra("refresh", true);
                // The result code is 1001, not RESULT_OK, so a caller has to check for 1001 to
                // read "remarks".
                setResult(1001, data);
                finish();
                break;
        }
    }
}
