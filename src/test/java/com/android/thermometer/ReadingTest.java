/*
 * Exercises reading the thermometer end to end. A test sets the static CH34xUARTDriver.reply to a
 * frame, taps a page's test button or presses a volume key, and idles until the activity's
 * bodyPending or objectPending flag clears. It then checks the gauge text, the activity's
 * temperature info, the stored rows and the unit preference. The gauge text and arc geometry are
 * read from private fields through field. Frames are built byte by byte with a Modbus CRC16, so
 * tests can also send malformed replies.
 */
package com.android.thermometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.thermometer.activity.MainTemperatureActivity;
import com.android.thermometer.activity.ThermometerApplication;
import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.entity.DraftDBEntity;
import com.kyleduo.switchbutton.SwitchButton;
import com.pally.girnar.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import app.util.TemperatureUtils;

public class ReadingTest extends AppTest {

    /** The thermometer's answer: object and body in tenths of a degree, then the Modbus CRC16. */
    static byte[] frame(int objectTenths, int bodyTenths) {
        // Header bytes F0 04 06 00 00, then each value big-endian in two bytes, then room for the
        // CRC. For example frame(253, 366) gives 00 FD for object and 01 6E for body, which the
        // app reads as 25.3 and 36.6.
        return withCrc(new byte[]{(byte) 0xF0, 0x04, 0x06, 0x00, 0x00, (byte) (objectTenths >> 8), (byte) objectTenths,
                (byte) (bodyTenths >> 8), (byte) bodyTenths, 0, 0});
    }

