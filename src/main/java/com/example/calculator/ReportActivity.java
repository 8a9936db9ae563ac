/*
 * Builds a two-scenario payback report for a selected drive device from inputs held in static
 * fields on Main, then writes the results into the layout's text views. onCreate reads Main, picks
 * a correction factor kk from the work mode and load, and works out daily energy with and without
 * the device. Scenario 1 takes the alternative at full power; scenario 2 scales it by a load
 * factor. It then formats payback, yearly savings and consumption. The back button closes the
 * screen.
 */
package com.example.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class ReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		
		TextView txtType = (TextView)findViewById(R.id.txtType);
		TextView txtDevice = (TextView)findViewById(R.id.txtDevice);
		TextView txtPotrebBez1 = (TextView)findViewById(R.id.txtPotrebBez1);
		TextView txtPotrebS1 = (TextView)findViewById(R.id.txtPotrebS1);
		TextView txtEconYear1 = (TextView)findViewById(R.id.txtEconYear1);
		TextView txtSrok1 = (TextView)findViewById(R.id.txtSrok1);
		TextView txtPowerDay1 = (TextView)findViewById(R.id.txtPowerDay1);
		
		TextView txtPotrebBez2 = (TextView)findViewById(R.id.txtPotrebBez2);
		TextView txtPotrebS2 = (TextView)findViewById(R.id.txtPotrebS2);
		TextView txtEconYear2 = (TextView)findViewById(R.id.txtEconYear2);
		TextView txtSrok2 = (TextView)findViewById(R.id.txtSrok2);
		TextView txtPowerDay2 = (TextView)findViewById(R.id.txtPowerDay2);
		
		
		double k1 = 1.0;
		double k2 = 1.0;
		double x = Main.avgPowerHour;
		double kk = 1.0;
		
		// Each mode sets the title, the description and its own kk; any other mode leaves kk at
		// 1.0.
		switch (Main.workMode) {
		case wmCompress:
			txtType.setText("Эффективность ПЧВ при внедрении вместо управления клапаном");
			this.setTitle("Сравнение ПЧВ с альтернативной системой управления компрессором");
			kk = 1.28;
			break;
		case wmPump:
			txtType.setText("Эффективность ПЧВ при внедрении вместо управления задвижкой");
			this.setTitle("Сравнение ПЧВ с альтернативной системой управления насосом");
			kk = 1.20;
			break;
		case wmVent:
			txtType.setText("Эффективность ПЧВ при внедрении вместо управления заслонкой");
			this.setTitle("Сравнение ПЧВ с альтернативной системой управления вентилятором");
			kk = 1.16;
			break;
		}
		
		// The load check runs after the switch and overrides the mode's kk: a load from 0.9 up to
		// but not including 1.0 gives 1.10, exactly 1.0 gives 1.0, and any other load keeps the
		// mode value.
		if (Main.avgPowerHour >= 0.9 && Main.avgPowerHour < 1.0)
			kk = 1.10;
		else if (Main.avgPowerHour == 1.0)
			kk = 1.0;
			
		
		// Daily energy scales with rated power, avgPowerCount and a fixed factor of 2.0; without
		// the device the load share is ignored.
		double powerDay1bez = Main.power * Main.avgPowerCount * 2.0;
		// With the device, energy follows the cube of the load: x = 0.5 and kk = 1.20 give 0.125 ×
		// 1.20 = 0.15 of the full-power figure.
		double powerDay1s = Main.power * x*x*x * Main.avgPowerCount * 2.0 * kk;
		
		// Payback is the device price divided by the yearly cost difference. If the drive saves
		// nothing, this is infinite or negative and the report shows "Не окупится". It must be
		// computed before k1 is reassigned below.
		double srok1 = Main.devicePrice / ( (k1 * Main.workDays * powerDay1bez * Main.price) - (k2 * Main.workDays * powerDay1s * Main.price) );
		
		double ecDay1 = (powerDay1bez - powerDay1s);
		
		// Load factor of the alternative control system
		k1 = 0.54 + (0.46 * x);
		k2 = 1;
		
		// With x = 0.5, k1 = 0.54 + 0.23 = 0.77, so the alternative uses 77% of full-power energy.
		double powerDay2bez = Main.power * k1  * Main.avgPowerCount * 2.0;
		double powerDay2s = Main.power * x*x*x * Main.avgPowerCount * 2.0 * kk;
		
		// k1 is already inside powerDay2bez, so this formula does not apply it again; k2 = 1
		// leaves the device side unscaled.
		double srok2 = Main.devicePrice / ( (Main.workDays * powerDay2bez * Main.price) - (k2 * Main.workDays * powerDay2s * Main.price) );
		
		double ecDay2 = (powerDay2bez - powerDay2s);
		
		
		DeviceData dd = Main.devicesData.get(Main.selectedDevice);
		String s = dd.name + "  ( " + dd.power + "кВт " + dd.voltage + "В " + dd.current + "А " + dd.price + "руб )"; 
		txtDevice.setText(s);
		
		
		// The load share is shown as a whole percentage, e.g. 0.75 becomes "75%".
		txtPowerDay1.setText("Нагрузка в день: " + String.format("%.0f", x*100) + "%");
		txtPowerDay2.setText("Нагрузка в день: " + String.format("%.0f", x*100) + "%");
		
		if (srok1 > 0 && !Double.isInfinite(srok1))
		{
			txtSrok1.setText("Срок окупаемости: ");
			
			// Whole years are shown only above 1. The fraction becomes months, e.g. 2.5 gives "2
			// лет 6 месяцев" and 0.5 gives only "6 месяцев"; fractions of 0.05 or less add no
			// months.
			if (srok1 > 1)
				txtSrok1.setText(txtSrok1.getText().toString() + String.format("%.0f", Math.floor(srok1)) + " лет ");
			
			double dx = srok1 - Math.floor(srok1);
			
			if (dx > 0.05)
			{
				int dm = (int) (12.0 * dx);
				if (dm > 0)
					txtSrok1.setText(txtSrok1.getText().toString() + dm + " месяцев");
			}
			
			// Yearly savings are shown only when payback is positive and finite; otherwise that
			// view keeps its layout text.
			txtEconYear1.setText("Экономия в год: " + String.format("%.2f", Main.workDays * ecDay1 * Main.price) + " руб");
		}
		else
			txtSrok1.setText("Не окупится");
		
		// Consumption figures are written whether or not the device pays back.
		txtPotrebS1.setText("Потребление в год с ПЧВ: " + String.format("%.1f", Main.workDays * powerDay1s) + " кВт");
		txtPotrebBez1.setText("Потребление в год без ПЧВ: " + String.format("%.1f", Main.workDays * powerDay1bez) + " кВт");
		
		
		if (srok2 > 0 && !Double.isInfinite(srok2))
		{
			txtSrok2.setText("Срок окупаемости: ");
			
			if (srok2 > 1)
				txtSrok2.setText(txtSrok2.getText().toString() + String.format("%.0f", Math.floor(srok2)) + " лет ");
			
			double dx = srok2 - Math.floor(srok2);
			
			if (dx > 0.05)
			{
				int dm = (int) (12.0 * dx);
				if (dm > 0)
					txtSrok2.setText(txtSrok2.getText().toString() + dm + " месяцев");
			}
			
			txtEconYear2.setText("Экономия в год: " + String.format("%.2f", Main.workDays * ecDay2 * Main.price) + " руб");
		}
		else
			txtSrok2.setText("Не окупится");
		
		
		txtPotrebS2.setText("Потребление в год с ПЧВ: " + String.format("%.1f", Main.workDays * powerDay2s) + " кВт");
		txtPotrebBez2.setText("Потребление в год без ПЧВ: " + String.format("%.1f", Main.workDays * powerDay2bez) + " кВт");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}
	
	
	/**
	 * Taking a View parameter gives this method the signature Android requires for a click handler
	 * declared in layout XML.
	 */
	public void btnBackClick(View v)
	{
		finish();
	}
	
}
