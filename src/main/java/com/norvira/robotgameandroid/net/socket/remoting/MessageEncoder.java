/*
 * Turns each outgoing Message into a length-prefixed frame: the message is serialized to JSON,
 * converted to bytes, and written after an int holding the byte count.
 */
package com.norvira.robotgameandroid.net.socket.remoting;

import com.norvira.newspeciessdk.utils.JsonUtils;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * 消息编码
 */
public class MessageEncoder extends OneToOneEncoder {

    @Override
    protected Object encode(ChannelHandlerContext channelHandlerContext, Channel channel, Object msg) throws Exception {
        // Non-Message objects are returned unchanged, so they continue down the pipeline without
        // being framed.
        if (!(msg instanceof Message)) {
            return msg;
        }

        String json = JsonUtils.toJson(msg);
        byte[] bytes = json.getBytes();
        int length = bytes.length;

        ChannelBuffer channelBuffer = ChannelBuffers.dynamicBuffer();
        // The 4-byte big-endian prefix counts bytes, not characters, which matches the frame
        // decoder that strips it on read; for example, 10 bytes of JSON go out as a 14-byte frame.
        channelBuffer.writeInt(length);
        channelBuffer.writeBytes(bytes);

        return channelBuffer;
    }
}
