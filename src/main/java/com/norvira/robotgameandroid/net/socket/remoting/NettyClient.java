/*
 * Maintains one TCP connection to a fixed remote address over Netty 3. Outgoing traffic is framed
 * by MessageEncoder, and incoming traffic passes through a 4-byte length-prefix frame decoder and
 * MessageDecoder, with the caller's handler last in the pipeline. The constructor builds the
 * bootstrap and connects at once; any failure there closes the client and surfaces as a
 * RemotingException. connect, reconnect and disconnect run one at a time on connectLock, while
 * send and close read the volatile channel without it. Once close() sets the closed flag, a
 * connect that completes afterwards closes its new channel instead of keeping it.
 */
package com.norvira.robotgameandroid.net.socket.remoting;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.net.socket.common.Constants;
import com.norvira.robotgameandroid.net.socket.common.NamedThreadFactory;
import com.norvira.robotgameandroid.net.socket.common.utils.NetUtils;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类NettyClient负责客户端的消息发送、初始化等操作
 */
public class NettyClient {

    /**
     * Static, so all NettyClient instances share one set of boss and worker pools; the worker
     * count comes from Constants.DEFAULT_IO_THREADS.
     */
    private static final ChannelFactory channelFactory = new NioClientSocketChannelFactory(
            Executors.newCachedThreadPool(new NamedThreadFactory("NettyClientBoss", true)),
            Executors.newCachedThreadPool(new NamedThreadFactory("NettyClientWorker", true)), Constants.DEFAULT_IO_THREADS);
    private static final Logger logger = LoggerFactory.getLogger(NettyClient.class);
    private final String TAG = NettyClient.class.getSimpleName();
    private final Lock connectLock = new ReentrantLock();
    private final InetSocketAddress remoteAddress;
    private final SimpleChannelHandler handler;
    private ClientBootstrap bootstrap;
    private volatile Channel channel;
    /**
     * Set by close() and never cleared, so a closed client discards any channel that a later
     * connect opens.
     */
    private volatile boolean closed;
    /**
     * Connect timeout in milliseconds, used both as the socket option in doInit and as the wait
     * limit in doConnect.
     */
    private int connectTimeout = 10000;

    public NettyClient(SimpleChannelHandler channelHandler, InetSocketAddress connectAddress) throws RemotingException {
        this.remoteAddress = connectAddress;
        this.handler = channelHandler;

        // doInit failures are wrapped with code 1011; close() runs first, so the closed flag is
        // already set when the exception leaves.
        try {
            doInit();
        } catch (Throwable t) {
            close();
            logger.error("客户端无法初始化  原因： " + t.getMessage(), t);
            throw new RemotingException("1011", t.getMessage(), t);
        }

        try {
            connect();
            if (logger.isInfoEnabled()) {
                logger.info("客户端初始化完成 ");
            }
        } catch (RemotingException t) {
            close();
            throw t;
        } catch (Throwable t) {
            close();
            logger.error("客户端无法初始化，客户端地址："
                    + NetUtils.getLocalAddress() + "，远程服务器地址 ："
                    + getRemoteAddress() + ", 原因： " + t.getMessage(), t);
            throw new RemotingException("1011", t.getMessage(), t);
        }
    }

