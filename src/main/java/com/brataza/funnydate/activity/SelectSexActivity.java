/*
 * Lets the user choose one of two sexes and then moves on to UploadAvatarActivity. The nickname
 * and avatar URL it receives in the "personInfo" bundle are forwarded in a new bundle under the
 * same key, together with the chosen value. The two selection flags are always set so that they
 * exclude each other, and each one is mirrored by a visible "selected" marker image. The back key
 * has to be pressed twice within two seconds before it leaves.
 */
package com.brataza.funnydate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brataza.funnydate.R;

public class SelectSexActivity extends BaseActivity implements View.OnClickListener {

    private ImageView boyImageView;
    private ImageView girlImageView;
    private ImageView boyImageSelected;
    private ImageView girlImageViewSelected;

    /**
     * At most one of these two flags is true at a time, and both start false, so nothing is
     * selected initially.
     */
    private boolean isSelectedBoy = false;
    private boolean isSelectedGirl = false;
    private Button nextStepBtn;
    private String nickName;
    private String headImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sex);
        // When no "personInfo" bundle arrives, nickName and headImgUrl stay null and are forwarded
        // as null.
        if(getIntent().getBundleExtra("personInfo")!=null){
            nickName=getIntent().getBundleExtra("personInfo").getString("nickName");
            headImgUrl=getIntent().getBundleExtra("personInfo").getString("headImgUrl");
        }
        initView();
        initListener();
    }

    private void initView() {
        boyImageView = findViewById(R.id.imageView_boy);
        girlImageView = findViewById(R.id.imageView_girl);
        boyImageSelected = findViewById(R.id.imageView_boy_selected);
        girlImageViewSelected = findViewById(R.id.imageView_girl_selected);
        nextStepBtn = findViewById(R.id.next_step_button);
    }

    private void initListener() {
        boyImageView.setOnClickListener(this);
        girlImageView.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_boy:
                // Tapping the option that is already selected does nothing. Selecting it clears
                // the other flag and swaps which marker is shown.
                if(!isSelectedBoy) {
                    isSelectedBoy = true;
                    isSelectedGirl = false;
                    boyImageSelected.setVisibility(View.VISIBLE);
                    girlImageViewSelected.setVisibility(View.GONE);
                }
                break;

            case R.id.imageView_girl:
                if(!isSelectedGirl) {
                    isSelectedGirl = true;
                    isSelectedBoy = false;
                    boyImageSelected.setVisibility(View.GONE);
                    girlImageViewSelected.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.next_step_button:
                // The next step is blocked with a toast until one option has been chosen.
                if(!isSelectedGirl && !isSelectedBoy){
                    Toast.makeText(this, "请至少选择一类性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent=new Intent(this,UploadAvatarActivity.class);
                Bundle bundle=new Bundle();
                // Encodes the choice as 1 for the boy option and 2 for the girl option.
                bundle.putInt("sex",(isSelectedBoy?1:2));
                bundle.putString("nickName",nickName);
                bundle.putString("headImgUrl",headImgUrl);
                intent.putExtra("personInfo",bundle);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so going back from the
                // next screen does not return to it.
                finish();
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Exits only when the previous press was less than 2000 ms ago. For example, presses at
        // 5000 and 6500 ms differ by 1500 ms and exit, while a second press at 7500 ms differs by
        // 2500 ms and just shows the toast again.
        if (currentTime - lastBackClickTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The time is recorded only when the press does not exit, so each toast starts a new
            // two-second window.
            lastBackClickTime=currentTime;
            return;
        }

    }
}
