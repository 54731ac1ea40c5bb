/*
 * Shows the intro pages in a pager and reveals the enter button only on the last page. Tapping the
 * button opens the login choice screen and finishes this one, so pressing back does not return
 * here. Video players held by the GSY manager are released when this screen is destroyed.
 */
package com.brataza.funnydate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brataza.funnydate.R;
import com.brataza.funnydate.adapter.GuidePagerAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 引导页：三页介绍，最后一页显示“进入”按钮，进入登录方式选择
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final ViewPager viewPager = findViewById(R.id.guide_view_pager);
        final TextView enterBtn = findViewById(R.id.guide_enter_btn);
        final GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages getCount is 3, so only position 2 shows the button, and swiping
                // back to 0 or 1 hides it again.
                enterBtn.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // Hidden up front because ViewPager does not call onPageSelected for the initial page 0.
        enterBtn.setVisibility(View.GONE);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginChoiceActivity.class));
                // finish removes the guide from the back stack.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
