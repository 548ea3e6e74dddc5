/*
 * Pins the behaviour of the date, query-string and mobile helpers in CommonUtils, including what
 * they return on unreadable or null input.
 */
package com.raltetor.terminal.user.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void datesAreFormattedOrFallBack() {
        assertEquals("2024-05-01 10:20:30", CommonUtils.FormatTimeLong("2024-05-01T10:20:30"));
        // Digits after the seconds are dropped rather than refused.
        assertEquals("2024-05-01 10:20:30", CommonUtils.FormatTimeLong("2024-05-01T10:20:30.1234567"));
        assertEquals("2024-05-01", CommonUtils.FormatOrderTime("2024-05-01T10:20:30"));
        assertEquals("08:05", CommonUtils.format("2024-05-01 08:05:00", "HH:mm"));
        // Unreadable times give "", which the callers replace by the raw text.
        assertEquals("", CommonUtils.FormatTimeLong("明天"));
        // February 30 gives empty text instead of rolling over into March, so the date is read
        // strictly.
        assertEquals("", CommonUtils.FormatTimeLong("2024-02-30T10:00:00"));
        // Null gives empty text instead of throwing.
        assertEquals("", CommonUtils.FormatOrderTime(null));
        assertNull(CommonUtils.strToDate("abc"));
        // Traces of one day fall into one group.
        String day = CommonUtils.DateToStr(CommonUtils.strToDate("2024-05-01 23:59:59"));
        assertEquals("2024-05-01", day);
        assertEquals(CommonUtils.TempToDate(day),
                CommonUtils.TempToDate(CommonUtils.DateToStr(CommonUtils.strToDate("2024-05-01T00:00:01"))));
    }

    @Test
    public void getParamsSplitsQuery() {
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("columnName", "手机");
        expected.put("minPrice", "0");
        expected.put("empty", "");
        expected.put("flag", "");
        // The empty part between && yields no key, while empty= and a bare flag both map to empty
        // text. Map equality ignores order, so the LinkedHashMap order is not checked.
        assertEquals(expected, CommonUtils.getParams("columnName=手机&minPrice=0&&empty=&flag"));
    }

    @Test
    public void isPhoneAcceptsMainlandMobiles() {
        assertTrue(CommonUtils.isPhone("13812345678"));
        assertTrue(CommonUtils.isPhone("19912345678"));
        // A second digit of 2 is refused while 3 and 9 pass. The length must be exactly 11, all of
        // it digits.
        assertFalse(CommonUtils.isPhone("12812345678"));
        assertFalse(CommonUtils.isPhone("1381234567"));
        assertFalse(CommonUtils.isPhone("138123456789"));
        assertFalse(CommonUtils.isPhone("1381234567a"));
        assertFalse(CommonUtils.isPhone(null));
    }
}
