/*
 * Keeps one Netty connection to a server alive. Received objects that are Message instances go to
 * a caller-supplied Handler. A single-thread scheduled task runs every 10 seconds: when connected
 * it sends a type "4" message, and when not it closes and rebuilds the NettyClient from the saved
 * channel handler and address, then registers again if a clientId is known. The init overloads
 * create the client and start that task, connect registers a clientId, and destroy stops the task
 * and closes the client. destroy and the rebuild step share the Client lock, and a null timer
 * field tells a waiting rebuild to stop.
 */
package com.norvira.robotgameandroid.net.socket;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.net.socket.common.NamedThreadFactory;
import com.norvira.robotgameandroid.net.socket.remoting.Message;
import com.norvira.robotgameandroid.net.socket.remoting.NettyClient;
import com.norvira.robotgameandroid.net.socket.remoting.RemotingException;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * socket客户端类
 *
 */
public class Client {
  /**
   * Used by the timer as both the first delay and the gap between runs, in seconds.
   */
  private static final int TASK_DELAY_SECOND = 10;
  private static final int TASK_INIT_DELAY_SECOND = 10;

  private static final Logger logger = LoggerFactory.getLogger(Client.class);

  /**
   * Callback for each decoded Message; anything it throws is caught and logged by the channel
   * handler rather than propagating.
   */
  public static interface Handler {
    public void received(Message msg);
  }

  private final String TAG = Client.class.getSimpleName();

  /**
   * netty client
   */
  private volatile NettyClient nettyClient;

  /**
   * 消息接收处理器，重连时复用
   */
  private SimpleChannelHandler simpleChannelHandler;

  /**
   * 客户端id
   */
  private String clientId;

  /**
   * Kept together with simpleChannelHandler so the timer can build a replacement NettyClient after
   * a disconnect.
   */
  private InetSocketAddress remoteAddress;

  /**
   * 心跳定时任务
   */
  private volatile ScheduledFuture<?> heatbeatTimer;

  /**
   * 定时任务
   */
  private final ScheduledExecutorService scheduled =
      Executors.newScheduledThreadPool(1, new NamedThreadFactory("heartbeat-timer-task", true));

  /**
   * 初始化客户端，启动心跳任务
   */
  public void init(final Client.Handler handler, InetSocketAddress address) throws RemotingException {
    // Objects that are not Message instances are dropped without logging.
    SimpleChannelHandler channelHandler = new SimpleChannelHandler() {

      @Override
      public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        try {
          Object msg = e.getMessage();
          if (msg instanceof Message) {
            handler.received((Message) msg);
          }
        } catch (Exception ee) {
          logger.error("消息接收处理异常：" + ee.getMessage());
        }
      }
    };
    nettyClient = new NettyClient(channelHandler, address);
    // Saved after the client is built; the timer reuses it for every reconnect.
    simpleChannelHandler = channelHandler;
    this.remoteAddress = address;

