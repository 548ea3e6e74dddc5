package com.raltetor.terminal.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetor.terminal.user.classify.ClassifyFragment;
import com.raltetor.terminal.user.home.HomeFragment;
import com.raltetor.terminal.user.unionmall.NewUnionMallFragment;
import com.raltetor.terminal.user.usercenter.UserCenterFragment;
import com.raltetor.terminal.user.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The download link these tests expect; CommonUtils.getSaveFilePath maps it to the local file
     * the app writes, which is checked and cleaned up here.
     */
    private static final String APP_URL = "http://upload.example/files/app.apk";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Logging in first stores the customer and token, so MainActivity starts as a logged-in
        // user; setup() then runs it through create, start and resume.
        Backend.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The user leaves the app while each tab still loads: the answers that come after are dropped. */
    @Test
    public void answersAfterTheAppIsLeftAreIgnored() {
        List<ActivityController<MainActivity>> left = new ArrayList<>();
        left.add(controller); // the home tab
        // Each tab gets its own activity, so every tab's loads are in flight at the same moment.
        for (int tab : new int[]{R.id.rl_classify, R.id.rl_union_mall, R.id.rl_usercenter}) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            c.get().findViewById(tab).performClick();
            left.add(c);
        }
        ShadowLooper.idleMainLooper(); // each tab is shown and asks the stand-in
        // All four activities are torn down before any answer has been handled.
        for (ActivityController<MainActivity> c : left) c.pause().stop().destroy();
        // Two seconds of real time with the main looper running lets the late answers arrive after
        // destroy; the test passes if none of them throws.
        long end = System.currentTimeMillis() + 2000;
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    private Dialog versionDialog() {
        // The version check's answer shows the dialog; this waits until it is posted.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a tab; returns the fragment shown, after checking it is the only one shown and its tab alone is highlighted. */
    private Fragment choose(int tab, Class<?> type) {
        // Tab indexes are 0 home, 1 classify, 2 union mall, 3 user center; the same order is used
        // in shown().
        main.findViewById(new int[]{R.id.rl_home, R.id.rl_classify, R.id.rl_union_mall, R.id.rl_usercenter}[tab]).performClick();
        return shown(tab, type);
    }

    /** The fragments in the tabs' container (Glide adds one of its own). */
    private List<Fragment> tabs() {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tabs' container count, which leaves out the extra fragment
            // that is not a tab.
            if (f.getId() == R.id.fragment_content) tabs.add(f);
        }
        return tabs;
    }

    private Fragment shown(int tab, Class<?> type) {
        // A supplier that is always true runs the main looper exactly once, which commits pending
        // fragment transactions before the checks.
        Backend.idleUntil(() -> true);
        Fragment shown = null;
        for (Fragment f : tabs()) {
            if (!f.isHidden()) {
                // Fails as soon as a second visible fragment is found.
                assertNull(shown);
                shown = f;
            }
        }
        // isInstance(null) is false, so this also fails when no fragment is visible.
        assertTrue(type.isInstance(shown));
        int[] texts = {R.id.tv_home, R.id.tv_classify, R.id.tv_union_mall, R.id.tv_usercenter};
        int[] icons = {R.id.img_home, R.id.img_classify, R.id.img_union_mall, R.id.img_usercenter};
        int[] gray = {R.mipmap.home_gray, R.mipmap.classify_gray, R.mipmap.unionmall_gray, R.mipmap.usercenter_gray};
        int[] color = {R.mipmap.home_color, R.mipmap.classify_color, R.mipmap.unionmall_color, R.mipmap.usercenter_color};
        for (int i = 0; i < 4; i++) {
            // For example, with tab 2 chosen, only tv_union_mall must have the orange_light colour
            // and the other three the home_bottom_press_color.
            assertEquals(main.getResources().getColor(i == tab ? R.color.orange_light : R.color.home_bottom_press_color),
                    ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
            // The icon's background must have been made from the colour mipmap for the chosen tab
            // and from the gray one for each other tab.
            assertEquals(i == tab ? color[i] : gray[i],
                    shadowOf(((ImageView) main.findViewById(icons[i])).getBackground()).getCreatedFromResId());
        }
        return shown;
    }

    @Test
    public void tabsMakeEachFragmentOnceAndHighlightTheChosenOne() {
        // On start only the home tab's fragment exists; the others are made lazily on first
        // choice.
        Fragment home = shown(0, HomeFragment.class);
        assertEquals(1, tabs().size());
        Fragment classify = choose(1, ClassifyFragment.class);
        // Choosing home again must bring back the same instance, not a new one.
        assertSame(home, choose(0, HomeFragment.class));
        // the home fragment's "go to the union mall" asks the activity to switch tabs (transfermsg)
        home.getView().findViewById(R.id.img_goto_use).performClick();
        // No tab click here: the fragment's own button must have switched to tab 2.
        Fragment union = shown(2, NewUnionMallFragment.class);
        choose(3, UserCenterFragment.class);
        assertSame(classify, choose(1, ClassifyFragment.class));
        assertSame(union, choose(2, NewUnionMallFragment.class));
        // Four fragments in total, one per tab, after each tab was visited at least once.
        assertEquals(4, tabs().size());
        // the fragments' own loads come back without a crash
        long end = System.currentTimeMillis() + 2000;
        // Waits out the tabs' own loads so that a crash in their callbacks fails this test.
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Recreated by the system (a rotation, or after the process was killed): the restored tabs are taken up, not doubled. */
    @Test
    public void recreatedActivityTakesUpItsRestoredTabs() {
        choose(1, ClassifyFragment.class);
        // Letting the classify loads finish first keeps their answers from arriving during
        // recreate.
        long end = System.currentTimeMillis() + 2000; // the classify tab's loads come back first
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
        main = controller.recreate().get();
        // After recreation the home tab is shown again, and the restored classify fragment is kept
        // rather than added a second time.
        shown(0, HomeFragment.class);
        assertEquals(2, tabs().size());
        choose(1, ClassifyFragment.class);
        // Choosing classify reuses the restored fragment, so the count stays at two.
        assertEquals(2, tabs().size());
    }

    @Test
    public void newerVersionDownloadsWithProgressAndHandsTheFileToTheInstaller() {
        Dialog dialog = versionDialog();
        assertEquals("1.新增红包明细\n2.修复已知问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // the device finds the downloaded file to be this app, signed as the installed one
        String path = CommonUtils.getSaveFilePath(APP_URL);
        PackageManager pm = main.getPackageManager();
        // The same signature is given to the downloaded archive and to the installed package, so
        // the app's check that the file is this app, signed alike, passes.
        Signature key = new Signature("0102030405");
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[]{key};
        shadowOf(pm).setPackageArchiveInfo(path, archive);
        shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[]{key};

        dialog.findViewById(R.id.btn_update).performClick();
        // The dialog is dismissed once the download has finished, but its views can still be read
        // below.
        Backend.idleUntil(() -> !dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_progress).getVisibility());
        // After the download the progress text and bar both read full, which shows the progress
        // was driven to the end.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.text_progress)).getText().toString());
        ProgressBar bar = dialog.findViewById(R.id.pb_bar);
        assertTrue(bar.getMax() > 0);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The installer is started with a content URI from the app's FileProvider, with read
        // permission granted, for the downloaded file.
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.raltetor.terminal.user.fileprovider", install.getData().getAuthority());
        assertEquals(new File(path).getName(), install.getData().getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noDialogUnlessNewerAndRefusedDownloads() {
        Dialog dialog = versionDialog();
        main.successCallBack("clinet_version/newest",
                "{\"IsSucc\":true,\"Message\":\"\",\"ReObj\":{\"IsUpgrade\":false,\"Description\":\"\",\"VersionName\":\"1.0\",\"VersionCode\":1}}");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // an answer without a link, and a failed one
        main.successCallBack("terminal_store/app_url/x", "{\"IsSucc\":true,\"Message\":\"\",\"ReObj\":\"\"}");
        assertEquals("获取下载地址失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        main.failCallBack("terminal_store/app_url/x", "门店不存在");
        assertEquals("获取下载地址失败", ShadowToast.getTextOfLatestToast());

        // the stand-in's file is no app package signed as this app: refused and deleted
        dialog.findViewById(R.id.btn_update).performClick();
        Backend.idleUntil(() -> !dialog.isShowing());
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        // The refused file is deleted and the installer is never started.
        assertFalse(new File(CommonUtils.getSaveFilePath(APP_URL)).exists());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns and keeps the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.5 s of real time passes the two-second window, so the next press counts as a first
        // press again.
        Thread.sleep(2500);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A second press inside the window finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
