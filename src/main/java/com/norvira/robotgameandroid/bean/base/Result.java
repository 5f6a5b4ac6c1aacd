/*
 * A single public success flag that starts false, so success must be set explicitly.
 */
package com.norvira.robotgameandroid.bean.base;

public class Result {

    public boolean isSuccess = false;

}
