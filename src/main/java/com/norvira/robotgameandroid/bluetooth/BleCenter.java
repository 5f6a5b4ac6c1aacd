/*
 * A singleton that finds one BLE device by the identifier in its advertisement, connects to it
 * over GATT and exchanges zero-terminated text messages with it. Scan results go to
 * parseScanRecord, which either takes a type-0 device at once or parks the match as pendingDevice;
 * a polling thread promotes that device after 2 seconds. connectToTarget or connect then opens
 * GATT 500 ms later, and service discovery finds the write and notify characteristics before it
 * sends a connect command. Incoming notifications build up in a shared static buffer that
 * drainMessages splits into MSG: payloads, while sendMessage splits outgoing text by chunkSize.
 * EventBus codes 4016, 4017 and 4005 report progress.
 */
package com.norvira.robotgameandroid.bluetooth;

import android.annotation.TargetApi;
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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.BlueToothEntity;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.storage.ActionLogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙工具类.
 */
@TargetApi(21)
public class BleCenter {

    /**
     * Set in connectGattDelayed: ANDROID when the target reports DEVICE_TYPE_UNKNOWN, MODULE for
     * any other type.
     */
    public enum BLEType {
        MODULE,
        ANDROID
    }

    private BLEType bleType = BLEType.ANDROID;

    public BLEType getBleType() {
        return bleType;
    }

    /**
     * Replaced on every getInstance call, so the most recent caller's context is used for strings,
     * intents and connectGatt.
     */
    private static Context context;

    private static BleCenter instance = null;

    /**
     * The instance is created under the class lock, and initAdapter runs on that first creation;
     * later calls only swap in the new context.
     */
    public static BleCenter getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            synchronized (BleCenter.class) {
                if (instance == null) {
                    instance = new BleCenter();
                    instance.initAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * 标识蓝牙适配器对象.
     */
    private BluetoothAdapter bluetoothAdapter = null;

    /**
     * 新版蓝牙扫描对象，5.0以上有.
     */
    private BluetoothLeScanner leScanner = null;

    /**
     * 蓝牙连接设备时使用的目标设备对象.
     */
    private BluetoothDevice targetDevice = null;

    /**
     * 蓝牙Gatt对象，连接后才可以进行数据的读写.
     */
    private BluetoothGatt gatt = null;

    /**
     * Largest number of bytes per characteristic write in sendMessage. It is set to 20 when a
     * pending device is promoted and to 1024 when a type-0 device is matched directly.
     */
    public int chunkSize = 20;

    /**
     * 标记蓝牙底层GATT服务是否连接上.
     */
    private boolean gattConnected = false;

    /**
     * 标志蓝牙连接并准备读写完成.
     */
    private boolean serviceReady = false;

    /**
     * 影响serviceReady的标志位 notifyReady和writeReady在发现GATT服务的时候开启.
     */
    private boolean notifyReady = false;
    private boolean writeReady = false;

    /**
     * Android 5.0以上的新版扫描接口.
     */
    private ScanCallback scanCallback = null;

    /**
     * 旧版的扫描接口.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = null;

    /**
     * Epoch milliseconds at which service discovery was requested; onConnectionStateChange
     * compares it against 400 ms to decide whether to reconnect.
     */
    private long connectTime = -1;

    /**
     * When true, every parsed advertisement is posted as a BlueToothEntity instead of being
     * matched against imei.
     */
    private boolean scanAllDevices = false;

    /**
     * Loop condition of the promotion thread. It is cleared by a promotion, by a direct type-0
     * match or by stopScan, each under the instance lock.
     */
    private boolean scanning = true;

    /**
     * 接收缓冲区大小，2M.
     */
    public static int MAX_BUFFER_SIZE = 1024 * 1024 * 2;
    /**
     * Static, so it is shared across instances. onCharacteristicChanged puts data into it and
     * drainMessages flips and empties it, both under the BleCenter.class lock. A put that goes
     * past the 2 MB capacity throws BufferOverflowException.
     */
    private static ByteBuffer receiveBuffer = ByteBuffer.allocate(MAX_BUFFER_SIZE);
    /**
     * Working array for drainMessages. Bytes 0 to receiveOffset-1 hold an unfinished message
     * carried over from the last drain, and new data is copied in after them.
     */
    private byte[] receiveBytes = new byte[MAX_BUFFER_SIZE];
    private int receiveOffset = 0;

    /**
     * A matching device whose type is not 0; it waits here until the scan thread promotes it after
     * 2 seconds.
     */
    private BluetoothDevice pendingDevice = null;
    /**
     * Reset at each scan start. elapsedRealtime is used, so changes to the wall clock do not
     * affect the 2-second wait.
     */
    private long scanStartTime = SystemClock.elapsedRealtime();

    /**
     * The identifier the scan looks for; it is compared with the alphanumeric run that follows the
     * marker.
     */
    private String imei;

    /**
     * Two-byte marker searched for anywhere in the raw advertisement; the identifier starts right
     * after it.
     */
    public static final byte[] markerBytes = {(byte) 'L', (byte) 'B'};

    /**
     * 精确获取设备支持情况.
     */
    public boolean isBleSupported() {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 根据系统版本，初始化不同的蓝牙操作接口对象.
     */
    public void initAdapter() {
        // Each object is created only while it is still null, so the repeated calls from startScan
        // and rescan keep the same adapter, scanner and callbacks.
        BluetoothManager bluetoothManager = (BluetoothManager) MyApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        // 取得蓝牙设配器
        if(bluetoothAdapter==null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        // On API 21 and later, results arrive through the BluetoothLeScanner callback; on older
        // versions they arrive through the legacy LeScanCallback. Both end in parseScanRecord.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(leScanner == null) {
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (scanCallback == null){
                scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        // The whole raw record is passed on, so the marker search covers every
                        // advertising structure in it.
                        byte[] scanRecord = result.getScanRecord().getBytes();
                        parseScanRecord(scanRecord,result.getDevice());
                    }
                };
            }
        } else {
            if(leScanCallback == null) {
                leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        parseScanRecord(scanRecord,device);
                    }
                };
            }
        }
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 如果蓝牙未开启，弹出界面请求用户开启蓝牙.
     */
    public void requestEnableBluetooth() {
        boolean bEnabled = isBluetoothEnabled();
        if (!bEnabled) {
            Intent i = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // context may not be an Activity, and starting an activity from a non-Activity context
            // requires FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            LogUtils2.debug("BleCenter", "请开启蓝牙。。。。。。");
        }
    }

