package com.norvira.robotgameandroid.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.norvira.message.AppMessage.Request;
import com.norvira.robotgameandroid.ui.base.BluetoothState;
import com.norvira.robotgameandroid.ui.base.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import robot.Robot;

/**
 * The phone's Bluetooth radio under Robolectric (its shadows), joined to the robot stand-in: the
 * robot's advertisement reaches the app's scans, and a GATT link the app opens to it reaches the
 * robot (service discovery, writes, notifications).
 */
public final class RobotRadio {

    private final Robot robot;
    private final BluetoothDevice device;
    private final BluetoothLeScanner scanner;

    public RobotRadio(final Robot robot) {
        this.robot = robot;
        // The scan page's endless rotation would otherwise run the clock ahead on every idle.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // RobotManager is a singleton of the class loader, which Robolectric keeps from test to
        // test while each test gets a new radio: it is pointed at this test's adapter.
        RobotManager manager = RobotManager.getInstance();
        ReflectionHelpers.setField(manager, "bluetoothAdapter", null);
        ReflectionHelpers.setField(manager, "leScanner", null);
        manager.initBluetooth();
        scanner = adapter.getBluetoothLeScanner();
        device = adapter.getRemoteDevice("C0:FF:EE:00:00:01");
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(robot.gattService());
            link.setGattCallback(robot.link(gatt, link.getGattCallback()));
        });
    }

    /**
     * Ends the link and the robot. The next test gets a new event bus: Robolectric clears the main
     * looper between tests, which would strand the old bus's pending main-thread deliveries.
     */
    public void close() {
        RobotManager.getInstance().reset();
        robot.shutdown();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The robot advertises once: every scan running on the phone sees it. */
    public boolean advertise() {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(robot.advertisement()), -50, 0L);
        List<ScanCallback> scans = new ArrayList<>(shadowOf(scanner).getScanCallbacks());
        for (ScanCallback scan : scans) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return !scans.isEmpty();
    }

    /** The scan page that the app has just opened (ScanActivity.launch), created and scanning. */
    public static ActivityController<ScanActivity> openedScanPage() throws InterruptedException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, next).setup();
        // a frame passes too: pending layout passes hold the page's first tick back until then
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> scan.get().bluetoothState == BluetoothState.BLUETOOTH_SCANNING);
        return scan;
    }

    /** The robot advertises to the scanning page, then the app runs until the page closes. */
    public void connect(ActivityController<ScanActivity> scan) throws InterruptedException {
        assertTrue("the scan page scans", advertise());
        awaitLink(scan);
    }

    /** Runs the app until the scan page closes on the link's success. */
    public static void awaitLink(ActivityController<ScanActivity> scan) throws InterruptedException {
        await(() -> scan.get().isFinishing());
        assertTrue(RobotManager.getInstance().isConnected());
    }

    /** Runs the main looper (50 ms of its clock per step) until the condition holds; 15 s at most. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("waited 15 s", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The first command the robot decodes that matches (others are passed over), within 10 s. */
    public Request command(Predicate<Request> match) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Request next = robot.nextCommand(20);
            if (next != null && match.test(next)) {
                return next;
            }
        }
        throw new AssertionError("the robot received no such command");
    }
}
