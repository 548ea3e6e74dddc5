/*
 * Base activity that pushes each instance onto ActivityStack in onCreate and gives subclasses two
 * services. The first is a main-thread Handler that turns result messages into successCallBack or
 * failCallBack calls, passing the "method" key along. The second is a loading dialog built by
 * CommonUtils. Subclasses override the two empty callbacks and compare the method string to tell
 * their requests apart.
 */
package com.raltetor.terminal.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltetor.terminal.user.utils.ActivityStack;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Consts;

public class BaseActivity extends Activity {

    private Dialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each subclass is tracked only if its onCreate calls super.onCreate.
        ActivityStack.getScreenManager().pushActivity(BaseActivity.this);

    }

    public void back(View view) {
        this.finish();
    }




    /**
     * Message protocol: what == Consts.ERROR_CALLBACK means failure and Consts.SUCCESS_CALLBACK
     * means success. The bundle keys are "data", "error" and "method". Any other what value is
     * ignored.
     */
    protected Handler baseHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created on the main thread along with the activity, so both callbacks
            // run on the UI thread and may touch views directly.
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
        // Each call replaces the stored dialog, so dismissLoadingDialog only closes the most
        // recently shown one.
        loadingDialog = CommonUtils.LoadingProcess(BaseActivity.this, msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever shown or it is already closed, so it can be called
        // unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
