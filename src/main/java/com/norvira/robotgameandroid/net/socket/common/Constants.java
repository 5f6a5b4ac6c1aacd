package com.norvira.robotgameandroid.net.socket.common;

/**
 * socket 常量
 */
public class Constants {

    /**
     * netty 工作线程数：CPU核数+1，最多32
     */
    public static final int DEFAULT_IO_THREADS = Math.min(Runtime.getRuntime().availableProcessors() + 1, 32);
}
