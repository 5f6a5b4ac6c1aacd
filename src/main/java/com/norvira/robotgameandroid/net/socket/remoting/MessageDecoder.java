package com.norvira.robotgameandroid.net.socket.remoting;

import com.norvira.newspeciessdk.utils.JsonUtils;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

/**
 * 消息解码：帧解码器已去掉4字节长度，这里把剩下的 JSON 转成 Message
 */
public class MessageDecoder extends OneToOneDecoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    protected Object decode(ChannelHandlerContext channelHandlerContext, Channel channel, Object msg) throws Exception {
        if (!(msg instanceof ChannelBuffer)) {
            return msg;
        }

        ChannelBuffer channelBuffer = (ChannelBuffer) msg;
        byte[] bytes = new byte[channelBuffer.readableBytes()];
        channelBuffer.readBytes(bytes);

        return JsonUtils.fromJson(new String(bytes, UTF_8), Message.class);
    }
}
