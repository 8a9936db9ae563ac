/*
 * Drives the app through Robolectric as a user would. The first test taps each launcher button and
 * checks both the mode left in Main.workMode and the screen it asks to start. The second walks
 * from the launcher through device selection and work periods to the report. follow() turns the
 * intent an activity last started into a running activity, so each step builds on the one before,
 * and the static Main fields carry the choices between screens.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonSetsModeAndOpensSelection() {
        // The launch intent comes from the manifest, which checks that MainActivity really is the
        // declared launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.calculator");
        Activity start = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int[] buttons = {R.id.buttonVents, R.id.buttonComps, R.id.buttonPump};
        Main.WorkMode[] modes = {Main.WorkMode.wmVent, Main.WorkMode.wmCompress, Main.WorkMode.wmPump};
        for (int i = 0; i < buttons.length; i++) {
            // Taps go vent, compressor, pump, so each pass must change the mode left by the one
            // before; getNextStartedActivity consumes the intent, so each pass sees only its own.
            start.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], Main.workMode);
            assertEquals(SelectActivity.class.getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Starts the screen that the given one opened last. */
    private static Activity follow(Activity from) {
        // The same intent is passed on so its extras reach the new screen; a class that cannot be
        // found becomes a test failure.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fanFromLauncherToReport() {
        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.buttonVents).performClick();
        Activity select = follow(start);
        ((Spinner) select.findViewById(R.id.spinnerDevice)).setSelection(6);
        // Position 6 is catalogue entry 5, ПЧ-2-0.4, because position 0 is the placeholder; idling
        // delivers the selection callback before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) select.findViewById(R.id.txtAvgDay)).setText("50");
        ((EditText) select.findViewById(R.id.txtPrice)).setText("5");
        select.findViewById(R.id.btnForward).performClick();
        Activity periods = follow(select);
        // Reset ticks every month and weekday, giving 365 work days.
        periods.findViewById(R.id.btnReset).performClick();
        periods.findViewById(R.id.btnForward).performClick();
        Activity report = follow(periods);
        // ПЧ-2-0.4, 0.4 kW: 9.6 kWh a day without the drive, 9.6 * 0.125 * 1.16 with it, 365 days
        assertEquals("ПЧ-2-0.4  ( 0.4кВт 380В 0.8А 7200руб )",
                ((TextView) report.findViewById(R.id.txtDevice)).getText().toString());
        // 9.6 * 0.125 * 1.16 = 1.392 kWh a day, times 365 is 508.08, shown to one decimal.
        assertEquals("Потребление в год с ПЧВ: 508.1 кВт",
                ((TextView) report.findViewById(R.id.txtPotrebS1)).getText().toString());
    }
}
