/*
 * Checked exception for connection and messaging failures that carries a string error code
 * alongside the message and cause.
 */
package com.norvira.robotgameandroid.net.parrot.paho;

import com.norvira.robotgameandroid.net.parrot.common.ErrorConstants;

public class RemotingException extends Exception {

    private static final long serialVersionUID = -3160452149606778709L;
    private String errCode;


    /**
     * The three constructors without an errCode argument set ERR_REMOTE; the two that take one
     * store it as given, null included.
     */
    public RemotingException(String msg) {
        super(msg);
        setErrCode(ErrorConstants.ERR_REMOTE);
    }

    public RemotingException(Throwable e) {
        super(e);
        setErrCode(ErrorConstants.ERR_REMOTE);
    }

    public RemotingException(String msg, Throwable e) {
        super(msg, e);
        setErrCode(ErrorConstants.ERR_REMOTE);
    }

    public RemotingException(String errCode, String msg, Throwable e) {
        super(msg, e);
        setErrCode(errCode);
    }

    public RemotingException(String errCode, String msg) {
        super(msg);
        setErrCode(errCode);
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

}