    /**
     * 按IMEI扫描目标设备，扫描到的设备在子线程中延迟2秒后确定.
     */
    public boolean startScan(final String imei) {
        // Posts 4016 and resets the target, then returns false without scanning when the adapter
        // is missing or off. Otherwise it starts an unfiltered low-latency scan, so every
        // advertiser reaches parseScanRecord.
        LogUtils2.error("BleCenter", "scan() imei == " + imei);
        scanning = true;
        EventBus.getDefault().post(new EventMsg(4016, context.getString(R.string.ble_state_scanning)));
        this.imei = imei;
        // Drops bytes queued from an earlier connection so drainMessages does not see them.
        receiveBuffer.clear();
        initAdapter();
        targetDevice = null;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.i("BleCenter", "蓝牙不可扫描");
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) {
            //5.0以上系统扫描
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            LogUtils2.info("BleCenter", "5.0系统以上开始扫描");
            // A null filter list means every advertisement is reported.
            leScanner.startScan(null, settings, scanCallback);
        } else {
            //5.0以下系统扫描
            LogUtils2.info("BleCenter", "5.0以下开始扫描");
            bluetoothAdapter.startLeScan(leScanCallback);
        }
        scanStartTime = SystemClock.elapsedRealtime();
        // Polls every 50 ms. Once 2000 ms have passed since scanStartTime and a pendingDevice
        // exists, it makes that device the target, sets chunkSize to 20, posts 4017 and ends by
        // clearing scanning. For example, a device seen at 300 ms becomes the target at the first
        // poll at or after 2000 ms.
        new Thread() {
            @Override
            public void run() {
                while (scanning) {
                    long nowTime = SystemClock.elapsedRealtime();
                    long deltaTime = nowTime - scanStartTime;
                    // The lock keeps this check-and-promote step from interleaving with stopScan
                    // or with the type-0 branch of parseScanRecord.
                    synchronized (BleCenter.this) {
                        if (scanning && deltaTime >= 2000 && pendingDevice != null) {
                            LogUtils2.info("BleCenter", "启用蓝牙模块");
                            BleCenter.this.chunkSize = 20;
                            targetDevice = pendingDevice;
                            EventBus.getDefault().post(new EventMsg(4017, context.getString(R.string.ble_state_connecting)));
                            scanning = false;
                        }
                    }
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        return true;

    }

    /**
     * 重新开始扫描.
     */
    public boolean rescan() {
        // Works like startScan, but it keeps the stored imei and posts no 4016 scanning event.
        scanning = true;
        //Reset current receive buffer whenever APP starts scanning to get the right buffer.
        receiveBuffer.clear();
        initAdapter();
        targetDevice = null;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.d("BleCenter", "蓝牙不可扫描");
            return false;
        }

        // New scan API of Android 5.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && leScanner != null) {
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            leScanner.startScan(null, settings, scanCallback);
        } else {
            bluetoothAdapter.startLeScan(leScanCallback);
        }
        // As in startScan, a pendingDevice is promoted once 2 seconds have passed.
        scanStartTime = SystemClock.elapsedRealtime();
        new Thread() {
            @Override
            public void run() {
                while (scanning) {
                    long nowTime = SystemClock.elapsedRealtime();
                    long deltaTime = nowTime - scanStartTime;
                    synchronized (BleCenter.this) {
                        if (scanning && deltaTime >= 2000 && pendingDevice != null) {
                            LogUtils2.info("BleCenter", "启用蓝牙模块");
                            BleCenter.this.chunkSize = 20;
                            targetDevice = pendingDevice;
                            EventBus.getDefault().post(new EventMsg(4017, context.getString(R.string.ble_state_connecting)));
                            scanning = false;
                        }
                    }
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        return true;
    }

    /**
     * 从原始广播数据里找"LB"标记，其后的字母和数字即为设备IMEI.
     *
     * @param scanRecord
     */
    private void parseScanRecord(byte[] scanRecord, BluetoothDevice device) {
        int recordCount = scanRecord.length;
        // Records shorter than 13 bytes are ignored.
        if (recordCount < 13) return;
        String foundImei;
        // Every occurrence of the marker is tried, so one record can produce several candidates.
        for (int outerIndex = 0; outerIndex < scanRecord.length - 1; outerIndex++) {
            if (scanRecord[outerIndex] == markerBytes[0] && scanRecord[outerIndex + 1] == markerBytes[1]) {
                foundImei = "";
                int beginIndex = outerIndex + 2;
                // Reads at most 23 bytes after the marker and stops at the first byte outside
                // ASCII 0-9, a-z and A-Z. For example, the marker followed by '8', '6', '1', 0x00
                // yields "861"; a non-alphanumeric first byte yields "".
                int endIndex = beginIndex + 23;
                for (int index = beginIndex; index < endIndex && scanRecord.length > index; index++) {
                    if ((scanRecord[index] >= 48 && scanRecord[index] <= 57)
                            || (scanRecord[index] >= 97 && scanRecord[index] <= 122)
                            || (scanRecord[index] >= 65 && scanRecord[index] <= 90)) {
                        foundImei = foundImei + String.format("%c", scanRecord[index]);
                    } else {
                        break;
                    }
                }
                //记录匹配到的设备
                LogUtils2.error("BleCenter", "设备名：" + device.getName() + "设备类型：Type == " + device.getType() + "蓝牙扫描到的IMEI() == " + foundImei);
                // In scan-all mode every candidate, an empty one included, is posted and no target
                // is chosen.
                if (scanAllDevices) {
                    EventBus.getDefault().post(new BlueToothEntity(foundImei, device));
                } else if (foundImei.equals(this.imei)) {
                    // Type 0 is DEVICE_TYPE_UNKNOWN. Such a device is taken at once with 1024-byte
                    // chunks; any other matching device waits in pendingDevice for the 2-second
                    // promotion.
                    if (device.getType() == 0) {
                        synchronized (BleCenter.this) {
                            scanning = false;
                            LogUtils2.info("BleCenter", "识别为板载蓝牙");
                            BleCenter.this.chunkSize = 1024;
                            targetDevice = device;
                        }
                        EventBus.getDefault().post(new EventMsg(4017, context.getString(R.string.ble_state_connecting)));
                        return;
                    } else {
                        // Each later match overwrites this, so the last matching advertiser seen
                        // before promotion is the one used.
                        pendingDevice = device;
                    }
                }
            }
        }
    }

    /**
     * 停止扫描.
     */
    public void stopScan() {
        LogUtils2.info("BleCenter", "stopScan() 停止扫描");
        // Clearing scanning ends the promotion thread at its next poll, and dropping pendingDevice
        // prevents a late promotion. The platform stop calls below are skipped when Bluetooth is
        // off.
        synchronized (this) {
            scanning = false;
            pendingDevice = null;
        }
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
     * 判断当前扫描后有没有目标设备，若没有，说明未扫到.
     */
    public boolean hasTargetDevice() {
        return targetDevice != null;
    }

    /**
     * 检测到目标设备后，主动调用，开始连接目标设备
     */
    public boolean connectToTarget() {
        // Always returns true; the real outcome arrives later through gattCallback and the 4005
        // event.
        connectGattDelayed();
        return true;
    }

    /**
     * Runs on the main thread after 500 ms and does nothing if targetDevice is null by then.
     * autoConnect false requests a direct connection.
     */
    private void connectGattDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (targetDevice != null) {
                    if (targetDevice.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                        bleType = BLEType.ANDROID;
                    } else {
                        bleType = BLEType.MODULE;
                    }
                    gatt = targetDevice.connectGatt(context ,false, gattCallback);
                    Log.i("BleCenter", "正在连接蓝牙  " + String.valueOf(gatt));
                }
            }
        }, 500);
    }