    /** Writes the Modbus CRC16 of the frame's other bytes into its last two. */
    private static byte[] withCrc(byte[] frame) {
        // The CRC starts at 0xFFFF and is shifted right one bit at a time. It is XORed with the
        // reflected polynomial 0xA001 whenever the bit shifted out is 1, covering every byte
        // except the last two.
        int crc = 0xFFFF;
        for (int i = 0; i < frame.length - 2; i++) {
            crc ^= frame[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) == 1 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // The low byte goes first, and the fixed indices 9 and 10 match the 11-byte frames that
        // frame builds.
        frame[9] = (byte) crc;
        frame[10] = (byte) (crc >> 8);
        return frame;
    }

    private static String bodyText(MainTemperatureActivity activity) {
        return field(activity.bodyTempPage.findViewById(R.id.arc_progress), "displayText");
    }

    private static String objectText(MainTemperatureActivity activity) {
        return field(activity.objectTempPage.findViewById(R.id.object_arc_progress), "valueText");
    }

    /** The colour at the middle of the gauge's arc stroke, at degrees clockwise from 3 o'clock. */
    private static int arcPixel(Bitmap drawn, View bar, double degrees) {
        float center = field(bar, "centerX");
        // The gauge stores its diameter as an int, so the field is cast before halving to get the
        // stroke radius.
        float radius = (int) field(bar, "diameter") / 2f;
        // Screen y grows downward, so angles turn clockwise from 3 o'clock. centerX is used for
        // both coordinates, which puts the arc centre at an equal x and y.
        return drawn.getPixel((int) (center + radius * Math.cos(Math.toRadians(degrees))),
                (int) (center + radius * Math.sin(Math.toRadians(degrees))));
    }

    private List<DraftDBEntity> records(MainTemperatureActivity activity) {
        return DaoManager.queryAllDraftDBEntity(activity);
    }

    /** Taps a page's test button with the thermometer set to answer frame, until the answer is handled. */
    private void measure(MainTemperatureActivity activity, boolean body, byte[] frame) {
        // The driver hands back this frame on its next read, so the reply must be set before the
        // tap sends the request.
        cn.wch.ch34xuartdriver.CH34xUARTDriver.reply = frame;
        (body ? activity.bodyTempPage : activity.objectTempPage).findViewById(R.id.TestButton).performClick();
        // The tap only starts the read, so the looper is run until the page's pending flag drops,
        // meaning the answer has been handled.
        idleUntil(() -> !(Boolean) field(activity, body ? "bodyPending" : "objectPending"));
    }

    /** Taps the body page's test button with the thermometer set to answer chunk, until it is read. */
    private void sendUnreadable(MainTemperatureActivity activity, byte[] chunk) {
        cn.wch.ch34xuartdriver.CH34xUARTDriver.reply = chunk;
        activity.bodyTempPage.findViewById(R.id.TestButton).performClick();
        // An unreadable chunk never clears a pending flag, so the wait is on the driver's pending
        // buffer emptying instead.
        idleUntil(() -> ((byte[]) field(ThermometerApplication.driver, "pending")).length == 0);
        // One more idle lets anything posted after the read run before the test asserts that
        // nothing changed.
        idle();
    }

    private void measureBody(MainTemperatureActivity activity, byte[] frame, String expectedText) {
        measure(activity, true, frame);
        assertEquals(expectedText, bodyText(activity));
    }

    @Test
    public void bodyReadingIsShownAndStoredWithItsLevel() {
        MainTemperatureActivity activity = launchMain();
        measureBody(activity, frame(253, 366), "36.6°C");

        List<DraftDBEntity> stored = records(activity);
        assertEquals(1, stored.size());
        assertEquals("36.6", stored.get(0).getTempValue());
        assertEquals(2, stored.get(0).getLevel());
        // A single body measurement also updates the object info from the same frame: 366 gives
        // body 36.6 and 253 gives object 25.3.
        assertEquals(36.6f, activity.bodyTempInfo.upper, 0.001f);
        assertEquals(25.3f, activity.objectTempInfo.upper, 0.001f);

        // A volume key measures too on the body page.
        cn.wch.ch34xuartdriver.CH34xUARTDriver.reply = frame(253, 390);
        // The key is passed straight to onKeyDown, and the wait is on the new text 39.0°C because
        // no pending flag is polled here.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idleUntil(() -> "39.0°C".equals(bodyText(activity)));
        assertEquals(2, records(activity).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void objectReadingIsShownClampedAndNotStored() {
        MainTemperatureActivity activity = launchMain();
        measure(activity, false, frame(253, 366));
        assertEquals("25.3°C", objectText(activity));

        measure(activity, false, frame(750, 366));
        // 750 tenths is 75.0, but the object gauge shows 60.0, so object readings are clamped at
        // 60.
        assertEquals("60.0°C", objectText(activity));
        // The full arc runs through the layout's colours: blue where it starts, red near its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View bar = activity.objectTempPage.findViewById(R.id.object_arc_progress);
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // At 150° the sample lies in the lower left where the arc begins, and at 40° in the lower
        // right near its end.
        int start = arcPixel(drawn, bar, 150);
        int end = arcPixel(drawn, bar, 40);
        assertTrue(Color.blue(start) > Color.red(start));
        assertTrue(Color.red(end) > Color.blue(end));
        assertEquals(0, records(activity).size());
        // The object reading left the body gauge at its initial 0°C, so neither display nor
        // storage picked up the body value.
        assertEquals("0°C", bodyText(activity));
    }

    @Test
    public void theUnitSwitchStoresTheUnitAndRedrawsTheLastReading() {
        MainTemperatureActivity activity = launchMain();
        measureBody(activity, frame(253, 366), "36.6°C");

        ((SwitchButton) activity.bodyTempPage.findViewById(R.id.temperature_switchbutton)).setChecked(true);
        // Checking the switch stores Fahrenheit and redraws the last body reading at once: 36.6 ×
        // 9 / 5 + 32 = 97.88, shown as 97.9°F.
        assertTrue(TemperatureUtils.isFahrenheit(activity));
        assertEquals("97.9°F", bodyText(activity));

        // Tab tag 1 is the object page, which reads the same stored unit: 25.0 °C becomes 77.0°F.
        activity.findViewById(R.id.bottom_tabview).findViewWithTag(1).performClick();
        idle();
        measure(activity, false, frame(250, 366));
        assertEquals("77.0°F", objectText(activity));
        ((SwitchButton) activity.objectTempPage.findViewById(R.id.temperature_switchbutton)).setChecked(false);
        // Unchecking on the object page turns the shared preference back to Celsius and redraws
        // 25.0°C.
        assertEquals("25.0°C", objectText(activity));
        assertEquals(false, TemperatureUtils.isFahrenheit(activity));
    }

    @Test
    public void pluggingAndUnpluggingTurnTheScreen() {
        MainTemperatureActivity activity = launchMain();

        // A detach broadcast turns the screen to portrait, and an attach turns it to reverse
        // portrait; each needs an idle before the requested orientation changes.
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void frameRules() {
        MainTemperatureActivity activity = launchMain();
        String retest = activity.getString(R.string.please_retest);

        // Masks: the high bytes keep bits 0xE7 (body) and 0x9F (object).
        measureBody(activity, frame(0x6000 | 253, 0x1800 | 366), "36.6°C");
        // Body high byte 0x19 & 0xE7 gives 0x01, and object high byte 0x60 & 0x9F gives 0x00, so
        // the extra bits do not change 366 or 253.
        assertEquals(25.3f, activity.objectTempInfo.upper, 0.001f);

        // A wrong CRC or header, or a lone byte, is no reading: the last one stays, nothing is
        // stored, and the reply that follows is still read.
        byte[] badCrc = frame(253, 390);
        // Flipping one bit of the CRC high byte leaves an otherwise valid frame with a checksum
        // that does not match.
        badCrc[10] ^= 1;
        sendUnreadable(activity, badCrc);
        byte[] badHeader = frame(253, 390);
        // The CRC is recomputed after the header change, so only the header is wrong.
        badHeader[0] = (byte) 0xF1;
        sendUnreadable(activity, withCrc(badHeader));
        // A single F0 byte is a correct header start but too short to be a frame.
        sendUnreadable(activity, new byte[]{(byte) 0xF0});
        assertEquals("36.6°C", bodyText(activity));
        assertEquals(36.6f, activity.bodyTempInfo.upper, 0.001f);
        assertEquals(1, records(activity).size());

        // Outside 33 to 43 °C the bar asks to retest and nothing is stored; both bounds are taken.
        measureBody(activity, frame(253, 329), retest);
        // 32.9 and 43.1 sit one tenth outside the range and are rejected, while 33.0 and 43.0 on
        // the bounds are shown and stored.
        measureBody(activity, frame(253, 431), retest);
        assertEquals(1, records(activity).size());
        measureBody(activity, frame(253, 330), "33.0°C");
        measureBody(activity, frame(253, 430), "43.0°C");

        // Levels: below 37.3 is 2, below 38.5 is 3, above is 4.
        measureBody(activity, frame(253, 372), "37.2°C");
        measureBody(activity, frame(253, 373), "37.3°C");
        measureBody(activity, frame(253, 384), "38.4°C");
        measureBody(activity, frame(253, 385), "38.5°C");
        // The stored rows come back in the order measured: 36.6, 33.0, 43.0, 37.2, 37.3, 38.4,
        // 38.5. The 38.5 reading gets level 4, so level 3 covers 37.3 to 38.4.
        List<DraftDBEntity> stored = records(activity);
        int[] levels = new int[stored.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = stored.get(i).getLevel();
        }
        assertArrayEquals(new int[]{2, 2, 4, 2, 3, 3, 4}, levels);
    }
}