    /**
     * 初始化netty客户端
     */
    protected void doInit() throws Throwable {
        bootstrap = new ClientBootstrap(channelFactory);
        bootstrap.setOption("keepAlive", true);
        bootstrap.setOption("tcpNoDelay", true);
        bootstrap.setOption("connectTimeoutMillis", connectTimeout);
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                ChannelPipeline pipeline = Channels.pipeline();
                // Frames are read as a 4-byte length at offset 0 with no adjustment, and those 4
                // bytes are stripped, so MessageDecoder receives only the JSON payload written by
                // MessageEncoder; frames longer than 100000000 bytes are refused by the decoder.
                pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(100000000, 0, 4, 0, 4));
                pipeline.addLast("decoder", new MessageDecoder());
                pipeline.addLast("encoder", new MessageEncoder());
                // The same handler instance is placed in every pipeline the factory builds, so it
                // receives events from each channel that a reconnect creates.
                pipeline.addLast("handler", handler);
                return pipeline;
            }
        });
    }

    /**
     * 真实执行连接，建立channel连接
     */
    protected void doConnect() throws Throwable {
        long start = System.currentTimeMillis();
        ChannelFuture future = bootstrap.connect(getConnectAddress());
        try {
            // Waits up to connectTimeout without reacting to interrupts; ret is false when the
            // wait timed out.
            boolean ret = future.awaitUninterruptibly(getConnectTimeout(), TimeUnit.MILLISECONDS);

            if (ret && future.isSuccess()) {
                Channel newChannel = future.getChannel();
                newChannel.setInterestOps(Channel.OP_READ_WRITE);

                // The old channel is closed before the new one is stored; the finally block
                // re-checks closed, so a close() that ran during the connect causes the new
                // channel to be closed and the field left null.
                try {
                    // 关闭旧的连接
                    Channel oldChannel = this.channel; // copy reference
                    if (oldChannel != null) {
                        if (logger.isInfoEnabled()) {
                            logger.info("关闭老的netty通道： " + oldChannel + " 创建新通道：" + newChannel);
                        }
                        oldChannel.close();
                    }
                } finally {
                    if (isClosed()) {
                        try {
                            if (logger.isInfoEnabled()) {
                                logger.info("关闭新的netty通道 " + newChannel + ", 原因：客户端已关闭.");
                            }
                            newChannel.close();
                        } finally {
                            this.channel = null;
                        }
                    } else {
                        this.channel = newChannel;
                    }
                }
            } else if (future.getCause() != null) {
                throw new RemotingException("1012", future.getCause().getMessage(), future.getCause());
            } else {
                throw new RemotingException("1015", "客户端连接超时时间 " + getConnectTimeout() + "ms (耗时: " + (System.currentTimeMillis() - start) + "ms) ");
            }
        } finally {
            // Cancels the pending connect whenever no live channel resulted, for example after a
            // timeout or a failure, so that attempt is abandoned.
            if (!isConnected()) {
                future.cancel();
            }
        }
    }

    /**
     * NettyClient 连接服务器
     */
    protected void connect() throws RemotingException {
        // The lock makes concurrent connect calls run one at a time, and the isConnected check
        // lets a second caller return without opening another channel.
        connectLock.lock();
        try {
            if (isConnected()) {
                return;
            }
            doConnect();
            // doConnect can return normally yet leave no live channel, for example when the client
            // was closed mid-connect; that case is reported here as 1015.
            if (!isConnected()) {
                throw new RemotingException("1015", "连接服务器失败，连接超时时间为: " + getConnectTimeout() + "ms.");
            } else {
                if (logger.isInfoEnabled()) {
                    logger.info("成功连接到服务器，服务器远程地址为：" + getRemoteAddress()
                            + " 本地客户端地址为：" + NetUtils.getLocalHost()
                            + " 连接通道为：" + channel);
                }
            }
        } catch (RemotingException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemotingException("1012", e.getMessage(), e);
        } finally {
            connectLock.unlock();
        }
    }

    /**
     * 重连到服务器
     */
    public void reconnect() throws RemotingException {
        // Closes the current channel under the lock, then connects again; doConnect stores the new
        // channel in place of the old one.
        disconnect();
        connect();
    }

    /**
     * 客户端发送消息
     */
    public void send(Object message) throws RemotingException {
        // This check only logs; the throw comes from the local copy below, which is read once so
        // the later checks and the write all use the same channel.
        if (!isConnected()) {
            LogUtils2.warn(TAG, "！！！！！！消息发送通道已关闭");
            logger.error("消息发送通道已关闭");
        }
        Channel c = channel;
        if (c == null || !c.isConnected()) {
            LogUtils2.warn(TAG, "！！！！！！消息发送通道已关闭");
            throw new RemotingException("1014", "消息发送通道已关闭");
        }
        try {
            // write is asynchronous and getCause is read without waiting, so only a failure
            // already recorded on the future is thrown here; the catch then wraps it as 1013.
            Throwable ret = c.write(message).getCause();
            if (ret != null) {
                LogUtils2.log(TAG, "消息发送失败");
                throw ret;
            }
        } catch (Throwable t) {
            LogUtils2.log(TAG, "消息发送失败");
            throw new RemotingException("1013", t.getMessage(), t);
        }

    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        // Holding connectLock keeps this from interleaving with connect; the field keeps its
        // reference, so isConnected then depends on the closed channel's own state.
        connectLock.lock();
        try {
            try {
                final Channel c = channel;
                if (c != null) {
                    c.close();
                }
            } catch (Throwable t) {
                logger.warn(t.getMessage(), t);
            }
        } finally {
            connectLock.unlock();
        }
    }

    /**
     * 是否连接到服务器
     */
    public boolean isConnected() {
        if (channel == null) {
            return false;
        }
        return channel.isConnected();
    }

    /**
     * This sets the flag and closes the current channel. A connect in progress will
     * discard its new channel.
     */
    public void close() {
        // Takes no lock; the flag is written before the channel is closed, so a concurrent
        // doConnect sees it in its finally block.
        closed = true;
        final Channel c = channel;
        if (c != null) {
            c.close();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    protected int getConnectTimeout() {
        return this.connectTimeout;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Built unresolved with port 0 from NetUtils.getLocalHost(), not from the channel's actual
     * local socket.
     */
    public InetSocketAddress getLocalAddress() {
        return InetSocketAddress.createUnresolved(NetUtils.getLocalHost(), 0);
    }

    public InetSocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public InetSocketAddress getConnectAddress() {
        return remoteAddress;
    }

}
