/*
 * Screen where the user ticks the months and weekdays of operation, which are turned into an
 * estimated yearly count of working days. Next reads all nineteen checkboxes and stores the
 * estimate in Main.workDays, along with Main.avgPowerCount. If the estimate is zero it shows an
 * error dialog through Main.MsgBox; otherwise it starts ReportActivity, which can read the values
 * from Main's static fields. Reset ticks every box again, and Back closes this screen.
 */
package com.example.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

public class PeriodsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every checkbox id looked up below; a missing one makes
        // findViewById return null and the click handlers throw.
        setContentView(R.layout.activity_periods);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.periods, menu);
        return true;
    }

    /**
     * Closes this screen without touching Main's fields.
     */
    public void btnBackClick(View view) {
        finish();
    }

    /**
     * Only how many boxes are ticked matters, not which ones: ticking June alone gives the same
     * result as ticking January alone.
     */
    public void btnNextClick(View view) {
        CheckBox cbJanuary = (CheckBox) findViewById(R.id.cbJanuary);
        CheckBox cbFebruary = (CheckBox) findViewById(R.id.cbFebruary);
        CheckBox cbMarch = (CheckBox) findViewById(R.id.cbMarch);
        CheckBox cbApril = (CheckBox) findViewById(R.id.cbApril);
        CheckBox cbMay = (CheckBox) findViewById(R.id.cbMay);
        CheckBox cbJune = (CheckBox) findViewById(R.id.cbJune);
        CheckBox cbJuly = (CheckBox) findViewById(R.id.cbJuly);
        CheckBox cbAugust = (CheckBox) findViewById(R.id.cbAugust);
        CheckBox cbSeptember = (CheckBox) findViewById(R.id.cbSeptember);
        CheckBox cbOctober = (CheckBox) findViewById(R.id.cbOctober);
        CheckBox cbNovember = (CheckBox) findViewById(R.id.cbNovember);
        CheckBox cbDecember = (CheckBox) findViewById(R.id.cbDecember);
        CheckBox cbMonday = (CheckBox) findViewById(R.id.cbMonday);
        CheckBox cbTuesday = (CheckBox) findViewById(R.id.cbTuesday);
        CheckBox cbWednesday = (CheckBox) findViewById(R.id.cbWednesday);
        CheckBox cbThursday = (CheckBox) findViewById(R.id.cbThursday);
        CheckBox cbFriday = (CheckBox) findViewById(R.id.cbFriday);
        CheckBox cbSaturday = (CheckBox) findViewById(R.id.cbSaturday);
        CheckBox cbSunday = (CheckBox) findViewById(R.id.cbSunday);

        int iDays = 0;
        if (cbSunday.isChecked()) iDays++;
        if (cbMonday.isChecked()) iDays++;
        if (cbTuesday.isChecked()) iDays++;
        if (cbWednesday.isChecked()) iDays++;
        if (cbThursday.isChecked()) iDays++;
        if (cbFriday.isChecked()) iDays++;
        if (cbSaturday.isChecked()) iDays++;

        // iDays ranges from 0 to 7 and iMonth from 0 to 12. The estimate below multiplies them by
        // the weeks-per-month factor and truncates. For example, 5 weekdays over 12 months gives 5
        // × 4.348 × 12 = 260.88, stored as 260.
        int iMonth = 0;
        if (cbDecember.isChecked()) iMonth++;
        if (cbJanuary.isChecked()) iMonth++;
        if (cbFebruary.isChecked()) iMonth++;
        if (cbMarch.isChecked()) iMonth++;
        if (cbApril.isChecked()) iMonth++;
        if (cbMay.isChecked()) iMonth++;
        if (cbJune.isChecked()) iMonth++;
        if (cbJuly.isChecked()) iMonth++;
        if (cbAugust.isChecked()) iMonth++;
        if (cbSeptember.isChecked()) iMonth++;
        if (cbOctober.isChecked()) iMonth++;
        if (cbNovember.isChecked()) iMonth++;

        // average number of weeks per month is about 4.348
        Main.workDays = (int)(iDays * 4.348 * iMonth);
        // Set on every press, before the check below, so it is already 12 even when the error
        // dialog appears instead of the next screen.
        Main.avgPowerCount = 12;

        // Zero happens exactly when no weekday or no month is ticked, since the smallest non-zero
        // product, 1 × 4.348 × 1, truncates to 4.
        if (Main.workDays == 0)
            Main.MsgBox("Пожалуйста укажите дни работы", "Ошибка", this);
        else
        {
            // показать следующее окно
            Intent intent = new Intent(this, ReportActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Restores the default of every month and weekday ticked; pressing Next afterwards yields 7 ×
     * 4.348 × 12 = 365.232, stored as 365. It writes nothing to Main until Next is pressed.
     */
    public void btnResetClick(View view) {
        CheckBox cbJanuary = (CheckBox) findViewById(R.id.cbJanuary);
        CheckBox cbFebruary = (CheckBox) findViewById(R.id.cbFebruary);
        CheckBox cbMarch = (CheckBox) findViewById(R.id.cbMarch);
        CheckBox cbApril = (CheckBox) findViewById(R.id.cbApril);
        CheckBox cbMay = (CheckBox) findViewById(R.id.cbMay);
        CheckBox cbJune = (CheckBox) findViewById(R.id.cbJune);
        CheckBox cbJuly = (CheckBox) findViewById(R.id.cbJuly);
        CheckBox cbAugust = (CheckBox) findViewById(R.id.cbAugust);
        CheckBox cbSeptember = (CheckBox) findViewById(R.id.cbSeptember);
        CheckBox cbOctober = (CheckBox) findViewById(R.id.cbOctober);
        CheckBox cbNovember = (CheckBox) findViewById(R.id.cbNovember);
        CheckBox cbDecember = (CheckBox) findViewById(R.id.cbDecember);
        CheckBox cbMonday = (CheckBox) findViewById(R.id.cbMonday);
        CheckBox cbTuesday = (CheckBox) findViewById(R.id.cbTuesday);
        CheckBox cbWednesday = (CheckBox) findViewById(R.id.cbWednesday);
        CheckBox cbThursday = (CheckBox) findViewById(R.id.cbThursday);
        CheckBox cbFriday = (CheckBox) findViewById(R.id.cbFriday);
        CheckBox cbSaturday = (CheckBox) findViewById(R.id.cbSaturday);
        CheckBox cbSunday = (CheckBox) findViewById(R.id.cbSunday);

        cbJanuary.setChecked(true);
        cbFebruary.setChecked(true);
        cbMarch.setChecked(true);
        cbApril.setChecked(true);
        cbMay.setChecked(true);
        cbJune.setChecked(true);
        cbJuly.setChecked(true);
        cbAugust.setChecked(true);
        cbSeptember.setChecked(true);
        cbOctober.setChecked(true);
        cbNovember.setChecked(true);
        cbDecember.setChecked(true);
        cbMonday.setChecked(true);
        cbTuesday.setChecked(true);
        cbWednesday.setChecked(true);
        cbThursday.setChecked(true);
        cbFriday.setChecked(true);
        cbSaturday.setChecked(true);
        cbSunday.setChecked(true);
    }
}
