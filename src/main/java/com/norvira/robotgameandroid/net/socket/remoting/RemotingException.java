/*
 * Checked exception for the socket layer that carries a string error code along with its message;
 * the constructors without an explicit code default it to "1008". NettyClient raises 1011 for
 * setup, 1012 for connect failures, 1013 for send errors, 1014 for a closed channel and 1015 for
 * timeouts.
 */
package com.norvira.robotgameandroid.net.socket.remoting;

/**
 * 自定义异常
 */
public class RemotingException extends Exception {

    private static final long serialVersionUID = -3160452149606778709L;

    /**
     * Mutable through setErrCode, so a caller can change the code after construction.
     */
    private String errCode;

    public RemotingException(String msg) {
        super(msg);
        setErrCode("1008");
    }

    public RemotingException(Throwable cause) {
        super(cause);
        setErrCode("1008");
    }

    public RemotingException(String msg, Throwable cause) {
        super(msg, cause);
        setErrCode("1008");
    }

    public RemotingException(String errCode, String msg, Throwable cause) {
        super(msg, cause);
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