    // 启动心跳任务
    startHeatbeatTimer();
  }

  /**
   * Parses "host:port", replaces any open client, registers clientId, then saves the handler and
   * address and restarts the timer.
   */
  public void init(final Client.Handler handler, String url,String clientId) throws RemotingException {
    SimpleChannelHandler channelHandler = new SimpleChannelHandler() {

      @Override
      public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        try {
          Object msg = e.getMessage();
          if (msg instanceof Message) {
            handler.received((Message) msg);
          }
        } catch (Exception ee) {
          logger.error("消息接收处理异常：" + ee.getMessage());
        }
      }
    };
    // Throws before anything is created when StringUtils.isBlank(url) holds.
    if (StringUtils.isBlank(url)) {
      throw new RemotingException("连接服务器地址为空，请检查");
    }
    String host;
    int port;
    try {
      // For "example.org:3333" the host is "example.org" and the port is 3333. A missing port
      // (index error) or a non-numeric one (NumberFormatException) becomes a RemotingException,
      // and any text after a second ':' is ignored.
      String[] split = url.split(":");
      host = split[0];
      port = Integer.valueOf(split[1]);
    } catch (Exception e) {
      throw new RemotingException("连接服务器地址格式有问题，请检查");
    }
    InetSocketAddress address = new InetSocketAddress(host, port);
    if (nettyClient != null && !nettyClient.isClosed()) {
      nettyClient.disconnect();
      nettyClient.close();
    }
    nettyClient = new NettyClient(channelHandler, address);
    // Registration runs before the handler and address are saved, so if it throws those fields
    // keep their old values and no timer is restarted.
    connect(clientId);
    simpleChannelHandler = channelHandler;
    this.remoteAddress = address;

    // 启动心跳任务
    startHeatbeatTimer();
  }

  /**
   * 客户端注册
   *
   * @param clientId 客户端id
   * @throws RemotingException 注册异常
   */
  public void connect(String clientId) throws RemotingException {
    Message message = new Message();
    message.setType("2");
    message.setFromId(clientId);
    sendMsg(message);
    // Stored only after sendMsg returns, so a failed registration leaves the previous clientId in
    // place for reconnects.
    this.clientId = clientId;
  }

  /**
   * 发送消息
   */
  public void sendMsg(Message message) throws RemotingException {
    // Reads the volatile field once so the null check and the send use the same object even if the
    // timer swaps clients meanwhile; with no client the message is dropped.
    NettyClient client = nettyClient;
    if (client != null) {
      client.send(message);
    }
  }

  /**
   * 销毁客户端
   */
  public synchronized void destroy() {
    // Clearing the timer first means a reconnect already waiting on this lock sees null and
    // returns instead of opening a new client.
    stopHeartbeatTimer();
    if (nettyClient != null && !nettyClient.isClosed()) {
      nettyClient.disconnect();
      nettyClient.close();
    }
  }

  private void startHeatbeatTimer() {

    // Cancels any earlier task so calling init twice does not leave two timers running.
    stopHeartbeatTimer();

    // With a fixed delay, each run starts 10 seconds after the previous one ends, so a slow
    // reconnect never overlaps the next run.
    heatbeatTimer =
        scheduled.scheduleWithFixedDelay(
            new Runnable() {
              public void run() {
                LogUtils2.debug(TAG, "begin to send heartBeat message or reconnet to remote server.");

                try {
                  if (nettyClient.isConnected() == false) {
                    LogUtils2.info(TAG, "没有连接socket" );
                    synchronized (Client.this) {
                      // destroy sets the field to null under the same lock, so this check stops a
                      // rebuild that raced with it.
                      if (heatbeatTimer == null) {
                        return;
                      }
                      //服务端掉线，自动重连
                      if (!nettyClient.isClosed()) {
                        nettyClient.close();
                      }
                      // If building the client throws, the catch below logs it, and because run
                      // then returns normally the schedule keeps retrying.
                      nettyClient = new NettyClient(simpleChannelHandler, remoteAddress);

                      // Re-registers only when StringUtils.isNotBlank(clientId) holds; clientId stays null until
                      // connect has succeeded once.
                      if (StringUtils.isNotBlank(clientId)) {
                        connect(clientId);
                      }
                    }
                    LogUtils2.debug(TAG, "remote server disconnected,success to reconnet to remote server.");
                  } else { //发送心跳
                    // fromId is null here when no registration has ever succeeded.
                    Message message = new Message();
                    message.setType("4");
                    message.setFromId(clientId);
                    nettyClient.send(message);
                  }

                } catch (Exception e) {
                  // Swallowing every exception keeps the task periodic; an exception escaping run
                  // would cancel all later runs.
                  LogUtils2.logException(TAG, "Exception when send heartBeat message or reconnet to remote server", e);
                }
              }
            },
            TASK_DELAY_SECOND,TASK_DELAY_SECOND,  TimeUnit.SECONDS);
  }

  private void stopHeartbeatTimer() {
    try {
      // Local copy of the volatile field; the finally block clears it even if cancel throws.
      ScheduledFuture<?> timer = heatbeatTimer;
      if (timer != null && !timer.isCancelled()) {
        timer.cancel(true);
      }
    } catch (Throwable t) {
      logger.warn(t.getMessage(), t);
    } finally {
      heatbeatTimer = null;
    }
  }
}
