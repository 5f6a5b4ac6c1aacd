package com.norvira.newspeciessdk.utils;

/**
 * 字符串工具类
 */

public class StringUtils2 {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: 13812345678 -> 138****5678.
     * Other text is returned as it is; null gives "".
     */
    public static String formatPhoneNum(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }
        if (phoneNum.length() != 11) {
            return phoneNum;
        }
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
    }

    /**
     * Message text from the server: the escaped line breaks ("\n" as two characters) become real
     * ones. null gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\r\\n", "\n").replace("\\n", "\n");
    }
}
