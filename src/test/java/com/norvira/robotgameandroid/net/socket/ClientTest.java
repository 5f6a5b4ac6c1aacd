/*
 * Runs the socket Client against a plain loopback ServerSocket, without Robolectric. init connects
 * to the server, connect sends the registration frame, and the test reads that frame back as a
 * big-endian length followed by UTF-8 JSON. The server then replies with a frame split across two
 * writes 200 ms apart. Exactly one Message must reach the handler, with every field intact.
 */
package com.norvira.robotgameandroid.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvira.robotgameandroid.net.socket.remoting.Message;

import org.junit.After;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The socket channel against a local server: every frame is a 4-byte length followed by that many
 * bytes of JSON, both ways. Registration goes out as type "2" from the client id, and a frame the
 * server writes in pieces reaches the handler as one Message.
 */
public class ClientTest {

    private final Client client = new Client();
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        client.destroy();
        server.close();
    }

    @Test
    public void registersAndReceivesFramedJsonMessages() throws Exception {
        // Port 0 picks a free port, and the backlog of 1 is enough for the single client.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<Message> received = new ArrayBlockingQueue<>(4);
        // The handler runs on the client's reading thread, so messages cross to the test through a
        // blocking queue.
        client.init(new Client.Handler() {
            @Override
            public void received(Message msg) {
                received.add(msg);
            }
        }, new InetSocketAddress(server.getInetAddress(), server.getLocalPort()));
        // accept blocks until init has opened the TCP connection, so init must come before it and
        // connect after it.
        Socket socket = server.accept();
        // The 5 s read timeout turns a missing frame into a failed read instead of a hang.
        socket.setSoTimeout(5000);

        client.connect("13800000000");

        DataInputStream in = new DataInputStream(socket.getInputStream());
        // readInt takes four big-endian bytes. For example, 00 00 00 28 announces a 40-byte body,
        // which readFully then waits for in full.
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        JsonObject registration = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("2", registration.get("type").getAsString());
        assertEquals("13800000000", registration.get("fromId").getAsString());

        // The length is counted in UTF-8 bytes, not characters. Each of these CJK characters takes
        // three bytes, so a client that counted characters would cut the frame short.
        byte[] reply = "{\"type\":\"3\",\"fromId\":\"server\",\"errCode\":\"1009\",\"body\":\"升级完成\"}"
                .getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(reply.length);
        // The header and the first 10 bytes arrive first, and the rest after 200 ms. The client
        // must hold the partial body until the announced length is reached.
        out.write(reply, 0, 10);
        out.flush();
        Thread.sleep(200);
        out.write(reply, 10, reply.length - 10);
        out.flush();

        Message message = received.poll(5, TimeUnit.SECONDS);
        assertEquals("server", message.getFromId());
        assertEquals("1009", message.getErrCode());
        assertEquals("升级完成", message.getBody());
        assertEquals("3", message.getType());
        // An empty queue shows the split frame was not delivered as two messages.
        assertTrue(received.isEmpty());
        socket.close();
    }
}
