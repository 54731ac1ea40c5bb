/*
 * Base screen that reads the user's role flags from local preferences when it is created. It also
 * offers a single loading dialog that subclasses show and hide.
 */
package com.brataza.funnydate.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brataza.funnydate.R;
import com.brataza.funnydate.common.SharedPreferencesUtils;
import com.brataza.funnydate.view.CustomMessageDialog;

public class BaseActivity extends AppCompatActivity {
    // 用户身份，子类在onCreate中super之后即可读取
    protected boolean isGirlUser;
    /**
     * Both flags are read once in onCreate, so a value saved later is not seen until the screen is
     * created again.
     */
    protected boolean isVipUser;
    // 上次按返回键的时间，用于再按一次退出
    protected long lastBackClickTime;

    /**
     * Holds the last loading dialog shown. showLoading creates a new one only when none is
     * showing, so repeated calls don't stack dialogs.
     */
    private CustomMessageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Boolean default makes getParam call getBoolean, which is why the result can be cast
        // to boolean. A key stored under another type would make the preferences read throw
        // ClassCastException.
        isGirlUser = (boolean) SharedPreferencesUtils.getParam(this, "is_girl_user", false);
        isVipUser = (boolean) SharedPreferencesUtils.getParam(this, "enable_vip", false);
    }

    protected void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomMessageDialog(this, R.style.CustomDoalogStyle);
        dialog.show();
    }

    protected void dismissLoading() {
        // Does nothing when no dialog was shown or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
