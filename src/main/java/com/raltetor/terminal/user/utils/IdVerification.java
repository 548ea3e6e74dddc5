/*
 * Validates an 18-character mainland ID number in stages (length, character pattern, birth date,
 * check character) and returns the reason for the first stage that fails, or "" when all pass.
 * Upper-casing first lets a lowercase x pass as the last character.
 */
package com.raltetor.terminal.user.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit mainland ID card number (GB 11643).
 */
public class IdVerification {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * "" when valid, otherwise the reason.
     */
    public static String IDCardValidate(String idNumber) {
        if (idNumber.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String id = idNumber.toUpperCase(Locale.US);
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码前17位应为数字，最后一位应为数字或X";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        f.setLenient(false);
        Date birthday = f.parse(id.substring(6, 14), new ParsePosition(0));
        // Characters 6 to 13 must form a real calendar day, because non-lenient parsing rejects
        // 19990230; the day must not be in the future and the year must be 1900 or later.
        if (birthday == null || birthday.after(new Date()) || id.substring(6, 10).compareTo("1900") < 0) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight; sum % 11 indexes
            // CHECK_CODES, so a remainder of 2 requires 'X' as the last character.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (id.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证校验码无效";
        }
        return "";
    }
}
