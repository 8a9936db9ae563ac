/*
 * Feeds ReportActivity fixed values through Main's static fields and checks the texts it shows:
 * the device, the load, and for two alternative controls the yearly use without and with the
 * drive, the yearly saving and the payback time. The with-drive day scales 240 kWh by the cube of
 * the load and a mode factor the tests pin at 1.20 for pumps, 1.16 for fans, 1.28 for compressors
 * and 1.10 at a load of 0.95.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Figures by hand for 10 kW, 24 h a day (avgPowerCount 12 times 2), 260 days, 5 rub a kWh, a drive
 * of 689520 rub: without the drive 240 kWh a day; with it at load x, 240 * x^3 * factor.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void chosen() {
        // Tests change single fields before open(), because ReportActivity reads Main when it is
        // created.
        Main.workMode = Main.WorkMode.wmPump;
        Main.selectedDevice = 0;
        Main.power = 10;
        Main.avgPowerCount = 12;
        Main.workDays = 260;
        Main.price = 5;
        Main.devicePrice = 689520;
        // Load as a fraction of full power; 0.5 cubes to 0.125.
        Main.avgPowerHour = 0.5;
    }

    private static Activity open() {
        return Robolectric.buildActivity(ReportActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pumpAtHalfLoadAgainstBothAlternatives() {
        Activity report = open();
        // selectedDevice 0 is the first catalogue row, shown as its name, two spaces and its data
        // in brackets.
        assertEquals("ПЧ-1-0.4  ( 0.4кВт 220В 2.2А 7000руб )", text(report, R.id.txtDevice));
        assertEquals("Нагрузка в день: 50%", text(report, R.id.txtPowerDay1));
        // Valve: 240 kWh against 240 * 0.125 * 1.20 = 36 kWh a day; 689520 / 265200 = 2.6 years.
        assertEquals("Потребление в год без ПЧВ: 62400.0 кВт", text(report, R.id.txtPotrebBez1));
        assertEquals("Потребление в год с ПЧВ: 9360.0 кВт", text(report, R.id.txtPotrebS1));
        // (62400 - 9360) * 5 rub = 265200 rub a year.
        assertEquals("Экономия в год: 265200.00 руб", text(report, R.id.txtEconYear1));
        // 689520 / 265200 = 2.6 years: 2 whole years and 0.6 * 12 = 7.2, shown as 7 months.
        assertEquals("Срок окупаемости: 2 лет 7 месяцев", text(report, R.id.txtSrok1));
        // Alternative: 240 * (0.54 + 0.46 * 0.5) = 184.8 kWh a day; 689520 / 193440 = 3.56 years.
        assertEquals("Потребление в год без ПЧВ: 48048.0 кВт", text(report, R.id.txtPotrebBez2));
        // The with-drive figure is the same in both columns; only the baseline compared against
        // differs.
        assertEquals("Потребление в год с ПЧВ: 9360.0 кВт", text(report, R.id.txtPotrebS2));
        assertEquals("Экономия в год: 193440.00 руб", text(report, R.id.txtEconYear2));
        // 689520 / 193440 = 3.5645 years, and 0.5645 * 12 = 6.77 shows as 6, so months are cut
        // down, not rounded.
        assertEquals("Срок окупаемости: 3 лет 6 месяцев", text(report, R.id.txtSrok2));
    }

    @Test
    public void titleTypeAndFactorFollowWorkMode() {
        // Fan factor 1.16: 62400 * 0.125 * 1.16 = 9048.
        Main.workMode = Main.WorkMode.wmVent;
        Activity report = open();
        assertEquals("Сравнение ПЧВ с альтернативной системой управления вентилятором", report.getTitle());
        assertEquals("Эффективность ПЧВ при внедрении вместо управления заслонкой", text(report, R.id.txtType));
        assertEquals("Потребление в год с ПЧВ: 9048.0 кВт", text(report, R.id.txtPotrebS1));

        // Compressor factor 1.28: 7800 * 1.28 = 9984.
        Main.workMode = Main.WorkMode.wmCompress;
        report = open();
        assertEquals("Сравнение ПЧВ с альтернативной системой управления компрессором", report.getTitle());
        assertEquals("Эффективность ПЧВ при внедрении вместо управления клапаном", text(report, R.id.txtType));
        assertEquals("Потребление в год с ПЧВ: 9984.0 кВт", text(report, R.id.txtPotrebS1));
    }

    @Test
    public void loadFromNinetyPercentReplacesModeFactor() {
        Main.workMode = Main.WorkMode.wmCompress;
        Main.avgPowerHour = 0.95;
        // 240 * 0.857375 * 1.10 a day
        assertEquals("Потребление в год с ПЧВ: 58850.2 кВт", text(open(), R.id.txtPotrebS1));
        // At full load the with-drive figure equals the 62400 kWh without it, 240 * 1 * 260.
        Main.avgPowerHour = 1.0;
        assertEquals("Потребление в год с ПЧВ: 62400.0 кВт", text(open(), R.id.txtPotrebS1));
    }

    @Test
    public void noSavingNeverPaysBackAndBackCloses() {
        // 1.2 cubes to 1.728; at this load neither column has a positive saving, so neither pays
        // back.
        Main.avgPowerHour = 1.2;
        Activity report = open();
        assertEquals("Не окупится", text(report, R.id.txtSrok1));
        assertEquals("Не окупится", text(report, R.id.txtSrok2));
        // With no saving the economy line stays empty instead of showing a sum.
        assertEquals("", text(report, R.id.txtEconYear1));
        report.findViewById(R.id.btnBack).performClick();
        assertTrue(report.isFinishing());
    }
}
