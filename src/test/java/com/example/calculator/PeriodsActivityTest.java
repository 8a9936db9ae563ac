/*
 * Exercises the screen where working months and weekdays are ticked. Reset ticks all of them; Next
 * refuses to go on unless at least one month and one weekday are ticked, and otherwise stores the
 * counted work days and avgPowerCount in Main before starting ReportActivity. Each test builds a
 * fresh activity, so ticks never carry over, though Main's static fields do.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PeriodsActivityTest {

    /**
     * Kept in calendar order so loops can tick or check every box by id.
     */
    private static final int[] MONTHS = {R.id.cbJanuary, R.id.cbFebruary, R.id.cbMarch, R.id.cbApril,
            R.id.cbMay, R.id.cbJune, R.id.cbJuly, R.id.cbAugust, R.id.cbSeptember, R.id.cbOctober,
            R.id.cbNovember, R.id.cbDecember};
    private static final int[] WEEKDAYS = {R.id.cbMonday, R.id.cbTuesday, R.id.cbWednesday,
            R.id.cbThursday, R.id.cbFriday, R.id.cbSaturday, R.id.cbSunday};

    private PeriodsActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(PeriodsActivity.class).setup().get();
    }

    private CheckBox box(int id) {
        return (CheckBox) activity.findViewById(id);
    }

    @Test
    public void resetTicksEveryMonthAndWeekday() {
        activity.findViewById(R.id.btnReset).performClick();
        for (int id : MONTHS)
            assertTrue(box(id).isChecked());
        for (int id : WEEKDAYS)
            assertTrue(box(id).isChecked());
    }

    @Test
    public void nextWithoutWeekdayOrMonthAsksForDays() {
        // A weekday alone, with no month, must bring up the prompt for work days.
        box(R.id.cbMonday).setChecked(true);
        activity.findViewById(R.id.btnForward).performClick();
        assertEquals("Пожалуйста укажите дни работы",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        box(R.id.cbMonday).setChecked(false);
        // July alone, with no weekday, is refused the same way and starts no screen.
        box(R.id.cbJuly).setChecked(true);
        activity.findViewById(R.id.btnForward).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nextCountsWorkDaysAndOpensReport() {
        activity.findViewById(R.id.btnReset).performClick();
        // Every month with Monday to Friday only counts 260 work days, the figure the report tests
        // also use.
        box(R.id.cbSaturday).setChecked(false);
        box(R.id.cbSunday).setChecked(false);
        activity.findViewById(R.id.btnForward).performClick();
        assertEquals(260, Main.workDays);
        assertEquals(12, Main.avgPowerCount);
        assertEquals(ReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back closes this screen rather than opening another.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
