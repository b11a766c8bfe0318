package c.a.a;

import android.content.Context;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

/**
 * Stand-in for the vendor's USB serial driver jar, which no registry serves. It drives no
 * hardware: one thermometer is taken as attached, and it answers each written command with the
 * frame held in {@link #reply} (null: it answers nothing), which a test or a run sets.
 */
public class a_2 {
    public static volatile byte[] reply;

    /** The opened device; not null once c() found it. */
    public Object g;

    private final UsbManager usbManager;
    private boolean connected;
    private byte[] pending = new byte[0];

    public a_2(UsbManager usbManager, Context context, String permissionAction) {
        this.usbManager = usbManager;
    }

    /** Whether the system offers USB host. */
    public boolean g() {
        return usbManager != null;
    }

    /** Asks the permission for the device: 0 when granted. */
    public int d() {
        return 0;
    }

    /** Opens the device list: 0 when a device was found. */
    public int c() {
        g = "thermometer";
        return 0;
    }

    /** Initialises the UART. */
    public boolean f() {
        connected = g != null;
        return connected;
    }

    /** Sets baud rate, data bits, stop bits, parity and flow control. */
    public boolean e(int baudRate, byte dataBits, byte stopBits, byte parity, byte flowControl) {
        return connected;
    }

    public boolean B() {
        return connected;
    }

    /** Writes length bytes and queues the answer; returns the count written. */
    public synchronized int h(byte[] data, int length) {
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
    public int b(byte[] buffer, int length) {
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
    public synchronized void a() {
        connected = false;
        g = null;
        pending = new byte[0];
    }
}
