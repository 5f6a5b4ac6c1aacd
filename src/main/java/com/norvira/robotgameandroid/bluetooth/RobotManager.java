/*
 * Acts as the single BLE central for the robot: it scans advertisements for an 'L','B' marker
 * followed by an id, picks the device whose id matches the one given to startScan, opens GATT, and
 * treats the link as connected once the write and notify characteristics are both found. Outgoing
 * text goes through a Handler on its own thread, which splits it into packets and writes them one
 * at a time, gated by writeLock until each write callback arrives. Incoming notification bytes
 * collect in receiveBuffer and are cut into messages by readMessages under the class lock.
 * Progress is reported through EventBus events.
 */
package com.norvira.robotgameandroid.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.BlueToothEntity;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.storage.ActionLogUtil;
import com.norvira.robotgameandroid.ui.base.ScanActivity;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BLE central
 */
public class RobotManager implements BleConnector {
    private static RobotManager instance;

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setTargetDevice(BluetoothDevice device) {
        setDevice(device);
    }

    public BluetoothDevice getBleDevice() {
        return getDevice();
    }

    /** The robot link, as the pages that only send to the robot see it. */
    public static BleConnector getConnector() {
        return getInstance();
    }

    /**
     * Same singleton as getConnector and getRobotSender; the three differ only in name.
     */
    public static BleConnector getConnection() {
        return getInstance();
    }

    public static BleConnector getRobotSender() {
        return getInstance();
    }

    /**
     * appContext is refreshed on every call; the first call builds the instance and runs
     * initBluetooth inside the class lock, so the adapter and scan callbacks are set before any
     * caller gets the object.
     */
    public static RobotManager getInstance() {
        appContext = MyApplication.getInstance();
        if (instance == null) {
            synchronized (RobotManager.class) {
                if (instance == null) {
                    instance = new RobotManager();
                    instance.initBluetooth();
                }
            }
        }
        return instance;
    }

    //以下为蓝牙相关的变量
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothLeScanner leScanner = null;
    private BluetoothDevice device = null;
    private BluetoothGatt gatt = null;
    /**
     * Largest chunk writeMessage sends per GATT write; 20 fits the default 23-byte ATT MTU minus
     * its 3-byte header, and onMtuChanged raises it to mtu - 3.
     */
    public int maxPacketLength = 20;

    /**
     * connected turns true only in onServicesDiscovered, once both the notify and the write
     * characteristic are found; BleMessageReader polls it through isConnected.
     */
    private boolean connected = false;
    private boolean notifyReady = false;
    private boolean writeReady = false;
    private String imei;
    private ScanCallback scanCallback = null;
    private BluetoothAdapter.LeScanCallback leScanCallback = null;
    /**
     * Time the link last came up, stamped before service discovery; a disconnect within 200 ms of
     * it triggers reconnect.
     */
    private long lastConnectTime = -1;
    private static Context appContext;

    /**
     * Two-byte marker that checkDevice looks for in scan records; the id follows right after it.
     */
    public static final byte[] headerBytes = {'L', 'B'};


    public static int bufferSize = 1024 * 1024 * 2;
    /**
     * Static 2 MiB buffer filled by onCharacteristicChanged on the GATT callback thread and
     * drained by parseReceivedMessages on the reader's thread; both touch it only while holding
     * RobotManager.class.
     */
    private static ByteBuffer receiveBuffer = ByteBuffer.allocate(bufferSize);
    private byte[] readBuffer = new byte[bufferSize];
    /**
     * readBuffer holds bytes carried over from the last parse (a frame not yet ended by '@' or 0);
     * pendingLength is how many of them there are.
     */
    private int pendingLength = 0;

    private BluetoothGattCharacteristic writeCharacteristic;

    /**
     * writeIdle false means a GATT write is in flight; writeValue waits on writeLock until it
     * turns true, which onCharacteristicWrite, a refused write call or service discovery does.
     */
    private boolean writeIdle = true;
    private Object writeLock = new Object();
    /**
     * A matching device whose type is not DEVICE_TYPE_UNKNOWN, held as the fallback if no
     * UNKNOWN-type match turns up within 2 s.
     */
    private BluetoothDevice moduleDevice = null;

    HandlerThread processThread = null;
    ProcessHandler handler = null;

    /**
     * Runs on processThread, so queued messages are written one at a time in the order they were
     * posted; what 0 is the only code handled.
     */
    class ProcessHandler extends Handler {

