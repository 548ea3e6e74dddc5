/*
 * Base fragment for lazy loading. It reduces visibility hints, resume and show/hide changes to
 * onVisible, which calls the subclass's preLoad, and to onInvisible or onHidden. It also carries
 * the same result Handler and loading dialog as BaseActivity, with the dialog attached to the host
 * activity. Several paths lead to onVisible, so preLoad can run more than once for one fragment
 * and must tolerate repeats.
 */
package com.raltetor.terminal.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Consts;

public  abstract class BaseFragment extends Fragment {

    private Dialog loadingDialog;
    protected boolean isVisible;

    /**
     * 在这里实现Fragment数据的缓加载.
     *
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        preLoad();
    }

    /**
     * 不在最前端界面显示时。
     */
    protected void onInvisible() {

    }


    public void onResume() {
        super.onResume();

        // Fires onVisible on every resume while the fragment is added and not hidden, whatever the
        // user-visible hint says.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    public void onPause() {
        // isVisible() here is Fragment's own method (added, not hidden, view attached and shown),
        // not the isVisible field.
        if(isVisible()){
            onHidden();
        }
        super.onPause();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Covers fragments switched with FragmentTransaction show/hide, which change no visibility
        // hint.
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    /**
     * fragment可见时调用（进行加载工作）
     */
    protected abstract void preLoad();

    /**
     * fragment隐藏
     */
    protected void onHidden() {
    }


    /**
     * Same message protocol as BaseActivity: ERROR_CALLBACK means failure and SUCCESS_CALLBACK
     * means success, read from the keys "data", "error" and "method".
     */
    protected Handler baseHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String data = b.getString("data");
            String error = b.getString("error");
            String method = b.getString("method");
            switch (msg.what) {
                case Consts.ERROR_CALLBACK:
                    failCallBack(method, error);
                    break;
                case Consts.SUCCESS_CALLBACK:
                    successCallBack(method, data);
                    break;
            }
        }
    };

    public void successCallBack(String method, String data) {
    }

    public void failCallBack(String method, String error) {

    }

    public void showLoadingDialog(String msg) {
        // getActivity() is null while the fragment is detached, so this must be called only while
        // attached.
        loadingDialog = CommonUtils.LoadingProcess(getActivity(), msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
