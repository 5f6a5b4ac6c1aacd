/* Device stand-in: plays the robot's side of the app's three channels (Bluetooth LE, the server's
 * socket, MQTT) for local runs and tests; it is not the robot's software. It decodes the
 * AppMessage commands that the app sends and answers with the states that the app's processors
 * read (robot info/battery, Wi-Fi, play state, motion mode). */
package robot;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvira.message.AppMessage.MessageType;
import com.norvira.message.AppMessage.PlayParams;
import com.norvira.message.AppMessage.PlayState;
import com.norvira.message.AppMessage.Request;
import com.norvira.message.AppMessage.Response;
import com.norvira.message.AppMessage.RobotAction;
import com.norvira.message.AppMessage.RobotInfo;
import com.norvira.message.AppMessage.RobotState;
import com.norvira.message.AppMessage.UpgradeParams;
import com.norvira.message.AppMessage.WifiState;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Robot {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /** The app writes its commands here. */
    public static final UUID WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");
    /** The robot notifies its replies here. */
    public static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    /** Bytes per Bluetooth notification, as the app writes too. */
    private static final int PACKET = 20;
    /** The time the robot takes to join a network before it reports the result. */
    private static final long JOIN_MS = 2000;

    private final String imei;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "robot-radio");
        t.setDaemon(true);
        return t;
    });

    /** What the robot decoded from the app, in order, on any channel. */
    private final BlockingQueue<Request> commands = new LinkedBlockingQueue<>();
    /** Socket frames (JSON) and MQTT messages (topic + JSON) that reached the robot's side. */
    private final BlockingQueue<String> socketFrames = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> brokerMessages = new LinkedBlockingQueue<>();

    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;

    private ServerSocket socketServer;
    private volatile OutputStream socketOut;
    private MqttClient mqtt;

    /** The robot's own state, as it reports it. */
    private int battery = 80;
    private String wifiName = "robot-home";

    public Robot(String imei) {
        this.imei = imei;
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notifyCharacteristic);
    }

    public String getImei() {
        return imei;
    }

    // ---------------------------------------------------------------- Bluetooth LE

    /** The advertisement: flags, then manufacturer data "LB" + IMEI, which the app scans for. */
    public byte[] advertisement() {
        byte[] id = ("LB" + imei).getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[3 + 2 + id.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (id.length + 1);
        record[4] = (byte) 0xFF;
        System.arraycopy(id, 0, record, 5, id.length);
        return record;
    }

    /** The robot's GATT service: a write characteristic and a notify characteristic. */
    public BluetoothGattService gattService() {
        return service;
    }

    /**
     * The app opened a link to the robot: the link comes up from the radio's own thread (as a
     * radio reports it), and the returned callback is the one the radio must call from now on: it
     * hands every write to the robot before the app's callback sees it.
     */
    public BluetoothGattCallback link(final BluetoothGatt linkGatt, final BluetoothGattCallback appCallback) {
        gatt = linkGatt;
        app = appCallback;
        radio.execute(() -> appCallback.onConnectionStateChange(linkGatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED));
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                received(c.getValue());
                appCallback.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                appCallback.onCharacteristicChanged(g, c);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                appCallback.onMtuChanged(g, mtu, status);
            }
        };
    }

    /** The robot drops the link (switched off, out of range). */
    public void dropLink() {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback a = app;
        if (g != null && a != null) {
            radio.execute(() -> a.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS,
                    BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    /** A written packet: commands are "MSG:" + Base64 + "@", ended by a 0 byte. */
    private void received(byte[] packet) {
        if (packet == null) {
            return;
        }
        synchronized (incoming) {
            for (byte b : packet) {
                if (b == 0) {
                    String frame = new String(incoming.toByteArray(), StandardCharsets.US_ASCII);
                    incoming.reset();
                    Request request = decode(frame);
                    if (request != null) {
                        commands.add(request);
                        for (Response reply : answer(request)) {
                            notifyApp(reply);
                        }
                    }
                } else {
                    incoming.write(b);
                }
            }
        }
    }

    /** Sends a reply over Bluetooth, cut into notifications as a robot sends them. */
    public void notifyApp(Response response) {
        final byte[] frame = encode(response).getBytes(StandardCharsets.US_ASCII);
        radio.execute(() -> {
            BluetoothGattCallback a = app;
            if (a == null) {
                return;
            }
            for (int at = 0; at < frame.length; at += PACKET) {
                notifyCharacteristic.setValue(Arrays.copyOfRange(frame, at, Math.min(frame.length, at + PACKET)));
                a.onCharacteristicChanged(gatt, notifyCharacteristic);
            }
        });
    }

    /** The next command the robot decoded (any channel), or null after the timeout. */
    public Request nextCommand(long timeoutMs) throws InterruptedException {
        return commands.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** The robot's answers to a command: the states the app's processors read. */
    private java.util.List<Response> answer(Request request) {
        java.util.List<Response> replies = new java.util.ArrayList<>();
        switch (request.getType()) {
            case BLUETOOTH:
                replies.add(state(RobotState.newBuilder().setRobotInfo(RobotInfo.newBuilder()
                        .setBattery(battery).setBatteryState(RobotInfo.BatteryState.CHARGENO)
                        .setTotalStorage(8192).setUsableStorage(4096).setVersionName("1.0.0"))));
                replies.add(wifi(WifiState.State.CONNECTED));
                break;
            case WIFI:
                // a WPA passphrase has 8 to 63 characters; an open network has none
                int length = request.getWifi().getPwd().length();
                boolean joins = length == 0 || length >= 8 && length <= 63;
                if (joins) {
                    wifiName = request.getWifi().getName();
                }
                Response joined = wifi(joins ? WifiState.State.CONNECTED : WifiState.State.FAILED);
                radio.schedule(() -> notifyApp(joined), JOIN_MS, TimeUnit.MILLISECONDS);
                break;
            case PLAY:
                if (request.hasPlayAblum()) {
                    replies.add(play(PlayState.State.RES_PLAYING, request.getPlayAblum().getAlbumId()));
                } else if (request.getPlay().getAction() == PlayParams.Action.PAUSE) {
                    replies.add(play(PlayState.State.RES_STOPPED, request.getPlay().getMediaId()));
                } else if (request.getPlay().hasMediaId()) {
                    replies.add(play(PlayState.State.RES_PLAYING, request.getPlay().getMediaId()));
                } else {
                    // a whole album: its first media, as the server's catalogue lists it
                    final int albumId = request.getPlay().getAlbumId();
                    radio.execute(() -> notifyApp(play(PlayState.State.RES_PLAYING, firstMedia(albumId))));
                }
                break;
            case ACTION:
                for (RobotAction action : request.getActions().getActions(0).getActionList()) {
                    if (action.getType() == RobotAction.ActionType.MOTION_SWITCH) {
                        replies.add(state(RobotState.newBuilder().setMotionMode(action.getMotionMode())));
                    }
                }
                break;
            default:
                break;
        }
        return replies;
    }

    private Response wifi(WifiState.State state) {
        return state(RobotState.newBuilder().setWifiState(WifiState.newBuilder().setState(state)
                .setName(wifiName).setIp("192.168.1.20").setRssi(-50).setRssiLevel(4)));
    }

    /** The first media of an album on the server that `robot.server` names; 0 when it can't be had. */
    private static int firstMedia(int albumId) {
        String url = System.getProperty("robot.server") + "lb2api/api/?service=pull_2x_medias_album_info&album_id=" + albumId;
        try (InputStream in = new URL(url).openStream()) {
            JsonObject reply = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            return reply.getAsJsonObject("result").getAsJsonArray("medias").get(0).getAsJsonObject().get("mediaId").getAsInt();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private Response play(PlayState.State state, int resId) {
        return state(RobotState.newBuilder().setPlayState(PlayState.newBuilder().setState(state).setResId(resId)));
    }

    private static Response state(RobotState.Builder state) {
        return Response.newBuilder().setRobotState(state).build();
    }

    /** A firmware upgrade report (type 2 with a progress, 0 finished, 3 failed). */
    public static Response upgrade(int type, String text) {
        UpgradeParams.Builder params = UpgradeParams.newBuilder().setType(type);
        if (type == 2) {
            params.setDownloadProgress(text);
        } else if (type == 0) {
            params.setUpgradeFinish(text);
        }
        return Response.newBuilder().setType(MessageType.UPGRADE).setUpgradeParams(params).build();
    }

    public static String encode(Response response) {
        return "MSG:" + Base64.encodeToString(response.toByteArray(), Base64.NO_WRAP) + "@";
    }

    private static Request decode(String frame) {
        int at = frame.lastIndexOf("MSG:");
        if (at < 0) {
            return null;
        }
        String text = frame.substring(at + 4).replace("@", "");
        try {
            return Request.parseFrom(Base64.decode(text, Base64.NO_WRAP));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- the server's socket

    /**
     * Listens on 127.0.0.1 (port 0: any free one) for the app's socket client: frames are a 4-byte
     * length and that many bytes of JSON both ways. Returns the port.
     */
    public int listenSocket(int port) throws IOException {
        socketServer = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socketServer.isClosed()) {
                try {
                    Socket client = socketServer.accept();
                    socketOut = client.getOutputStream();
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    new Thread(() -> readFrames(in), "robot-socket-read").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "robot-socket");
        accept.setDaemon(true);
        accept.start();
        return socketServer.getLocalPort();
    }

    private void readFrames(DataInputStream in) {
        try {
            while (true) {
                byte[] json = new byte[in.readInt()];
                in.readFully(json);
                socketFrames.add(new String(json, StandardCharsets.UTF_8));
            }
        } catch (IOException closed) {
            // the app's client went away
        }
    }

    /** The next JSON frame the app's socket client sent (registration type "2", heartbeat "4"). */
    public String nextSocketFrame(long timeoutMs) throws InterruptedException {
        return socketFrames.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Sends a message from the robot to the app over the socket. */
    public void sendOverSocket(Response response) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("type", "3");
        message.addProperty("fromId", imei);
        message.addProperty("body", encode(response));
        byte[] json = new Gson().toJson(message).getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socketOut);
        synchronized (this) {
            out.writeInt(json.length);
            out.write(json);
            out.flush();
        }
    }

    // ---------------------------------------------------------------- MQTT

    /**
     * Joins the broker ("host:port") and listens on the given topics (e.g. the app's
     * "system-log"), as the server's side does.
     */
    public void joinBroker(String hostPort, String... topics) throws MqttException {
        mqtt = new MqttClient("tcp://" + hostPort, "robot@" + imei, new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                brokerMessages.add(topic + " " + new String(message.getPayload(), StandardCharsets.UTF_8));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        mqtt.connect(options);
        for (String topic : topics) {
            mqtt.subscribe(topic, 2);
        }
    }

    /** The next "topic json" that reached the robot's side from the broker. */
    public String nextBrokerMessage(long timeoutMs) throws InterruptedException {
        return brokerMessages.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Publishes a robot report to the app's topic (its phone number), as JSON with the frame. */
    public void publishToApp(String phone, Response response) throws MqttException {
        JsonObject message = new JsonObject();
        message.addProperty("fromId", imei);
        message.addProperty("toId", phone);
        message.addProperty("body", encode(response));
        mqtt.publish(phone, new Gson().toJson(message).getBytes(StandardCharsets.UTF_8), 2, false);
    }

    /** Closes the socket listener and leaves the broker. */
    public void shutdown() {
        try {
            if (socketServer != null) {
                socketServer.close();
            }
            if (mqtt != null && mqtt.isConnected()) {
                mqtt.disconnect();
            }
        } catch (IOException | MqttException e) {
            // already closed
        }
        radio.shutdownNow();
    }
}
