/*
 * Stores the tapped button's work mode in the shared static Main.workMode and then opens
 * SelectActivity, so every later screen reads the mode chosen here; onCreate only shows the
 * layout.
 */
package com.example.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/**
 * Launcher: picks the work mode that ReportActivity compares and opens the device selection.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void buttonPumpClick(View view) {
		select(Main.WorkMode.wmPump);
	}

	public void buttonVentsClick(View view) {
		select(Main.WorkMode.wmVent);
	}

	public void buttonCompsClick(View view) {
		select(Main.WorkMode.wmCompress);
	}

	/**
	 * The mode is written before startActivity so that the screens started from here already see
	 * it; a later tap simply overwrites it.
	 */
	private void select(Main.WorkMode mode) {
		Main.workMode = mode;
		Intent intent = new Intent(this, SelectActivity.class);
		startActivity(intent);
	}
}
