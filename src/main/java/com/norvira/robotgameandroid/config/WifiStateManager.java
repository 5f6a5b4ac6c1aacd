/*
 * Keeps one process-wide holder for the current Wi-Fi state and network name, which callers read
 * and write directly as public fields. It also offers a helper that strips surrounding double
 * quotes from a string.
 */
package com.norvira.robotgameandroid.config;

import android.text.TextUtils;

import com.norvira.robotgameandroid.bean.base.WifiState;

public class WifiStateManager {

    private WifiStateManager() {
    }

    public static WifiStateManager getInstance() {
        // The holder class loads on the first call, so the instance is built lazily and only once,
        // under the JVM's class-init locking.
        return SingletonHolder.instance;
    }


    public WifiState wifiState;
    public String wifiName;

    /**
     * 静态内部类实现单例
     */
    private static class SingletonHolder {
        private static final WifiStateManager instance = new WifiStateManager();
    }

    /**
     * 去掉\"
     */
    public static String stripQuotes(String address){
        String temp = "";
        if(TextUtils.isEmpty(address))
            return temp;
        temp = address;
        if(address.startsWith("\"")){
            temp = address.substring(1);
        }
        if(temp.endsWith("\"")){
            // Only the last quote is cut, so "\"Home\"" becomes "Home". Null or empty input
            // returns an empty string.
            temp = temp.substring(0,temp.lastIndexOf("\""));
        }
        return temp;
    }

}
