/*
 * Tests SunburnShareActivity, the review screen opened for a single order. The first test walks
 * the whole path: an empty review is refused, a photo comes back as an album result, text and a
 * rating are set, and the review is submitted. It then reads back from the server that the review
 * is listed with its uploaded image and that the order's status has moved on. The second test
 * checks that an order not awaiting review is refused and the screen stays open. ORDER and text
 * are shared with OrderDetailActivityTest.
 */
package com.raltetor.terminal.user.evaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.raltetor.terminal.user.myorder.OrderDetailActivityTest.ORDER;
import static com.raltetor.terminal.user.myorder.OrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SunburnShareActivityTest {
    /**
     * order is a suffix appended to ORDER to form the full order id. A non-empty product name
     * marks the order details as loaded.
     */
    static SunburnShareActivity open(String order) {
        SunburnShareActivity a = Robolectric.buildActivity(SunburnShareActivity.class, new Intent().putExtra("OrderId", ORDER + order)).setup().get();
        Backend.idleUntil(() -> text(a, R.id.tv_product_name).length() > 0);
        return a;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app's start runs it
    public void reviewWithPhotoCompletesTheOrder() throws Exception {
        // Logs in as a specific seeded customer and keeps the token for the direct order query at
        // the end.
        String token = Backend.login("13800000012", "123456");
        List<String> sent = Backend.watch(); // lets requests through
        SunburnShareActivity a = open("01270");
        assertEquals("华为畅享 70 1199.00 X1", text(a, R.id.tv_product_name) + " " + text(a, R.id.tv_phone_price) + " " + text(a, R.id.tv_number));
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals("请留下您的建议或评价", ShadowToast.getTextOfLatestToast());

        // Both permissions are granted before the image cell is clicked, so the click can go on to
        // start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        GridView grid = a.findViewById(R.id.gv_gridview);
        // Cell 0 is built straight from the adapter and its image clicked. After one photo is
        // added the grid counts two cells.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_image).performClick();
        Intent album = shadowOf(a).getNextStartedActivity(); // AlbumActivity answers as below
        // The result mimics the album screen: a list of absolute file paths under the
        // selected_result extra, here holding a single picture.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result",
                new ArrayList<>(Collections.singletonList(new File("stubs/server/files/p1.png").getAbsolutePath()))));
        Backend.idleUntil(() -> grid.getAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.edt_detail_desc)).setText("屏幕清晰，物流也快");
        // Choosing ll_cry is what leaves IsSatisfied false in the stored review checked below.
        a.findViewById(R.id.ll_cry).performClick();
        a.findViewById(R.id.tv_buy).performClick();
        Backend.idleUntil(a::isFinishing);
        Backend.offline(false);
        assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());
        for (String sentUrl : sent) assertTrue(sentUrl, sentUrl.startsWith("https://")); // the token and the review go over https only

        // The review is read back as the first item on the first page of customer_shares, the same
        // list that EvaluateListActivityTest pages through.
        JSONObject review = Backend.get("customer_shares/1/1").getJSONArray("ArrayList").getJSONObject(0); // what the products show
        assertEquals("订单测试 false 屏幕清晰，物流也快", review.getString("CustomerName") + " " + review.getBoolean("IsSatisfied") + " " + review.getString("Title"));
        String url = review.getJSONArray("Images").getString(0);
        // The stored image must carry an 18-digit name ending in .jpg. Fetching it must return
        // more than 100 bytes, so the upload had real content.
        assertTrue(url, url.matches("http://upload\\.example/files/\\d{18}\\.jpg"));
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length > 100);
        // The order query needs the customer's token, and status 100 is the state the completed
        // review leaves the order in.
        assertEquals(100, Backend.get("customer_orders/" + ORDER + "01270", token).getJSONObject("ReObj").getInt("Status"));
    }

    @Test
    public void onlyAnOrderAwaitingReviewTakesOne() throws Exception {
        Backend.login();
        // Suffix 00100 is an order not awaiting review, so submitting text ends in a refusal toast
        // and the activity does not finish.
        SunburnShareActivity a = open("00100");
        ((EditText) a.findViewById(R.id.edt_detail_desc)).setText("再评一次");
        a.findViewById(R.id.tv_buy).performClick();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
