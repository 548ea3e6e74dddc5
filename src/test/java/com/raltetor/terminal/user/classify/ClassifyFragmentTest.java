/*
 * Drives the classify tab inside MainActivity from start to finish. After login, the test opens
 * the tab by clicking its bar entry and finds the ClassifyFragment's view among the support
 * fragments. It then checks the three lists the tab shows (columns, category labels and products)
 * as different columns are chosen. Each assertion follows a Backend.idleUntil condition on the
 * count it depends on, so the test waits for loads instead of timing them. Clicks on a label and
 * on a product are checked through the intents they start.
 */
package com.raltetor.terminal.user.classify;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.MainActivity;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.storeproduct.StoreProductDetailActivity;
import com.raltetor.terminal.user.storeproduct.StoreProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
    @Test
    public void columnsLoadTheirLabelsAndProductsWhichOpenListAndDetail() throws Exception {
        Backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_classify).performClick();
        // Idling the main looper lets the fragment transaction from the click run, so the fragment
        // has a view before the loop below searches for it.
        ShadowLooper.idleMainLooper();
        View tab = null;
        // If several ClassifyFragments are attached, the last one wins. If none is attached, tab
        // stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ClassifyFragment) tab = f.getView();
        ListView columns = tab.findViewById(R.id.lv_classify), products = tab.findViewById(R.id.lv_product);
        GridView labels = tab.findViewById(R.id.gv_category);
        // Four columns is the sign that the column request has come back. The label and product
        // counts below rely on the first column being selected by then.
        Backend.idleUntil(() -> columns.getCount() == 4);
        // the first column is chosen: its labels and its first six products
        assertEquals("手机", ((TextView) columns.getAdapter().getView(0, null, columns).findViewById(R.id.tv_brand_name)).getText().toString());
        assertEquals(3, labels.getCount());
        assertEquals(6, products.getCount());

        columns.performItemClick(null, 1, 1);
        Backend.idleUntil(() -> labels.getCount() == 2);
        assertEquals(4, products.getCount());
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) ; // whatever the home tab opened
        labels.performItemClick(null, 1, 1);
        Intent list = shadow.getNextStartedActivity();
        assertEquals(StoreProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("a1c00000-0000-4000-8000-000000000002", list.getStringExtra("ColumnId"));
        assertEquals("充电器", list.getStringExtra("secondName"));
        assertEquals("配件", list.getStringExtra("ColumnName"));
        products.performItemClick(null, 0, 0);
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(StoreProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5b0d0000-0000-4000-8000-000000000023", detail.getStringExtra("productId"));

        // a column with labels but no products shows none of the previous column's products
        columns.performItemClick(null, 3, 3);
        Backend.idleUntil(() -> labels.getCount() == 1);
        assertEquals(0, products.getCount());
        // a column without labels or products shows neither
        View category = tab.findViewById(R.id.ll_category);
        columns.performItemClick(null, 2, 2);
        // A column without labels gives no label count to wait for, so the awaited sign is the
        // label area turning GONE.
        Backend.idleUntil(() -> category.getVisibility() == View.GONE);
        assertEquals(0, products.getCount());
    }
}
