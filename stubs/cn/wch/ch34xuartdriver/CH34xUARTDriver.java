package cn.wch.ch34xuartdriver;

import android.content.Context;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

/**
 * Stand-in for the vendor's USB serial driver jar, which no registry serves. It drives no
 * hardware: one thermometer is taken as attached, and it answers each written command with the
 * frame held in {@link #reply} (null: it answers nothing), which a test or a run sets.
 */
public class CH34xUARTDriver {
    public static volatile byte[] reply;

    /** The opened device; not null once ResumeUsbList() found it. */
    public Object mDeviceConnection;

    private final UsbManager usbManager;
    private boolean connected;
    private byte[] pending = new byte[0];

    public CH34xUARTDriver(UsbManager usbManager, Context context, String permissionAction) {
        this.usbManager = usbManager;
    }

    /** Whether the system offers USB host. */
    public boolean UsbFeatureSupported() {
        return usbManager != null;
    }

    /** Asks the permission for the device: 0 when granted. */
    public int ResumeUsbPermission() {
        return 0;
    }

    /** Opens the device list: 0 when a device was found. */
    public int ResumeUsbList() {
        mDeviceConnection = "thermometer";
        return 0;
    }

    /** Initialises the UART. */
    public boolean UartInit() {
        connected = mDeviceConnection != null;
        return connected;
    }

    /** Sets baud rate, data bits, stop bits, parity and flow control. */
    public boolean SetConfig(int baudRate, byte dataBits, byte stopBits, byte parity, byte flowControl) {
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Writes length bytes and queues the answer; returns the count written. */
    public synchronized int WriteData(byte[] data, int length) {
        if (!connected) {
            return -1;
        }
        byte[] answer = reply;
        if (answer != null) {
            byte[] queued = Arrays.copyOf(pending, pending.length + answer.length);
            System.arraycopy(answer, 0, queued, pending.length, answer.length);
            pending = queued;
        }
        return length;
    }

    /**
     * Reads at most length bytes of the answer; with none waiting it waits a little and returns 0.
     */
    public int ReadData(byte[] buffer, int length) {
        synchronized (this) {
            if (pending.length > 0) {
                int count = Math.min(length, pending.length);
                System.arraycopy(pending, 0, buffer, 0, count);
                pending = Arrays.copyOfRange(pending, count, pending.length);
                return count;
            }
        }
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    /** Closes the device. */
    public synchronized void CloseDevice() {
        connected = false;
        mDeviceConnection = null;
        pending = new byte[0];
    }
}
