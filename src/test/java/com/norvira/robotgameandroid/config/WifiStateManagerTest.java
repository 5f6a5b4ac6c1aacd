package com.norvira.robotgameandroid.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The robot reports its Wi-Fi name either quoted (as Android's SSIDs are) or bare; the settings
 * screen shows it without the quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiStateManagerTest {

    @Test
    public void stripQuotesKeepsTheNameQuotedOrNot() {
        assertEquals("home-5G", WifiStateManager.stripQuotes("\"home-5G\""));
        assertEquals("home-5G", WifiStateManager.stripQuotes("home-5G"));
        assertEquals("", WifiStateManager.stripQuotes(null));
    }
}
