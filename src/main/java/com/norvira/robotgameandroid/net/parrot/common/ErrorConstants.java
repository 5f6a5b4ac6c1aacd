/*
 * Defines the four-digit string error codes carried by RemotingException, which falls back to
 * ERR_REMOTE when no code is passed.
 */
package com.norvira.robotgameandroid.net.parrot.common;

public class ErrorConstants {
	

	/**
	 * ERR_NONE stands apart; the other codes run without gaps from 1008 to 1019.
	 */
	public final static String ERR_NONE = "0000";
	public final static String ERR_REMOTE = "1008";
	
	public final static String ERR_RECEIVER_UNAVAILABLE = "1009";

	public final static String ERR_REGISTER_FAILURE = "1010";
	public final static String ERR_CLIENT_INIT_FAILURE = "1011";
	public final static String ERR_CLIENT_CONNECT = "1012";
	public final static String ERR_CLIENT_SEND_MSG = "1013";
	public final static String ERR_CLIENT_CHANNEL_CLOSED = "1014";
	public final static String ERR_CLIENT_TIMEOUT = "1015";
	public final static String ERR_SERVER_ADDRS_BINDING_FAILURE = "1016";
	public final static String ERR_CHANNEL_CLOSED = "1017";
	public final static String ERR_SEND_MSG = "1018";
	public final static String ERR_DISPATCH_MSG = "1019";

}
