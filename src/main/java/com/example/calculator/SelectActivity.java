/*
 * Collects average usage, power or current, and energy price, then takes a device either from the
 * spinner or by searching four fixed index ranges of the shared Main.devicesData list. Results go
 * into static fields of Main (power, current, price, avgPowerHour, selectedDevice, devicePrice)
 * before PeriodsActivity is started. The spinner listener and btnResetClick keep the form
 * consistent: picking a device fills and locks its fields, and picking the placeholder clears and
 * unlocks them. btnNextClick checks usage, then power or current, then price, and stops at the
 * first check that fails.
 */
package com.example.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Vector;

public class SelectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		
		// Any exception thrown while the spinner is built is caught and ignored, so the screen
		// still opens.
		try {
			// The placeholder sits at position 0 and device names follow in devicesData order, so
			// spinner position p maps to devicesData index p-1 throughout this class.
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adapter.add("Не выбран");
			for(int f=0; f<Main.devicesData.size(); f++)
				adapter.add(Main.devicesData.get(f).name);
			
			Spinner spin = (Spinner) findViewById(R.id.spinnerDevice);
			spin.setAdapter(adapter);
			spin.setSelection(0);
			spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					CheckBox cbHard = (CheckBox) findViewById(R.id.cbHard);
					CheckBox cbFire = (CheckBox) findViewById(R.id.cbFire);
					CheckBox cbSleep = (CheckBox) findViewById(R.id.cbSleep);
					CheckBox cbEncoder = (CheckBox) findViewById(R.id.cbEncoder);
					CheckBox cbBrake = (CheckBox) findViewById(R.id.cbBrake);
					EditText txtPower = (EditText) findViewById(R.id.txtPower);
					EditText txtCurrent = (EditText) findViewById(R.id.txtCurrent);
					
					// Position 0 is the placeholder. Any other position shows and locks the
					// device's stored power and current, so btnNextClick later parses that
					// device's own values.
					if(position > 0) {
						//В списоке выбрано конкретное оборудование
						txtPower.setText(Main.devicesData.get(position-1).power);
						txtCurrent.setText(Main.devicesData.get(position-1).current);
						cbHard.setEnabled(false);
						cbFire.setEnabled(false);
						cbSleep.setEnabled(false);
						cbEncoder.setEnabled(false);
						cbBrake.setEnabled(false);
						txtPower.setEnabled(false);
						txtCurrent.setEnabled(false);
						// Positions 18 and up map to indexes 17 onward, where group three starts
						// in btnNextClick's search (b3_offset = 17). Those devices get sleep and
						// fire checked, and earlier ones get encoder and brake instead.
						if(position > 17) {
							cbSleep.setChecked(true);
							cbFire.setChecked(true);
							cbEncoder.setChecked(false);
							cbBrake.setChecked(false);
						} else {
							cbSleep.setChecked(false);
							cbFire.setChecked(false);
							cbEncoder.setChecked(true);
							cbBrake.setChecked(true);
						}
					}
					else {
						// btnResetClick clears every field, including price and average usage, and
						// re-enables the checkboxes. It does not change the enabled state of power
						// and current, so they are re-enabled here.
						btnResetClick(null);
						txtPower.setEnabled(true);
						txtCurrent.setEnabled(true);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {}
			});
		} catch(Exception e) {
		}
	}

	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select, menu);
		return true;
	}

	/**
	 * Closes this screen without storing anything in Main.
	 */
	public void btnBackClick(View view) {
		finish();
	}
	
	public void btnNextClick(View view) {
		// Zeroed first, so an early return after a failed check leaves zeros in Main rather than
		// values from an earlier run.
		Main.power = 0;
		Main.current = 0;
		Main.price = 0;
		
		//Проверяем среднее использование электроэнергии
		double old = Main.avgPowerHour;
		// The old value is kept so the changed flag is raised only when the new value differs. An
		// unparsable field leaves 0.0.
		Main.avgPowerHour = 0.0;
		
		EditText txtAvgDay = (EditText) findViewById(R.id.txtAvgDay);
		
		try { Main.avgPowerHour = Double.parseDouble(txtAvgDay.getText().toString()); }
		catch(NumberFormatException e) {}
		// The entry is divided by 100 before it is stored; for example, 250 becomes 2.5.
		Main.avgPowerHour /= 100.0;
		
		if(Main.avgPowerHour != old)
			Main.avgPowerHourChanged = true;
		
		// Zero, negative or unparsable usage stops here, before power, current and price are read.
		if(Main.avgPowerHour <= 0) {
			Main.MsgBox("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd \ufffd\ufffd\ufffd\ufffd",
					"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", this);
			return;
		}
		
		//Проверяем Р и I
		EditText txtPower = (EditText) findViewById(R.id.txtPower);
		EditText txtCurrent = (EditText) findViewById(R.id.txtCurrent);
		
		// A parse failure leaves 0, which counts as not given. The next check passes as long as at
		// least one of power and current is above zero.
		try { Main.power = Double.parseDouble(txtPower.getText().toString()); }
		catch(NumberFormatException e) {}
		
		try { Main.current = Double.parseDouble(txtCurrent.getText().toString()); }
		catch(NumberFormatException e) {}
		
		if(Main.power<=0 && Main.current<=0) {
			Main.MsgBox("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd",
					"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", this);
			return;
		}
		
		//Проверяем цену кВт*ч
		EditText txtPrice = (EditText) findViewById(R.id.txtPrice);
		// An empty or unparsable price leaves 0 and is rejected just below.
		try { Main.price = Double.parseDouble(txtPrice.getText().toString()); }
		catch(NumberFormatException e) {}
		
		if(Main.price <= 0) {
			Main.MsgBox("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd/\ufffd",
					"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", this);
			return;
		}
		
		//Данные уже проверены, теперь нужно выбрать оборудование в Spinner или по параметрам
		Spinner spin = (Spinner) findViewById(R.id.spinnerDevice);
		// Position 0 means no device was picked, so one is searched for by the entered parameters.
		if(spin.getSelectedItemPosition() == 0) {
			//Ничего не выбрано, ищем по параметрам
			CheckBox cbHard = (CheckBox) findViewById(R.id.cbHard);
			CheckBox cbFire = (CheckBox) findViewById(R.id.cbFire);
			CheckBox cbSleep = (CheckBox) findViewById(R.id.cbSleep);
			CheckBox cbEncoder = (CheckBox) findViewById(R.id.cbEncoder);
			CheckBox cbBrake = (CheckBox) findViewById(R.id.cbBrake);
			
			boolean bFirst = true;
			double pow, current;
			
			//Группы оборудования: смещение, количество, найденный индекс
			int b1_offset = 0, b1_count = 5, b1_s_index=-1;
			
			// The groups cover devicesData indexes 0-4, 5-16, 17-25 and 26-42, so a full search
			// needs at least 43 entries. Each *_s_index stays -1 when its group yields no match.
			int b2_offset = 5, b2_count = 12, b2_s_index=-1;
			
			int b3_offset = 17, b3_count = 9, b3_s_index=-1;
			
			int b4_offset = 26, b4_count = 17, b4_s_index=-1;
			
			// Sleep or fire excludes groups one and two. Otherwise, encoder or brake excludes
			// groups three and four. With none of these checked, all four groups are searched. A
			// zero count makes that group's loop run no times.
			if(cbSleep.isChecked() || cbFire.isChecked()) {
				b1_count = b2_count = 0;
			}
			else
				if(cbEncoder.isChecked() || cbBrake.isChecked()) {
					b3_count = b4_count = 0; 
				}
			
			// Each loop takes the first entry, in list order, whose power reaches the requested
			// power. Failing that, or when no power was given, it takes the first entry whose
			// current reaches the requested current. For example, a request of 3.0 over ratings
			// 2.2, 4.0 and 5.5 picks 4.0; with cbHard checked, the first match is skipped and 5.5
			// is taken.
			for(int f=b1_offset; f<b1_offset+b1_count; f++) {
				DeviceData dd = Main.devicesData.get(f);
				
				pow = Double.parseDouble(dd.power);
				current = Double.parseDouble(dd.current);
				
				if(Main.power != 0 && pow>=Main.power) {
					if(cbHard.isChecked() && bFirst) {
						bFirst = false;
						continue;
					}
					b1_s_index = f;
					break;
				}
				else
					if(Main.current != 0 && current>=Main.current) {
						if(cbHard.isChecked() && bFirst) {
							bFirst = false;
							continue;
						}
						b1_s_index = f;
						break;
					}
			}
			
			// bFirst is reset so the cbHard skip applies once in each group, not once overall.
			bFirst = true;
			for(int f=b2_offset; f<b2_offset+b2_count; f++) {
				DeviceData dd = Main.devicesData.get(f);
				
				pow = Double.parseDouble(dd.power);
				current = Double.parseDouble(dd.current);
				
				if(Main.power != 0 && pow>=Main.power) {
					if(cbHard.isChecked() && bFirst) {
						bFirst = false;
						continue;
					}
					b2_s_index = f;
					break;
				}
				else
					if(Main.current != 0 && current>=Main.current) {
						if(cbHard.isChecked() && bFirst) {
							bFirst = false;
							continue;
						}
						b2_s_index = f;
						break;
					}
			}
			
			bFirst = true;
			for(int f=b3_offset; f<b3_offset+b3_count; f++) {
				DeviceData dd = Main.devicesData.get(f);
				
				pow = Double.parseDouble(dd.power);
				current = Double.parseDouble(dd.current);
				
				if(Main.power != 0 && pow>=Main.power) {
					if(cbHard.isChecked() && bFirst) {
						bFirst = false;
						continue;
					}
					b3_s_index = f;
					break;
				}
				else
					if(Main.current != 0 && current>=Main.current) {
						if(cbHard.isChecked() && bFirst) {
							bFirst = false;
							continue;
						}
						b3_s_index = f;
						break;
					}
			}
			
			bFirst = true;
			for(int f=b4_offset; f<b4_offset+b4_count; f++) {
				DeviceData dd = Main.devicesData.get(f);
				
				pow = Double.parseDouble(dd.power);
				current = Double.parseDouble(dd.current);
				
				if(Main.power != 0 && pow>=Main.power) {
					if(cbHard.isChecked() && bFirst) {
						bFirst = false;
						continue;
					}
					b4_s_index = f;
					break;
				}
				else
					if(Main.current != 0 && current>=Main.current) {
						if(cbHard.isChecked() && bFirst) {
							bFirst = false;
							continue;
						}
						b4_s_index = f;
						break;
					}
			}
			
			// No group produced a match, so nothing can be offered.
			if(b1_s_index == -1 && b2_s_index == -1 && b3_s_index == -1 && b4_s_index == -1) {
				Main.MsgBox("\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd",
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", this);
				return;
			}
			
			//Проверяем какие параметры не равны -1
			if(b1_s_index == -1) {
				//С1 == -1, поэтому подвигаем все
				if(b2_s_index != -1) {
					// The three blocks that start here shift the found indexes forward so that
					// matches fill b1, b2 and so on in group order, with no gaps. For example, if
					// only groups three and four matched, b1 takes group three's index and b2
					// takes group four's.
					b1_s_index = b2_s_index;
					b2_s_index = -1;
				}
				else if(b3_s_index != -1) {
					b1_s_index = b3_s_index;
					b3_s_index = -1;
				}
				else if(b4_s_index != -1) {
					b1_s_index = b4_s_index;
					b4_s_index = -1;
				}
			}
			
			if(b2_s_index == -1) {
				//С2 == -1, подвигаем все, кроме среза
				if(b3_s_index != -1) {
					b2_s_index = b3_s_index;
					b3_s_index = -1;
				}
				else if(b4_s_index != -1) {
					b2_s_index = b4_s_index;
					b4_s_index = -1;
				}
			}
			
			if(b3_s_index == -1) {
				//С3 == -1, подвигаем последний
				if(b4_s_index != -1) {
					b3_s_index = b4_s_index;
					b4_s_index = -1;
				}
			}
			
			//Если найдено больше одного оборудования, выводим окно выбора
			if(!(b2_s_index == -1)) {
				/*
				 * Определяем какой набор оборудования
				 * присутствует n - от 2 до 4
				 */
				
				Vector<String> items = new Vector<String>();
				// Two or more matches. Rows are added in b1 to b4 order and idx holds the same
				// indexes, so a tapped row number item maps to idx[item]. The -1 slots at the end
				// of idx are never reached, because a row exists only for each found index.
				DeviceData dd = Main.devicesData.get(b1_s_index);
				items.add(dd.name + "  " + dd.power + "\ufffd\ufffd\ufffd " + dd.voltage + "\ufffd "
							+dd.current + "\ufffd " + dd.price + "\ufffd\ufffd\ufffd");
				
				dd = Main.devicesData.get(b2_s_index);
				items.add(dd.name + "  " + dd.power + "\ufffd\ufffd\ufffd " + dd.voltage + "\ufffd "
						+ dd.current + "\ufffd " + dd.price + "\ufffd\ufffd\ufffd");
				
				if(!(b3_s_index == -1)) {
					dd = Main.devicesData.get(b3_s_index);
					items.add(dd.name + "  " + dd.power + "\ufffd\ufffd\ufffd " + dd.voltage + "\ufffd "
							+ dd.current + "\ufffd " + dd.price + "\ufffd\ufffd\ufffd");	
				}
				
				if(!(b4_s_index == -1)) {
					dd = Main.devicesData.get(b4_s_index);
					items.add(dd.name + "  " + dd.power + "\ufffd\ufffd\ufffd " + dd.voltage + "\ufffd "
							+ dd.current + "\ufffd " + dd.price + "\ufffd\ufffd\ufffd");	
				}
				
				final String[] data = items.toArray(new String[items.size()]);
				
				final int[] idx = new int[4];
				idx[0] = b1_s_index;
				idx[1] = b2_s_index;
				idx[2] = b3_s_index;
				idx[3] = b4_s_index;
				
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd");
				ad.setItems(data, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd: " + data[item], Toast.LENGTH_SHORT).show();
						Main.selectedDevice = idx[item];
						// A zero power means only current was entered, so the chosen device's
						// rated power is used in its place.
						if(Main.power == 0)
							Main.power = Double.parseDouble(Main.devicesData.get(Main.selectedDevice).power);
						
						Main.devicePrice =  Double.parseDouble(Main.devicesData.get(Main.selectedDevice).price);
						
						Intent intent = new Intent(getApplicationContext(),
								PeriodsActivity.class);
						startActivity(intent);
					}
				});				
				ad.setCancelable(true);
				ad.create().show();
				
				return;
			}
			else
				//Определено только одно оборудование, вызываем дочернее окно
			{
				// Exactly one match. Selection, power and device price are stored before the
				// dialog is shown, so cancelling keeps them in Main and stays on this screen.
				Main.selectedDevice = b1_s_index;
				if(Main.power == 0)
					Main.power = Double.parseDouble(Main.devicesData.get(Main.selectedDevice).power);
			
				Main.devicePrice =  Double.parseDouble(Main.devicesData.get(Main.selectedDevice).price);
				DeviceData dd = Main.devicesData.get(b1_s_index);
				final String title = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd";
				final String message = dd.name + "  " + dd.power + "\ufffd\ufffd\ufffd " + dd.voltage + "\ufffd "
						+ dd.current + "\ufffd " + dd.price + "\ufffd\ufffd\ufffd";
				final String button1String = "\ufffd\ufffd";
				
				AlertDialog.Builder ad = new AlertDialog.Builder(this);							
				ad.setTitle(title);
				ad.setMessage(message);
				
				// Only the positive button moves on to PeriodsActivity; the cancel listener does
				// nothing.
				ad.setPositiveButton(button1String, new DialogInterface.OnClickListener() {
	    	        public void onClick(DialogInterface dialog, int arg1) {
	    	        	Intent intent = new Intent(getApplicationContext(),
							PeriodsActivity.class);
	    	        	startActivity(intent);
	    	        }
	    	    });
				
				ad.setCancelable(true);
				ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
				ad.create().show();
				
				return;
			}
		}
		else {
			//Вызываем следующее окно, так как выбрано конкретное оборудование в Spinner
			Main.selectedDevice = spin.getSelectedItemPosition() - 1;

			// selectedDevice was taken as spinner position minus one, matching the adapter layout
			// in onCreate. Power falls back to the device's rating when none was entered.
			if(Main.power == 0)
				Main.power = Double.parseDouble(Main.devicesData.get(Main.selectedDevice).power);
			
			Main.devicePrice =  Double.parseDouble(Main.devicesData.get(Main.selectedDevice).price);
	
			Intent intent = new Intent(getApplicationContext(),
					PeriodsActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Returns the form to its blank state. The spinner listener calls it with a null view, which
	 * is not used.
	 */
	public void btnResetClick(View view) {
		CheckBox cbHard = (CheckBox) findViewById(R.id.cbHard);
		CheckBox cbFire = (CheckBox) findViewById(R.id.cbFire);
		CheckBox cbSleep = (CheckBox) findViewById(R.id.cbSleep);
		CheckBox cbEncoder = (CheckBox) findViewById(R.id.cbEncoder);
		CheckBox cbBrake = (CheckBox) findViewById(R.id.cbBrake);
		Spinner spin = (Spinner) findViewById(R.id.spinnerDevice);
		EditText txtPower = (EditText) findViewById(R.id.txtPower);
		EditText txtCurrent = (EditText) findViewById(R.id.txtCurrent);
		EditText txtPrice = (EditText) findViewById(R.id.txtPrice);
		EditText txtAvgDay = (EditText) findViewById(R.id.txtAvgDay);
		
		// Puts the spinner back on the placeholder. The enabled state of txtPower and txtCurrent
		// is left unchanged here.
		spin.setSelection(0);
		cbHard.setEnabled(true);
		cbFire.setEnabled(true);
		cbSleep.setEnabled(true);
		cbEncoder.setEnabled(true);
		cbBrake.setEnabled(true);
		txtPower.setText("");
		txtCurrent.setText("");
		txtPrice.setText("");
		txtAvgDay.setText("");
		cbHard.setChecked(false);
		cbFire.setChecked(false);
		cbSleep.setChecked(false);
		cbEncoder.setChecked(false);
		cbBrake.setChecked(false);
	}

}
