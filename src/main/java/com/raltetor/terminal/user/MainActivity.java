/*
 * Hosts the four bottom tabs and the in-app update flow. Tab clicks and transfermsg both go
 * through setChioceItem, which greys every tab, hides every existing fragment, then adds or shows
 * the chosen one in one transaction. On start getVersionInfo asks the server for the newest
 * version, and a higher VersionCode opens the update dialog. Its button fetches the store's
 * download URL, downloads the package with progress, checks its package name and signatures
 * against this app, and hands it to the installer. Network replies reach successCallBack or
 * failCallBack through basehandler, keyed by the request path.
 */
package com.raltetor.terminal.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ansen.http.net.HTTPCaller;
import com.raltetor.terminal.user.classify.ClassifyFragment;
import com.raltetor.terminal.user.home.HomeFragment;
import com.raltetor.terminal.user.lisenter.FragmentCallListener;
import com.raltetor.terminal.user.unionmall.NewUnionMallFragment;
import com.raltetor.terminal.user.usercenter.UserCenterFragment;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Consts;
import com.raltetor.terminal.user.utils.HttpRequestUtils;
import com.raltetor.terminal.user.utils.PermissionsManager;
import com.raltetor.terminal.user.views.BaseDialog;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener,FragmentCallListener {
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.rl_home)
    FrameLayout rlHome;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.img_classify)
    ImageView imgClassify;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.rl_classify)
    FrameLayout rlClassify;
    @BindView(R.id.img_union_mall)
    ImageView imgUnionMall;
    @BindView(R.id.tv_union_mall)
    TextView tvUnionMall;
    @BindView(R.id.rl_union_mall)
    FrameLayout rlUnionMall;
    @BindView(R.id.img_usercenter)
    ImageView imgUsercenter;
    @BindView(R.id.tv_usercenter)
    TextView tvUsercenter;
    @BindView(R.id.rl_usercenter)
    FrameLayout rlUsercenter;
    private NewUnionMallFragment unionMallFragment;
    private UserCenterFragment userCenterFragment;
    private ClassifyFragment classifyFragment;
    private FragmentManager fManager;
    /**
     * -1 matches no tab index, so the first setChioceItem(0) is never skipped, even after a
     * recreation.
     */
    private int selected = -1;
    private HomeFragment homeFragment;
    /**
     * Assigned this activity in initView and used for requests and toasts. Being static, it points
     * at the most recently initialised MainActivity.
     */
    private static Context context;

    /**
     * True for two seconds after the first back press. It is set on the main thread and reset from
     * the Timer thread in exitBy2Click.
     */
    private static Boolean isExit = false;

    private String VersionName;
    private String Description;
    private String DownloadUrl;
    private BaseDialog versionDialog;
    private boolean IsUpgrade;
    private int versionCode;
    private Button btnUpdate;
    private LinearLayout ll_progress;
    private TextView text_progress;
    private ProgressBar pb_bar;
    /**
     * Total download size in bytes, stored when the download starts and used as the divisor for
     * the percentage label.
     */
    private Integer maxLength;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fManager = getSupportFragmentManager();
        // After a recreation the system has restored the tab fragments; they are taken up, not added again.
        for (Fragment f : fManager.getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
            else if (f instanceof ClassifyFragment) classifyFragment = (ClassifyFragment) f;
            else if (f instanceof NewUnionMallFragment) unionMallFragment = (NewUnionMallFragment) f;
            else if (f instanceof UserCenterFragment) userCenterFragment = (UserCenterFragment) f;
        }
        initView();
    }

    private void initView() {
        context = MainActivity.this;
        rlHome.setOnClickListener(this);
        rlClassify.setOnClickListener(this);
        rlUnionMall.setOnClickListener(this);
        rlUsercenter.setOnClickListener(this);
        // Runs after the restore loop in onCreate, so a restored home fragment is shown rather
        // than a second one added, and any other restored tabs are hidden.
        setChioceItem(0);
        // Starts the update check; the reply comes back asynchronously through basehandler.
        getVersionInfo();
    }

    @Override
    public void onClick(View v) {
        // Tab indexes are 0 home, 1 classify, 2 union mall and 3 user centre; transfermsg uses the
        // same numbering.
        switch (v.getId()) {
            case R.id.rl_home:
                setChioceItem(0);
                break;
            case R.id.rl_classify:
                setChioceItem(1);
                break;
            case R.id.rl_union_mall:
                setChioceItem(2);
                break;
            case R.id.rl_usercenter:
                setChioceItem(3);
                break;
        }
    }


    @SuppressLint("CommitTransaction")
    private void setChioceItem(int index) {
        // Re-selecting the current tab does nothing, so no empty transaction is committed and the
        // icons are not redrawn.
        if (selected == index) {
            return;
        } else {
            selected = index;
        }
        FragmentTransaction transaction = fManager.beginTransaction();
        // All four tabs are greyed and all fragments hidden first, so only the case below decides
        // what ends up highlighted and visible.
        ClearSelect();
        hideFragments(transaction);
        switch (index) {

            case 0:
                // Each fragment is created and added only on its first selection and merely shown
                // afterwards, so it keeps its state between tab switches.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_content, homeFragment);
                } else {

                    transaction.show(homeFragment);
                }
                imgHome.setBackgroundDrawable(getResources().getDrawable(R.mipmap.home_color));
                tvHome.setTextColor(getResources().getColor(R.color.orange_light));
                break;
            case 1:
                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    transaction.add(R.id.fragment_content, classifyFragment);
                } else {

                    transaction.show(classifyFragment);
                }
                imgClassify.setBackgroundDrawable(getResources().getDrawable(R.mipmap.classify_color));
                tvClassify.setTextColor(getResources().getColor(R.color.orange_light));
                break;
            case 2:
                if (unionMallFragment == null) {
                    unionMallFragment = new NewUnionMallFragment();
                    transaction.add(R.id.fragment_content, unionMallFragment);
                } else {

                    transaction.show(unionMallFragment);
                }
                imgUnionMall.setBackgroundDrawable(getResources().getDrawable(R.mipmap.unionmall_color));
                tvUnionMall.setTextColor(getResources().getColor(R.color.orange_light));
                break;
            case 3:
                if (userCenterFragment == null) {
                    userCenterFragment = new UserCenterFragment();
                    transaction.add(R.id.fragment_content, userCenterFragment);
                } else {

                    transaction.show(userCenterFragment);
                }
                imgUsercenter.setBackgroundDrawable(getResources().getDrawable(R.mipmap.usercenter_color));
                tvUsercenter.setTextColor(getResources().getColor(R.color.orange_light));
                break;
        }
        // commitAllowingStateLoss lets a tab switch made after the state was saved go through
        // instead of throwing. The change may then not survive a recreation.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {

        if (unionMallFragment != null) transaction.hide(unionMallFragment);
        if (classifyFragment != null) transaction.hide(classifyFragment);
        if (userCenterFragment != null) transaction.hide(userCenterFragment);
        if (homeFragment != null) transaction.hide(homeFragment);

    }

    private void ClearSelect() {

        imgHome.setBackgroundDrawable(getResources().getDrawable(R.mipmap.home_gray));
        imgClassify.setBackgroundDrawable(getResources().getDrawable(R.mipmap.classify_gray));
        imgUnionMall.setBackgroundDrawable(getResources().getDrawable(R.mipmap.unionmall_gray));
        imgUsercenter.setBackgroundDrawable(getResources().getDrawable(R.mipmap.usercenter_gray));
        tvHome.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvClassify.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvUnionMall.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvUsercenter.setTextColor(getResources().getColor(R.color.home_bottom_press_color));


    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity first resets the shared Resources to a default
        // Configuration, so values such as font scale resolve at their defaults (font scale 1.0)
        // whatever the system settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private String token;

    private void getVersionInfo() {
        // The installed version code is stored before the request is sent, so successCallBack can
        // compare it with the server's.
        versionCode = CommonUtils.getVersionCode(getApplicationContext());
        // The path argument comes back as the message's method key, which is how the callbacks
        // recognise this reply.
        HttpRequestUtils.Get(context, basehandler, "https://api.mall.example/api/v1/", "clinet_version/newest", null, null);
    }


    private void getDownloadUrl() {
        // The store id from resources is appended to the path, which is why replies are matched
        // with contains rather than equals.
        String storeId = context.getResources().getString(R.string.store_id);
        HttpRequestUtils.Get(context, basehandler, "https://api.mall.example/api/v1/", "terminal_store/app_url/" + storeId, null, null);
    }


    public void successCallBack(String method, String data) {
        if (method.equals("clinet_version/newest")) {
            try {
                // The payload sits under ReObj. A missing key or malformed JSON lands in the
                // catch, and no dialog is shown.
                JSONObject jsonObject = new JSONObject(data).getJSONObject("ReObj");
                IsUpgrade = jsonObject.getBoolean("IsUpgrade");
                Description = jsonObject.getString("Description");
                VersionName = jsonObject.getString("VersionName");
                int versionCodeNew = jsonObject.getInt("VersionCode");
                // Only a strictly higher server code prompts, e.g. installed 12 against server 13
                // opens the dialog while 13 against 13 does not.
                if (versionCode < versionCodeNew) {
                    showUpdataDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((method.contains("terminal_store/app_url/"))) {
            try {
                DownloadUrl = new JSONObject(data).getString("ReObj");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The literal text null is rejected too, because getString renders a JSON null as that
            // text. An empty value shows a toast and no download starts.
            if (DownloadUrl == null || DownloadUrl.equals("") || DownloadUrl.equals("null")) {
                CommonUtils.showToast(context, "获取下载地址失败");
                return;
            }

            startDownload(DownloadUrl);
        }
    }


    public void failCallBack(String method, String error) {
        // A failed version check is silent; only a failed download-URL request is reported to the
        // user.
        if (method.equals("clinet_version/newest")) {
        } else if (method.contains("terminal_store/app_url/")) {
            CommonUtils.showToast(context, "获取下载地址失败");
        }
    }

    /**
     * Separate from the base handlers because this class extends FragmentActivity, not
     * BaseActivity. It uses the same ERROR_CALLBACK / SUCCESS_CALLBACK protocol.
     */
    Handler basehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created on the main thread along with the activity, so the callbacks it triggers may
            // update the dialog and views directly.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key reaches the exit logic; the method returns false for every key without
        // calling super.
        if (keyCode == event.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            CommonUtils.showToast(MainActivity.this, "再按一次退出程序");
            // The Timer runs on its own thread and clears the flag after 2000 ms, so the second
            // press must come within two seconds.
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            // On a second press inside the window, this activity is finished and MyApplication's
            // exit is called as well.
            finish();
            MyApplication.getInstance().exit();
        }
    }

    @Override
    public void transfermsg(int position) {
        // Lets a hosted fragment switch tabs, using the same index numbering as onClick.
        setChioceItem(position);
    }

    @Override
    public void ChangeCart() {

    }

    protected void showUpdataDialog() {

        // The dialog's views are kept in fields because the download callbacks in startDownload
        // update them. The dialog is dismissed only when the download finishes.
        versionDialog = new BaseDialog(this, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
        TextView tv_msg = (TextView) versionDialog.findViewById(R.id.tv_msg);
        btnUpdate = (Button) versionDialog.findViewById(R.id.btn_update);
        ll_progress = (LinearLayout) versionDialog.findViewById(R.id.ll_progress);
        text_progress = (TextView) versionDialog.findViewById(R.id.text_progress);
        pb_bar = (ProgressBar) versionDialog.findViewById(R.id.pb_bar);

        tv_msg.setText(Description);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download URL is requested only once write access to external storage is
                // granted; otherwise the click goes no further than the permission check.
                if (PermissionsManager.Get_WRITE_EXTERNAL_STORAGE(MainActivity.this)) {
                    getDownloadUrl();
                }

            }
        });
        versionDialog.show();
    }

    private void openAPK(String fileSavePath) {
        Intent intent = new Intent();
        // The installer is started from the application context, which has no task of its own, so
        // NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File apkFile = new File(fileSavePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.raltetor.terminal.user.fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        MyApplication.getContext().startActivity(intent);
    }

    private boolean isSignedAsInstalledApp(String fileSavePath) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the downloaded archive's package name and signing certificates without
            // installing it. A null result means the file is not a parsable package.
            PackageInfo archive = pm.getPackageArchiveInfo(fileSavePath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // An archive with no signatures never matches, even if the installed app reports none
            // either.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // The two signer lists must be equal as sets, so order does not matter but an extra or
            // missing certificate on either side fails. Any exception also returns false.
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void startDownload(String url) {
        // CommonUtils derives the save path from the URL, and that same path is later verified,
        // opened or deleted.
        final String fileSavePath = CommonUtils.getSaveFilePath(url);
        HTTPCaller.getInstance().downloadFile(url, fileSavePath, null, new ProgressUIListener() {
            //开始下载
            @Override
            public void onUIProgressStart(long totalBytes) {
                // Sizes are cast to int for the progress bar, and maxLength is set here for
                // onUIProgressChanged. The update button is hidden, so the download cannot be
                // started a second time from it.
                pb_bar.setMax((int) totalBytes);
                maxLength = (int) totalBytes;
                ll_progress.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
            }


            //结束下载
            @Override
            public void onUIProgressFinish() {
                // A package that fails the name and signature check is deleted and never offered
                // to the installer.
                if (!isSignedAsInstalledApp(fileSavePath)) {
                    new File(fileSavePath).delete();
                    CommonUtils.showToast(context, "安装包校验失败");
                    versionDialog.dismiss();
                    return;
                }
                Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_LONG).show();
                openAPK(fileSavePath);
                versionDialog.dismiss();
            }

            //正在下载
            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {

                pb_bar.setProgress((int) numBytes);
                // The percentage comes from bytes, e.g. 5,000,000 of 20,000,000 bytes gives
                // 5,000,000 × 100 / 20,000,000 = 25%.
                long percentDone = numBytes * 100 / maxLength;
                text_progress.setText("" + percentDone + "%");
            }


        });
    }
}
