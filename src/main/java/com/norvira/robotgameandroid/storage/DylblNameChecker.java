/*
 * Tells whether a robot name begins with "DYLBL2P" in all-upper or all-lower case; a null name
 * throws.
 */
package com.norvira.robotgameandroid.storage;

/**
 * 对机器人名称的检查
 */

public class DylblNameChecker
{

    public static boolean isDylblName(String name)
    {
        return name.startsWith("DYLBL2P") || name.startsWith("dylbl2p");
    }


}
