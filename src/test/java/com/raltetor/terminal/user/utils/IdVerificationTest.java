/*
 * Checks IDCardValidate, which returns empty text for a valid 18-character identity number and a
 * reason text for each kind of invalid one.
 */
package com.raltetor.terminal.user.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IdVerificationTest {

    @Test
    public void validNumbersGiveEmpty() {
        assertEquals("", IdVerification.IDCardValidate("11010519491231002X"));
        assertEquals("", IdVerification.IDCardValidate("11010519491231002x"));
        // 2000-02-29 is a real leap day, so this number passes.
        assertEquals("", IdVerification.IDCardValidate("320106200002290019"));
    }

    @Test
    public void eachInvalidKindGivesItsReason() {
        assertEquals("身份证号码长度应该为18位", IdVerification.IDCardValidate("110105491231002"));
        assertEquals("身份证号码前17位应为数字，最后一位应为数字或X",
                IdVerification.IDCardValidate("1101051949123100AX"));
        // 2000-02-30, a date in the future, a year before 1900
        assertEquals("身份证出生日期无效", IdVerification.IDCardValidate("110105200002300015"));
        assertEquals("身份证出生日期无效", IdVerification.IDCardValidate("110105210001010015"));
        assertEquals("身份证出生日期无效", IdVerification.IDCardValidate("110105189912310015"));
        // Same first 17 characters as the first valid number, but ending in 1 instead of X, so
        // only the check character is wrong.
        assertEquals("身份证校验码无效", IdVerification.IDCardValidate("110105194912310021"));
    }
}
