/*
 * Opens StoreAddressActivity after login and waits for the staff list to fill. It then checks the
 * store name, the full address and three staff rows, and confirms that tapping a staff row starts
 * a dial intent for that person's number.
 */
package com.raltetor.terminal.user.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetor.terminal.user.Backend;
import com.raltetor.terminal.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreAddressActivityTest {
    @Test
    public void showsStoreAndStaffAndDials() throws Exception {
        Backend.login();
        StoreAddressActivity activity = Robolectric.buildActivity(StoreAddressActivity.class).setup().get();
        ListView staff = activity.findViewById(R.id.list_staff);
        // The staff list is the awaited sign, and the store name and address are asserted on the
        // understanding that they are shown by then.
        Backend.idleUntil(() -> staff.getAdapter().getCount() > 0);
        assertEquals("示范门店", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("广东省深圳市南山区粤海街道科技园路1号", ((TextView) activity.findViewById(R.id.tv_address_detail)).getText().toString());
        assertEquals(3, staff.getAdapter().getCount());

        staff.performItemClick(null, 1, 0);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }
}
