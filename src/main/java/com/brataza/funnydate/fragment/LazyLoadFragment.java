/*
 * Defers a fragment's first data load until it is both visible to the user and its activity is
 * created. onActivityCreated and setUserVisibleHint each try prepareRequestData, so whichever of
 * the two happens last triggers requestData. isDataLoaded then blocks repeats unless forceUpdate
 * is passed. Also offers a loading dialog that subclasses show and dismiss.
 */
package com.brataza.funnydate.fragment;

import android.os.Bundle;

import com.brataza.funnydate.R;
import com.brataza.funnydate.view.CustomMessageDialog;

/**
 * 懒加载Fragment
 */

public abstract class LazyLoadFragment extends BaseFragment {
    protected boolean isViewInitiated;//是否初始化
    protected boolean isDataLoaded;//是否加载数据
    protected CustomMessageDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareRequestData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareRequestData();

    }

    //准备请求数据
    public boolean prepareRequestData() {
        return prepareRequestData(false);
    }

    //是否准备请求数据
    public boolean prepareRequestData(boolean forceUpdate) {
        // All three conditions must hold; for example, a page swiped into view before
        // onActivityCreated returns false here and is retried from onActivityCreated.
        if (getUserVisibleHint() && isViewInitiated && (!isDataLoaded || forceUpdate)) {
            requestData();
            isDataLoaded = true;
            return true;
        }
        return false;
    }

    //请求数据
    public abstract void requestData();

    /**
     * Returns early while a dialog is showing, so repeated calls do not stack dialogs; otherwise a
     * new dialog replaces the one held in the field.
     */
    protected void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomMessageDialog(getContext(), R.style.CustomDoalogStyle);
        dialog.show();
    }

    protected void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