    /**
     * GATT硬层连接.
     */
    public boolean connect(BluetoothDevice remoteDevice)
    {
        // Skips scanning: any given device becomes the target and is connected the same delayed
        // way.
        targetDevice = remoteDevice;
        connectGattDelayed();
        Log.i("BleCenter","蓝牙开始连接");
        return true;
    }

    /* 以下是Gatt层连接的具体操作 */

    /**
     * 断开GATT连接.
     */
    public void disconnect() {
        // Does nothing when there is no adapter or no GATT object yet. The connection and ready
        // flags are reset here.
        if (bluetoothAdapter == null || gatt == null) {
            return;
        }
        Log.d("BleCenter", "disConnect");
        // close releases the GATT client; the gatt field keeps the closed object until a new
        // connection replaces it.
        gatt.disconnect();
        gatt.close();
        this.serviceReady = false;
        this.gattConnected = false;
        this.notifyReady = false;
        this.writeReady = false;
    }

    /**
     * 底层连接异常断开后，重新连接.
     */
    private void reconnect() {
        // Closes the current GATT and opens a new one to the same targetDevice after 500 ms.
        disconnect();
        connectToTarget();
    }

    /**
     * 蓝牙是否连接并准备好读写.
     */
    public boolean isServiceReady() {
        return serviceReady;
    }


