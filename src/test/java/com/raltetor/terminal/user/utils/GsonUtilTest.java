/*
 * Checks that GsonToMaps turns each JSON object value into the given class, matching the field
 * names exactly as written in the JSON.
 */
package com.raltetor.terminal.user.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {
    static class Item {
        String Name;
        int Count;
    }

    @Test
    public void mapValuesAreTheAskedBean() {
        Map<String, Item> map = GsonUtil.GsonToMaps("{\"a\":{\"Name\":\"手机\",\"Count\":2}}", Item.class);
        Item a = map.get("a");
        assertEquals("手机", a.Name);
        assertEquals(2, a.Count);
    }
}