        public ProcessHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String command = (String) msg.obj;
                    writeMessage(command);
                    break;
            }
        }
    }

    /**
     * getLooper blocks until the started thread has prepared its looper, so the handler is always
     * bound to a live looper.
     */
    private RobotManager() {
        processThread = new HandlerThread("#proc_thread");
        processThread.start();
        Looper processLooper = processThread.getLooper();
        handler = new ProcessHandler(processThread.getLooper());
    }

    // 蓝牙连接回调
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("blecom.client", "BluetoothProfile.STATE_CONNECTED");
                try {
                    // Pauses this callback thread for 500 ms before asking for discovery; setup
                    // continues in onServicesDiscovered.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean result = gatt.discoverServices();
                lastConnectTime = System.currentTimeMillis();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("blecom.client", "BluetoothProfile.STATE_DISCONNECTED");
                MyApplication.getInstance().getRobotInfo().connectionInfo = null;

                // Writes still queued for the dropped link are discarded.
                if (handler != null) {
                    handler.removeMessages(0);
                }
                // A drop within 200 ms of the link coming up, on a link already marked connected,
                // is retried: up at t=1000 and down at t=1150 gives 150 < 200, so reconnect.
                // Otherwise every flag is cleared and the device forgotten, so hasTargetDevice
                // turns false and a new scan is needed.
                if (connected && System.currentTimeMillis() - lastConnectTime < 200) {
                    Log.w("BleCentral", "蓝牙异常断开连接，重连");
                    reconnect();
                } else {
                    LogUtils2.info("BleCentral", "蓝牙正常断开" + RobotManager.this.gatt + "    " + gatt);
                    connected = false;
                    notifyReady = false;
                    writeReady = false;
                    device = null;
                }

            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                LogUtils2.info("BleCentral", "BluetoothProfile.STATE_CONNECTING");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                LogUtils2.info("BleCentral", "BluetoothProfile.STATE_DISCONNECTING");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i("blecom.client", "onServicesDiscovered, status:" + status);
            // Walks every characteristic of every service and matches by full UUID string; ffe9
            // becomes the write characteristic and ffe4 the notify one, and notifications are
            // enabled on both.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = RobotManager.this.gatt.getServices();
                for (BluetoothGattService service : services) {
                    int type = service.getType();
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        if (characteristic.getUuid().toString().equals("0000ffe9-0000-1000-8000-00805f9b34fb")) {
                            // A newly found write characteristic starts idle, waking any
                            // writeValue still waiting from an earlier link.
                            synchronized (writeLock) {
                                writeIdle = true;
                                writeLock.notifyAll();
                            }
                            writeCharacteristic = characteristic;
                            writeReady = true;
                            RobotManager.this.gatt.setCharacteristicNotification(characteristic, true);
                        }
                        if (characteristic.getUuid().toString().equals("0000ffe4-0000-1000-8000-00805f9b34fb")) {
                            notifyReady = true;
                            RobotManager.this.gatt.setCharacteristicNotification(characteristic, true);
                        }
                    }
                }
                // The link counts as connected only when both were seen; writes queued before this
                // point are cleared, and notifyConnectionSuccess then queues the connect command
                // fresh.
                if (notifyReady && writeReady) {
                    Log.d("blecom.client", "蓝牙可读写,连接成功");
                    if (handler != null) {
                        handler.removeMessages(0);
                    }
                    connected = true;
                    ActionLogUtil.reportAction("mBleCenter-connected", "");
                    notifyConnectionSuccess();
                }
            } else {
                // A failed discovery is simply requested again.
                gatt.discoverServices();
                return;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            Log.i("blecom.client", "@" + getThreadId() + "/>>>onCharacteristicWrite");
            // Opens the write gate whatever the status, so the next chunk waiting in writeValue
            // can go.
            synchronized (writeLock) {
                writeIdle = true;
                writeLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] inBuf = characteristic.getValue();
            LogUtils2.debug("BleCentral", "onCharacteristicChanged() buffer.len == " + inBuf.length);
            // Raw chunks are only buffered here; cutting them into messages happens when the
            // reader thread calls readMessages.
            appendToBuffer(inBuf);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.i("blecom.client", "@" + getThreadId() + "/>>>onMtuChanged,mtu=" + mtu + " status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Example: an mtu of 185 gives 182-byte packets; a failed change keeps the current
                // size.
                RobotManager.this.maxPacketLength = (mtu - 3);
            }
            Log.v("blecom.client", "MAX_PACKAGE_LENGTH:" + RobotManager.this.maxPacketLength);
        }
    };

    byte[] rawBuffer = new byte[4096];
    int rawLength = 0;

    /**
     * Can be called repeatedly: the adapter, scanner and callbacks are each created only while
     * still null, and startScan and restartScan call it before every scan.
     */
    public void initBluetooth() {
        // 蓝牙初始化
        BluetoothManager manager = (BluetoothManager) MyApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothAdapter == null) {
            bluetoothAdapter = manager.getAdapter();
        }

        // API 21 and up use BluetoothLeScanner with ScanCallback, older versions the adapter's
        // LeScanCallback; stopScan2 stops through the same branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (leScanner == null && bluetoothAdapter != null) {
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (scanCallback == null) {
                scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        // Both callbacks hand the raw advertisement bytes and the device to
                        // checkDevice.
                        byte[] tmpByte = result.getScanRecord().getBytes();

                        checkDevice(tmpByte, result.getDevice());
                    }
                };
            }
        } else {
            if (leScanCallback == null) {
                leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
                        checkDevice(bytes, bluetoothDevice);
                    }
                };
            }
        }
    }

    @Override
    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {

            return false;
        }
        return true;
    }


    /**
     * 如果需要，请求开启蓝牙
     */
    @Override
    public boolean enableBluetoothIfNeeded() {
        // Returns true when it had to ask the user to turn Bluetooth on and false when it was
        // already on; restartScan treats true as a reason not to scan yet.
        if (!isBluetoothEnabled()) {
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // appContext is the application context, not an Activity, so starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK.
            enableBluetoothIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(enableBluetoothIntent);
            LogUtils2.warn("BleCentral", "请开启蓝牙。。。。。。");
            return true;
        }
        return false;
    }

    /**
     * 开始扫描蓝牙
     */
    @Override
    public void startScan(String imei) {
        // Scans with no filter; only an advertisement whose id equals imei is chosen as target by
        // checkDevice, while every other id is still published as a BlueToothEntity event.
        LogUtils2.debug("BleCentral", "scan() imei == " + imei);
        EventBus.getDefault().post(new EventMsg(4016, appContext.getString(R.string.ble_state_scanning)));
        this.imei = imei;
        // Bytes from any earlier link are discarded and the old target forgotten, so
        // hasTargetDevice stays false until checkDevice picks a match.
        receiveBuffer.clear();

        initBluetooth();
        device = null;

        // With the adapter off it returns after having posted the scanning event, without starting
        // a scan.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {

            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) {
            ScanSettings settings = new ScanSettings.Builder().
                    setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            LogUtils2.info("BleCentral", "5.0系统以上开始扫描");
            leScanner.startScan(null, settings, scanCallback);
        } else {
            LogUtils2.info("BleCentral", "5.0以下开始扫描");
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    /** 扫描全部设备 (restartScan) */
    public void startScan() {
        restartScan();
    }

    // 重新扫描
    public boolean restartScan() {
        // Returns false without scanning when Bluetooth had to be requested or is unavailable. The
        // empty imei means checkDevice only publishes found devices and never selects one, so this
        // scan only lists devices.
        if (enableBluetoothIfNeeded()) {
            return false;
        }
        receiveBuffer.clear();
        imei = "";
        initBluetooth();
        device = null;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.d("BleCentral", "蓝牙不可扫描");
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) {
            ScanSettings settings = new ScanSettings.Builder().
                    setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            leScanner.startScan(null, settings, scanCallback);
        } else {
            bluetoothAdapter.startLeScan(leScanCallback);
        }
        return true;
    }


    /**
     * 从广播数据中解析IMEI，并匹配目标设备
     */
    private void checkDevice(byte[] bytes, BluetoothDevice bluetoothDevice) {
        // Scan records shorter than 13 bytes are ignored.
        if (bytes.length < 13) return;
        String tmpIMEI = "";
        // Tries each 'L','B' pair in order and reads the id after it; the first pair that yields a
        // non-empty id wins.
        for (int i = 0; i < bytes.length - 1; i++) {
            if (bytes[i] != headerBytes[0] || bytes[i + 1] != headerBytes[1])
                continue;

            // Takes at most 20 bytes after the marker and stops at the first byte that is not an
            // ASCII digit or letter (48-57, 97-122, 65-90); e.g. 'L','B','1','2','a',0 yields 12a.
            for (int offset = i + 2; offset < i + 22; offset++) {
                if (bytes.length <= offset) break;
                if ((bytes[offset] < 48 || bytes[offset] > 57) &&
                        (bytes[offset] < 97 || bytes[offset] > 122) &&
                        (bytes[offset] < 65 || bytes[offset] > 90)) {
                    break;
                }
                tmpIMEI += String.format("%c", bytes[offset]);
            }
            LogUtils2.debug("BleCentral", "设备名：" + bluetoothDevice.getName() + "设备类型：" + "Type == " + bluetoothDevice.getType() + "蓝牙扫描到的IMEI() == " + tmpIMEI);
            if (!TextUtils.isEmpty(tmpIMEI)) {
                break;
            }
        }
        // 发布扫描到的设备
        if (!TextUtils.isEmpty(tmpIMEI)) {
            EventBus.getDefault().post(new BlueToothEntity(tmpIMEI, bluetoothDevice));
        }
        // A null or empty imei never matches, which keeps list-only scans from selecting a device.
        if (!TextUtils.isEmpty(imei) && imei.equals(tmpIMEI)) {
            // An UNKNOWN-type match is taken at once: the pending fallback task is cancelled and
            // scanning stops. Any other type is only remembered, and the first such match starts a
            // 2 s timer.
            if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                device = bluetoothDevice;
                LogUtils2.info("BleCentral", "CheckBluetoothDevice() 找到板载蓝牙 IMEI == " + tmpIMEI);
                MyApplication.getMainHandler().removeCallbacks(connectDelayTask);
                EventBus.getDefault().post(new EventMsg(4017, appContext.getString(R.string.ble_state_connecting)));
                stopScan2();
            } else {
                // Later matches are ignored while moduleDevice is set, so the timer is posted once
                // until resetModuleAndScan or reset clears it.
                if (moduleDevice == null) {
                    moduleDevice = bluetoothDevice;
                    // 等待 蓝牙设备查找完成，再连接模块蓝牙
                    LogUtils2.info("BleCentral", "CheckBluetoothDevice() 找到蓝牙模块 IMEI == " + tmpIMEI);
                    MyApplication.getMainHandler().postDelayed(connectDelayTask, 2000);
                }
            }
        }
    }

    // 优先等待机器板载蓝牙查找，超时，使用模块蓝牙
    private Runnable connectDelayTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main handler 2 s after the first non-UNKNOWN match; a device already
            // chosen is kept, otherwise the fallback becomes the target, then scanning stops.
            if (device == null)
                device = moduleDevice;
            // 发送给UI连接蓝牙的指令
            EventBus.getDefault().post(new EventMsg(4017, appContext.getString(R.string.ble_state_connecting)));
            stopScan2();
        }
    };

    public static void openLocationSettings(Activity activity) {
        showLocationDialog(activity);
    }

    // 提示用户打开定位服务
    public static void showLocationDialog(Activity activity) {
        // Shown first, then its window width is set to 80% of the screen width, e.g. 1080 px gives
        // 864 px.
        final Dialog dialog = new Dialog(activity);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int	width=(int)(dm.widthPixels*0.8);
        params.width=width;
        window.setAttributes(params);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout, null);
        dialog.setContentView(view);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        Button button_open = (Button) view.findViewById(R.id.button_open);
        button_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                Toast.makeText(activity, "打开后直接点击返回键即可", Toast.LENGTH_SHORT).show();
                // The result comes back to the calling activity's onActivityResult under request
                // code 10009.
                activity.startActivityForResult(intent, 10009); // 设置完成后返回到原来的界面
                dialog.dismiss();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling also closes the calling activity.
                activity.finish();
            }
        });
    }

    /**
     * 停止扫描蓝牙
     */
    @Override
    public void stopScan2() {
        LogUtils2.info("BleCentral", "stopScan() 停止扫描");
        // Does nothing while Bluetooth is off; otherwise stops the scan through the same API
        // branch the scan was started with.
        if (!isBluetoothEnabled()) return;
        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) {
                leScanner.stopScan(scanCallback);
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
    }

    /**
     * 是否已选定目标设备
     */
    @Override
    public boolean hasTargetDevice() {
        return device != null;
    }

    @Override
    public void connect() {
        // Runs 500 ms later on the main looper; if no device has been chosen by then, nothing
        // happens and no callback follows.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    // Both branches reset the packet size to 20, so an MTU from an earlier link
                    // does not carry over.
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                        maxPacketLength = 20;
                    } else {
                        maxPacketLength = 20;
                    }
                    // autoConnect false asks for a direct connection; progress arrives in
                    // gattCallback, and the returned client replaces gatt.
                    gatt = device.connectGatt(appContext, false, gattCallback);
                    Log.i("BleCentral", "正在连接蓝牙  " + gatt);
                }
            }
        }, 500);
    }

    @Override
    public void disconnect() {
        // Returns without change when no GATT client was ever opened.
        if (bluetoothAdapter == null || gatt == null) {
            return;
        }
        Log.d("BleCentral", "disConnect");
        // close releases the GATT client; the gatt field keeps the closed object, and only
        // connected is cleared here.
        gatt.close();
        connected = false;
    }

    /**
     * 在没有发现蓝牙设备时，重新点击请搜索按钮，以找到模块蓝牙
     */
    public void resetModuleAndScan() {
        // Clearing the fallback lets the next matching non-UNKNOWN device start the 2 s timer
        // again.
        moduleDevice = null;
        restartScan();
    }

    /**
     * Notify connection success
     */
    private void notifyConnectionSuccess() {
        LogUtils2.info("BleCentral", "sendBluetoothSuccessEvent()");
        // Queued like any other message, so it is written on the process thread after the link is
        // marked connected; event 2001 is posted at once, before that write completes.
        String command = CommandBuilder.getInstance().buildBluetoothConnect();
        queueMessage(command);
        EventBus.getDefault().post(new EventMsg(2001, ""));
    }


    private void appendToBuffer(byte[] buffer) {
        synchronized (RobotManager.class) {
            if (buffer.length > 0) {
                // Bytes beyond the buffer's free space are dropped; the buffer empties only when
                // parseReceivedMessages runs.
                int length = Math.min(buffer.length, receiveBuffer.remaining());
                receiveBuffer.put(buffer, 0, length);
            }
        }
    }

    private void reconnect() {
        // connect reuses the device still held, after its 500 ms delay.
        disconnect();
        connect();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    private void writeMessage(String message) {
        Log.v("blecom.client", "sendMessage_new... length=" + message.length() + " /max:" + this.maxPacketLength);
        Log.v("blecom.client", "(" + message + ")");
        if (writeCharacteristic == null) {
            Log.w("BleCentral", "sendMessage gattCharacteristicWrite null");
            return;
        }

        // The text's bytes in the platform charset (UTF-8 on Android), plus one trailing 0 byte as
        // terminator.
        byte[] buffer = Arrays.copyOf(message.getBytes(), message.getBytes().length + 1);
        buffer[buffer.length - 1] = 0;

        int beginIdx = 0;
        int endIdx = 0;

        // Example with maxPacketLength 20 and a 45-byte message: the 46-byte buffer goes out as
        // chunks [0,20), [20,40) and [40,46). A buffer shorter than the limit is written in one
        // call.
        if (buffer.length >= this.maxPacketLength) {

            while (true) {
                beginIdx = endIdx;
                endIdx = beginIdx + this.maxPacketLength;
                if (endIdx > buffer.length) {
                    endIdx = buffer.length;
                }
                boolean result = writeValue(Arrays.copyOfRange(buffer, beginIdx, endIdx));
                // A chunk that timed out or was refused ends the message; its remaining chunks are
                // not sent.
                if (!result) {
                    break;
                }
                if (endIdx >= buffer.length) {
                    break;
                }
            }
        } else {
            writeValue(buffer);
        }
    }

    public boolean writeValue(byte[] data) {
        Log.w("blecom.client", "* writeValue_v2:" + data.length);

        synchronized (writeLock) {
            // Waits up to 2 s in 10 ms steps for the previous write's callback; interrupts are
            // ignored and the wait continues.
            long timeout = System.currentTimeMillis() + 2000;
            while (!writeIdle) {
                if (timeout > System.currentTimeMillis()) {
                    try {
                        writeLock.wait(10);
                    } catch (InterruptedException e) {
                    }
                } else {
                    // timeout

                    break;
                }
            }
            if (!writeIdle) {
                Log.w("blecom.client", "* writeValue_v2 wait timeout!");
                return false;
            } else {
                // Claims the gate inside the lock, so only one chunk is in flight at a time.
                writeIdle = false;
            }
        }

        // setValue and writeCharacteristic run outside the lock; onCharacteristicWrite reopens the
        // gate when the write finishes.
        writeCharacteristic.setValue(data);

        boolean result = gatt.writeCharacteristic(writeCharacteristic);
        Log.w("blecom.client", "writeCharacteristic, length=" + data.length + " ret=" + result);
        // A write the stack refused gets no callback, so the gate is reopened here; otherwise the
        // next writer would wait out the full 2 s.
        if (!result) {
            synchronized (writeLock) {
                writeIdle = true;
                writeLock.notifyAll();
            }
        }
        return result;
    }

    @Override
    public void queueMessage(String message) {
        // Each call first launches ScanActivity with the application context, then posts the text
        // as a what-0 message for the process thread.
        ScanActivity.launch(MyApplication.getContext());
        if (handler != null) {
            handler.obtainMessage(0, message).sendToTarget();
        }
    }

    public void sendMessage(String message) {
        queueMessage(message);
    }

    @Override
    public void cancelPendingMessages() {
        // Removes only queued what-0 messages; a message already being written on the process
        // thread finishes.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * 读取蓝牙串口消息
     */
    private int parseReceivedMessages(ArrayList<String> messages) {
        synchronized (RobotManager.class) {
            // flip makes the bytes appended since the last call readable; totalLength is their
            // count, and that byte count, not the number of messages, is what this returns.
            receiveBuffer.flip();
            int totalLength = receiveBuffer.remaining();
            if (totalLength > 0) {
                // If the carried bytes plus the new ones would overflow readBuffer, the carried
                // partial frame is discarded.
                if (pendingLength + totalLength > readBuffer.length) {
                    Arrays.fill(readBuffer, (byte) 0);
                    pendingLength = 0;
                }
                int copyLength = Math.min(totalLength, readBuffer.length);
                // New bytes go right after the carried ones, so a frame split across notifications
                // is joined.
                receiveBuffer.get(readBuffer, pendingLength, copyLength);
                receiveBuffer.clear();

                byte[] tempBuffer = new byte[pendingLength + copyLength];
                int tempOffset = 0;
                Arrays.fill(tempBuffer, (byte) 0);
                for (int offset = 0; offset < (pendingLength + copyLength); offset++) {
                    // '@' and 0 both end a segment. A segment longer than 4 bytes yields the text
                    // after its last MSG:, e.g. MSG:abc@MSG:de adds abc and leaves MSG:de
                    // unterminated. A segment holding no MSG: is dropped.
                    if (readBuffer[offset] == "@".charAt(0) || readBuffer[offset] == 0) {
                        if (tempOffset > "MSG:".length()) {
                            String message = new String(tempBuffer);
                            int tempIdx = message.lastIndexOf("MSG:");
                            if (tempIdx != -1) {
                                messages.add(message.substring(tempIdx + "MSG:".length()));
                            }
                        }
                        Arrays.fill(tempBuffer, (byte) 0);
                        tempOffset = 0;
                    } else {
                        tempBuffer[tempOffset] = readBuffer[offset];
                        tempOffset++;
                    }
                }

                // The unterminated tail is carried to the next call, starting at its first 'M'
                // byte; a tail with no 'M' is discarded. In the example, MSG:de stays in
                // readBuffer.
                if (tempOffset > 0) {
                    boolean beginCopy = false;
                    Arrays.fill(readBuffer, (byte) 0);
                    pendingLength = 0;
                    for (int i = 0; i < tempOffset; i++) {
                        if (beginCopy) {
                            readBuffer[pendingLength++] = tempBuffer[i];
                        } else if (tempBuffer[i] == "MSG:".getBytes()[0] || tempBuffer[i] == "MSG:".getBytes()[0]) {
                            beginCopy = true;
                            readBuffer[pendingLength++] = tempBuffer[i];
                        }
                    }
                } else {
                    Arrays.fill(readBuffer, (byte) 0);
                    pendingLength = 0;
                }
            } else {
                receiveBuffer.clear();
            }
            return totalLength;
        }
    }

    @Override
    public int readMessages(ArrayList<String> messages) {
        return parseReceivedMessages(messages);
    }

    /**
     * Does nothing; the singleton, its process thread and any link stay in place.
     */
    @Override
    public void release() {
    }

    /**
     * Drops the robot (another robot is chosen, or this one unbound): the messages not sent yet
     * are cancelled, the link is closed and the device is forgotten.
     */
    public void reset() {
        cancelPendingMessages();
        disconnect();
        device = null;
        moduleDevice = null;
        // A null imei never matches in checkDevice, so no device is chosen until startScan is
        // called with an id.
        imei = null;
    }

    /**
     * 断开蓝牙连接
     */
    public void close() {
        disconnect();
    }

    private int getThreadId() {
        // Linux thread id of the caller, used only in log lines.
        return android.os.Process.myTid();
    }


}
