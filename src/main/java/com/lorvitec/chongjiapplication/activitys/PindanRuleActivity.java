package com.lorvitec.chongjiapplication.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvitec.chongjiapplication.R;

/**
 * 拼单规则: the rules text of group walks, held in the layout. The back arrow closes the screen.
 */
public class PindanRuleActivity extends BaseFragmentActivity {

    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pindan_rule_layout);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
