/*
 * Covers the device-selection screen: a spinner with a placeholder followed by the 43 catalogue
 * devices, four number fields and option boxes. Picking a device fills and locks power and current
 * and ticks its series' options. Next checks load, then power or current, then price, storing each
 * value in Main as it goes; with no device picked it searches the catalogue and shows none, one or
 * a list of matches in a dialog. The helpers type text, idle the main looper so callbacks run, and
 * read the next started screen.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    private SelectActivity activity;

    @Before
    public void open() {
        // -1 marks no device chosen; Main is static, so a value left by another test would
        // otherwise leak in.
        Main.selectedDevice = -1;
        activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private CheckBox box(int id) {
        return (CheckBox) activity.findViewById(id);
    }

    private void pick(int position) {
        ((Spinner) activity.findViewById(R.id.spinnerDevice)).setSelection(position);
        // Spinner selection callbacks are posted, so the looper must run before the fields can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the four fields, leaving a null one as it is, and taps Next. */
    private void next(String load, String power, String current, String price) {
        String[] texts = {load, power, current, price};
        int[] ids = {R.id.txtAvgDay, R.id.txtPower, R.id.txtCurrent, R.id.txtPrice};
        // A null text leaves the field as the spinner or an earlier step set it.
        for (int i = 0; i < ids.length; i++)
            if (texts[i] != null)
                type(ids[i], texts[i]);
        activity.findViewById(R.id.btnForward).performClick();
    }

    private String started() {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each screen is reported once; null means
        // nothing started.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The dialog that Next showed, after checking that it opened no screen. */
    private AlertDialog dialog() {
        assertNull(started());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Chooses a row of the list that the search showed. */
    private void choose(int row) {
        // Rows are zero-based; idling lets the click handler finish and start the next screen.
        shadowOf(dialog()).clickOnItem(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spinnerListsPlaceholderThenCatalogue() {
        Spinner spin = (Spinner) activity.findViewById(R.id.spinnerDevice);
        // 44 is the placeholder plus 43 catalogue rows.
        assertEquals(44, spin.getCount());
        assertEquals("Не выбран", spin.getItemAtPosition(0));
        assertEquals("ПЧ-1-0.4", spin.getItemAtPosition(1));
        assertEquals("ПЧ-4-315", spin.getItemAtPosition(43));
    }

    @Test
    public void pickingDeviceFillsAndLocksAndTicksByGroup() {
        // Position 18 is device 17, ПЧ-3-0.75: power and current are filled and locked, and its
        // series ticks sleep and fire only.
        pick(18);
        assertEquals("0.75", text(R.id.txtPower));
        assertEquals("1.4", text(R.id.txtCurrent));
        assertFalse(activity.findViewById(R.id.txtPower).isEnabled());
        assertFalse(box(R.id.cbHard).isEnabled());
        assertTrue(box(R.id.cbSleep).isChecked() && box(R.id.cbFire).isChecked());
        assertFalse(box(R.id.cbEncoder).isChecked() || box(R.id.cbBrake).isChecked());

        // Position 17 is device 16, rated 22 kW, whose series ticks encoder and brake instead and
        // clears the earlier ticks.
        pick(17);
        assertEquals("22", text(R.id.txtPower));
        assertTrue(box(R.id.cbEncoder).isChecked() && box(R.id.cbBrake).isChecked());
        assertFalse(box(R.id.cbSleep).isChecked() || box(R.id.cbFire).isChecked());

        type(R.id.txtPrice, "5");
        // The placeholder empties the filled fields and the typed price and unlocks them.
        pick(0);
        assertEquals("", text(R.id.txtPower) + text(R.id.txtCurrent) + text(R.id.txtPrice));
        assertTrue(activity.findViewById(R.id.txtPower).isEnabled() && box(R.id.cbHard).isEnabled());
        assertFalse(box(R.id.cbEncoder).isChecked());
    }

    @Test
    public void nextStopsAtLoadThenPowerOrCurrentThenPrice() {
        // An empty load stops Next before power is stored, so power stays 0.
        next("", "5", "", "5");
        dialog().dismiss();
        assertEquals(0, Main.power, 0);
        // Load passes but neither power nor current is given, so the price is never reached.
        next("50", "", "", "5");
        dialog().dismiss();
        assertEquals(0, Main.price, 0);
        // Current 3 and the load 50, stored as 0.5, are kept even though the missing price then
        // stops Next.
        next("50", "", "3", "");
        dialog().dismiss();
        assertEquals(3, Main.current, 0);
        assertEquals(0.5, Main.avgPowerHour, 0);
    }

    @Test
    public void nextWithPickedDeviceOpensPeriods() {
        // Position 3 is device 2; its catalogue power and price go to Main and no search runs.
        pick(3);
        next("50", null, null, "5");
        assertEquals(2, Main.selectedDevice);
        assertEquals(1.5, Main.power, 0);
        assertEquals(9800, Main.devicePrice, 0);
        assertEquals(".PeriodsActivity", started());
    }

    @Test
    public void searchFindingNothingSaysSo() {
        // No device reaches 1000 kW, so the dialog says so and selectedDevice keeps -1.
        next("50", "1000", "", "5");
        dialog();
        assertEquals(-1, Main.selectedDevice);
    }

    @Test
    public void searchFindingOneAsksThenOpensPeriods() {
        box(R.id.cbSleep).setChecked(true);
        // Exactly one device qualifies, ПЧ-4-315 at 598.3 A; its index and price are stored before
        // the positive button confirms and opens the periods screen.
        next("50", "", "550", "5");
        AlertDialog dialog = dialog();
        assertEquals(42, Main.selectedDevice);
        assertEquals(315, Main.power, 0);
        assertEquals(1147900, Main.devicePrice, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".PeriodsActivity", started());
    }

    @Test
    public void searchFindingSeveralListsOnePerGroup() {
        // 2 kW gives one row for each of the four series.
        next("50", "2", "", "5");
        CharSequence[] rows = shadowOf(dialog()).getItems();
        assertEquals(4, rows.length);
        assertTrue(rows[2].toString().startsWith("ПЧ-3-2.2  2.2"));
        choose(2);
        assertEquals(19, Main.selectedDevice);
        // The typed 2 kW is kept rather than the chosen device's 2.2 kW, while the price is parsed
        // from the catalogue text.
        assertEquals(2, Main.power, 0);
        assertEquals(Double.parseDouble(Main.devicesData.get(19).price), Main.devicePrice, 0);
        assertEquals(".PeriodsActivity", started());
    }

    @Test
    public void searchWithHardAndEncoderTakesNextMatchInGroupsOneAndTwo() {
        // With hard and encoder ticked only series one and two offer rows, each giving its 3 kW
        // device.
        box(R.id.cbHard).setChecked(true);
        box(R.id.cbEncoder).setChecked(true);
        next("50", "2", "", "5");
        CharSequence[] rows = shadowOf(dialog()).getItems();
        assertEquals(2, rows.length);
        assertTrue(rows[0].toString().startsWith("ПЧ-1-3 "));
        assertTrue(rows[1].toString().startsWith("ПЧ-2-3 "));
    }

    @Test
    public void searchMovesFoundDevicesUpPastEmptyGroups() {
        // At 4 kW one series yields nothing, so later rows move up and row 2 is device 26,
        // ПЧ-4-18.5.
        next("50", "4", "", "5");
        assertEquals(3, shadowOf(dialog()).getItems().length);
        choose(2);
        assertEquals(26, Main.selectedDevice);
    }

    @Test
    public void resetClearsAndBackCloses() {
        pick(5);
        type(R.id.txtAvgDay, "50");
        type(R.id.txtPrice, "5");
        box(R.id.cbHard).setChecked(true);
        // Reset returns the spinner to the placeholder, empties all four fields, unticks the boxes
        // and leaves the encoder box enabled.
        activity.findViewById(R.id.btnReset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinnerDevice)).getSelectedItemPosition());
        assertEquals("", text(R.id.txtAvgDay) + text(R.id.txtPower) + text(R.id.txtCurrent) + text(R.id.txtPrice));
        assertFalse(box(R.id.cbHard).isChecked() || box(R.id.cbEncoder).isChecked());
        assertTrue(box(R.id.cbEncoder).isEnabled());
        // Back closes the screen.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
