/*
 * Robolectric tests of the about and instruction screens. They follow the info button from the
 * main screen to AboutActivity, check the name and version text, open the instructions, and check
 * that the PDF asset was copied to the cache and shown as a one-page ViewPager. They also check
 * that a failed copy leaves the pager empty and that a Chinese locale gets the other PDF. The
 * waits use AppTest's idleUntil, because the copy is finished by work posted from another thread.
 */
package com.android.thermometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.thermometer.activity.AboutActivity;
import com.android.thermometer.activity.InstructionActivity;
import com.android.thermometer.activity.MainTemperatureActivity;
import com.pally.girnar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class AboutTest extends AppTest {

    @Test
    public void infoButtonLeadsToTheInstructions() throws Exception {
        MainTemperatureActivity main = launchMain();
        main.bodyTempPage.findViewById(R.id.info_imageButton).performClick();
        Intent aboutIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        // The expected version is 1.0, the versionName in this build.
        assertEquals(about.getString(R.string.app_name) + " 1.0", ((TextView) about.findViewById(R.id.about_name)).getText().toString());

        about.findViewById(R.id.about_instructions).performClick();
        Intent instructionIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), instructionIntent.getComponent().getClassName());
        ActivityController<InstructionActivity> controller = Robolectric.buildActivity(InstructionActivity.class, instructionIntent).setup();
        InstructionActivity instructions = controller.get();
        // The adapter appears only once the copy finishes, so the main looper is run until it is
        // set.
        idleUntil(() -> pagerOf(instructions).getAdapter() != null);

        File copied = new File(instructions.getCacheDir(), "instruction_en.pdf");
        try (InputStream asset = instructions.getAssets().open("instruction_en.pdf")) {
            // The cached copy must match the asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copied.toPath()));
        }
        assertEquals(1, pagerOf(instructions).getAdapter().getCount());

        // Back leaves both screens.
        instructions.onBackPressed();
        assertTrue(instructions.isFinishing());
        // clickNavigation taps the toolbar's ImageButton child, which is its back arrow.
        clickNavigation(about.findViewById(R.id.activity_main_toolbar));
        assertTrue(about.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedCopyShowsNoPagesAndTheScreenStillCloses() {
        // A folder in the copy's place makes the copy fail.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "instruction_en.pdf").mkdirs());
        ActivityController<InstructionActivity> controller = Robolectric.buildActivity(InstructionActivity.class).setup();
        idle();
        // After a failed copy the pager never gets an adapter, and the destroy below must still
        // succeed.
        assertNull(pagerOf(controller.get()).getAdapter());
        controller.pause().stop().destroy();
    }

    private static ViewPager pagerOf(InstructionActivity activity) {
        // The pager is private, so it is read by reflection.
        return field(activity, "mPdfViewPager");
    }

    @Test
    @Config(qualifiers = "zh")
    public void aChineseLocaleGetsTheChineseInstructions() {
        InstructionActivity instructions = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        idleUntil(() -> pagerOf(instructions).getAdapter() != null);

        // The zh qualifier selects instruction.pdf, and the English file is never copied.
        assertTrue(new File(instructions.getCacheDir(), "instruction.pdf").exists());
        assertFalse(new File(instructions.getCacheDir(), "instruction_en.pdf").exists());
    }
}
