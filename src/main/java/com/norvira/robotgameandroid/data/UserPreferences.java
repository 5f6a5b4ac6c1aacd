package com.norvira.robotgameandroid.data;

import com.norvira.robotgameandroid.storage.AppPreferences;

/**
 * The logged-in user's values, kept by AppPreferences.
 */
public class UserPreferences {

    /** The account the user logged in with: its phone number. */
    public static String getAccount() {
        return AppPreferences.getPhoneNum();
    }

    /** A new letter (message) has come and is not read yet. */
    public static boolean hasUnreadMessage() {
        return AppPreferences.isLetterState();
    }
}