    /**
     * 连接成功回调接口.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * 蓝牙连接回调函数.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            //连接成功
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("BleCenter", "BluetoothProfile.STATE_CONNECTED");
                BleCenter.this.gatt = gatt;
                //标志蓝牙连接已接通
                gattConnected = true;

                // This sleep blocks the callback thread for 500 ms before discovery starts, so
                // connectTime is stamped only after it.
                try {
                    //延迟一会儿，等待连接稳定
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //开始蓝牙服务扫描
                BleCenter.this.gatt.discoverServices();
                connectTime = new Date().getTime();
                //断开连接
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("BleCenter", "BluetoothProfile.STATE_DISCONNECTED");
                //连接后不足0.4秒断开时需要重新连接
                if (serviceReady && new Date().getTime() - connectTime < 400) {
                    Log.w("BleCenter", "蓝牙异常断开连接，重连");
                    reconnect();
                } else {
                    LogUtils2.info("BleCenter","蓝牙正常断开" + String.valueOf(BleCenter.this.gatt)  + "    " +gatt);
                    gattConnected = false;
                    serviceReady = false;
                    notifyReady = false;
                    writeReady = false;
                    // With targetDevice cleared, a later connectToTarget does nothing until a scan
                    // or connect sets a new device.
                    targetDevice = null;
                    gatt.close();
                }
                //连接中
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                LogUtils2.info("BleCenter", "BluetoothProfile.STATE_CONNECTING");
                //正在终止连接
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                LogUtils2.info("BleCenter", "BluetoothProfile.STATE_DISCONNECTING");
            }
        }

        /**
         * 发现新的Service，查找读写用的特征值，失败时重新发现服务.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleCenter.this.gatt = gatt;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //遍历当前蓝牙所有Gatt服务，按uuid找到写和通知的特征值并开启通知.
                for (BluetoothGattService service : BleCenter.this.gatt.getServices()) {
                    service.getType();
                    for (BluetoothGattCharacteristic gattCharacteristic : service.getCharacteristics()) {
                        // The ffe9 characteristic is stored for writes, and notification is
                        // enabled on it as well.
                        if (gattCharacteristic.getUuid().toString().equals("0000ffe9-0000-1000-8000-00805f9b34fb")) {
                            writeCharacteristic = gattCharacteristic;
                            writeReady = true;
                            //开启
                            BleCenter.this.gatt.setCharacteristicNotification(gattCharacteristic, true);
                        }
                        // For the ffe4 characteristic only notification is enabled; its data
                        // arrives through onCharacteristicChanged, so the object is not kept.
                        if (gattCharacteristic.getUuid().toString().equals("0000ffe4-0000-1000-8000-00805f9b34fb")) {
                            notifyReady = true;
                            BleCenter.this.gatt.setCharacteristicNotification(gattCharacteristic, true);
                        }
                    }
                }
                // If either uuid is missing, serviceReady stays false, no connect command or 4005
                // event is sent, and the link stays open.
                if (notifyReady && writeReady) {
                    Log.d("BleCenter", "蓝牙可读写,连接成功");
                    serviceReady = true;
                    ActionLogUtil.reportAction("mBleCenter-connected", "");
                    sendBluetoothSuccessEvent();
                }
            } else {
                // A failed discovery is simply requested again, with no limit on attempts.
                BleCenter.this.gatt.discoverServices();
            }
        }

        /**
         * 蓝牙连接成功，发送一条指令并通知连接成功.
         */
        private void sendBluetoothSuccessEvent() {
            LogUtils2.info("BleCenter", "sendBluetoothSuccessEvent()");
            // The command built by CommandBuilder is the first message sent on a new link; 4005 is
            // posted after it whether or not the send succeeded.
            String spCode = CommandBuilder.getInstance().buildBluetoothConnect();
            sendMessage(spCode);
            EventBus.getDefault().post(new EventMsg(4005, ""));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BleCenter.this.gatt = gatt;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("BleCenter", "写入数据成功");
            } else {
                Log.i("BleCenter", "写入数据失败");
            }
        }

        /**
         * 蓝牙收到消息后，回调.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BleCenter.this.gatt = gatt;
            // Each notification value is only appended here; nothing is parsed until a caller
            // polls drainMessages.
            byte[] buffer = characteristic.getValue();
            //收到的数据放入接收缓冲区
            synchronized (BleCenter.class) {
                if (buffer.length > 0) {
                    receiveBuffer.put(buffer, 0, buffer.length);
                }
            }
        }
    };

    /**
     * Set during service discovery and null until then.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Expects gatt and writeCharacteristic to be set; in this class only sendMessage calls it,
     * after its checks. It makes one write, then retries up to 5 times 20 ms apart while
     * writeCharacteristic returns false, sleeping at most about 100 ms. True only means the write
     * was accepted; the result is reported in onCharacteristicWrite.
     */
    public boolean writeValue2(final byte[] buffer) {
        //重复设置一下Characteristic的通知
        gatt.setCharacteristicNotification(this.writeCharacteristic,true);
        writeCharacteristic.setValue(buffer);  //这里的字符串是需要发送的内容
        //如果没有写成功，那么再延迟20毫秒写一遍，尝试5次,仍然无效则提示
        boolean result =gatt.writeCharacteristic(writeCharacteristic);

        int repeatTime = 0;
        LogUtils2.info("BleCenter", "writeValue() buffer.len == " + buffer.length);
        while (!result && repeatTime < 5) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            result = gatt.writeCharacteristic(writeCharacteristic);
            repeatTime += 1;
            LogUtils2.info("BleCenter", "重发消息 writeValue() repeatTime == " + repeatTime + "result == " + result);
        }

        if (!result) {
            Log.w("BleCenter", "writeValue " + buffer + " length:" + buffer.length + " result:failed");
        }

        return result;

    }

    /**
     * 发送以0结尾的消息，超过chunkSize时分包发送.
     */
    public boolean sendMessage(String message) {
        // Returns false without sending until GATT is connected and both characteristics are
        // found; serviceReady itself is not checked.
        if (gattConnected && notifyReady && writeReady) {
            synchronized (BleCenter.class) {
                if (writeCharacteristic == null) {
                    Log.w("BleCenter", "sendMessage gattCharacteristicWrite null");
                    return false;
                }
                boolean result;

                byte[] buffer = message.getBytes();
                // A trailing 0 byte marks the end of the message, so "AB" becomes 3 bytes.
                buffer = Arrays.copyOf(buffer, buffer.length + 1);
                buffer[buffer.length - 1] = 0;
                int writeTotal = 0;
                int remain = buffer.length;
                int chunk = chunkSize;
                // A terminated message shorter than chunkSize goes in one write. Otherwise it is
                // cut into chunkSize pieces, and the last piece shrinks to what remains. Example
                // with chunkSize 20 and 45 bytes: bytes 0-19, then 20-39, then chunk becomes 5 for
                // bytes 40-44, and the method returns true.
                if (remain < chunk) {
                    result = writeValue2(buffer);
                    return result;

                } else {
                    // Devide and send message.
                    while (true) {
                        result = writeValue2(Arrays.copyOfRange(buffer, writeTotal, writeTotal + chunk));
                        if (result) {
                            writeTotal += chunk;
                        } else {
                            // A failed piece stops the loop; the method returns false, and any
                            // earlier pieces have already been sent.
                            break;
                        }
                        if (writeTotal + chunk > buffer.length) {
                            chunk = buffer.length - writeTotal;
                        }
                        if (writeTotal >= buffer.length) {
                            return true;
                        }
                    }
                    return false;
                }

            }
        } else {
            return false;
        }
    }

    /**
     * 从BLE读取消息.
     */
    public int drainMessages(ArrayList<String> result) {
        // Returns the number of new bytes taken from receiveBuffer, not the number of messages;
        // each complete payload is added to result.
        synchronized (BleCenter.class) {
            receiveBuffer.flip();
            int total = receiveBuffer.remaining();
            if (total <= 0) {
                receiveBuffer.clear();
                return total;
            }

            // New bytes go in after the carried-over remainder, starting at receiveOffset.
            receiveBuffer.get(receiveBytes, receiveOffset, total);

            receiveBuffer.clear();
            byte[] byteString = new byte[total + receiveOffset];
            Arrays.fill(byteString, (byte) 0);
            int byteStringLen = 0;
            for (int index = 0; index < total + receiveOffset; index++) {
                // Both '@' and a 0 byte end a segment. A segment counts only if it is longer than
                // 4 bytes and contains MSG:, and then only the text after its last MSG: is kept.
                // Example: "xxMSG:hi@" adds "hi", while "MSG:@" is exactly 4 bytes and is dropped.
                if (receiveBytes[index] == "@".charAt(0) || receiveBytes[index] == 0) {
                    if (byteStringLen > "MSG:".length()) {
                        String line = new String(byteString, 0, byteStringLen);
                        int msgindex = line.lastIndexOf("MSG:");
                        if (msgindex != -1) {
                            result.add(line.substring(msgindex + "MSG:".length()));
                        }
                    }

                    Arrays.fill(byteString, (byte) 0);
                    byteStringLen = 0;
                } else {
                    byteString[byteStringLen++] = receiveBytes[index];
                }
            }

            // An unterminated tail is kept for the next call, starting from its first 'M' byte;
            // anything before that byte is discarded. Example: the tail "abMSG:he" is stored as
            // "MSG:he" with receiveOffset 6. A tail with no 'M' is dropped entirely.
            if (byteStringLen > 0) {
                new String(byteString);
                //未结束的消息从"M"开始留到下一次读取
                Arrays.fill(receiveBytes, (byte) 0);
                receiveOffset = 0;
                boolean messageStartDetected = false;

                for (int i = 0; i < byteStringLen; ++i) {
                    if (messageStartDetected) {
                        receiveBytes[receiveOffset++] = byteString[i];
                    } else {
                        if (byteString[i] == "MSG:".getBytes()[0] || byteString[i] == "MSG:".getBytes()[0]) {
                            receiveBytes[receiveOffset++] = byteString[i];
                            messageStartDetected = true;
                        }
                    }
                }

            } else {
                // The data ended exactly on a terminator, so nothing is carried over.
                Arrays.fill(receiveBytes, (byte) 0);
                receiveOffset = 0;
            }

            return total;
        }
    }

    public void setScanAllDevices(boolean scanAllDevices) {
        // Affects only advertisements parsed after the call; while this is on, parseScanRecord
        // never sets targetDevice.
        this.scanAllDevices = scanAllDevices;
    }
}
