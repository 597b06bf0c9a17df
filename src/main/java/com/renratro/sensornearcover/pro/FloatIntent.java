/*
 * Builds the floating button settings: three rows (switch, summary, tap-action spinner) are
 * inserted at the top of config_table, then the preset icon buttons, five own-picture slots and
 * three sliders are wired. Every change goes through saveAndRestart, which stores the preference
 * and, only while floating_service_yn is "True", stops and starts ToucherService so that it reads
 * the new value. An own picture is picked with ACTION_PICK, using the slot number 1 to 5 as
 * request code; onActivityResult stores it as smartcover0N.jpg and selects it.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.service.ToucherService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Floating button settings: the switch (floating_service_yn) starts or stops ToucherService; the
 * tap action (float_item "0" power ... "4" notification bar), the icon (pointerIcon: a drawable id,
 * or "smartcover01" ... "smartcover05" for the user's own pictures), transparency, size and corner
 * rounding are saved for ToucherService, which is restarted after each change while it is on.
 */
public class FloatIntent extends Activity {

	/**
	 * FLOATER_BUTTONS and FLOATER_ICONS pair by index: button i saves the drawable id
	 * FLOATER_ICONS[i] as a decimal string under pointerIcon, so both arrays must keep the same
	 * length and order.
	 */
	private static final int[] FLOATER_BUTTONS = {R.id.btnRect, R.id.btnCircle, R.id.btnHandOne, R.id.btnHandTwo};
	private static final int[] FLOATER_ICONS = {R.drawable.floater_iphone, R.drawable.floater_circle, R.drawable.floater_hand_green, R.drawable.floater_hand_white};
	/**
	 * Index i holds slot i + 1. The slot number is the digit in the file name and pointerIcon
	 * value, and it is also the picture request code that onActivityResult accepts only from 1 to
	 * DIY_BUTTONS.length.
	 */
	private static final int[] DIY_BUTTONS = {R.id.btnToucher1, R.id.btnToucher2, R.id.btnToucher3, R.id.btnToucher4, R.id.btnToucher5};

	/**
	 * Every start and stop of ToucherService on this screen uses this one intent.
	 */
	private Intent intentToucher;
	/**
	 * Stays true until the spinner's first onItemSelected, so that the position restored at
	 * creation is not saved back and does not restart the service.
	 */
	private boolean isDefaultSelectionFloatItem = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.include_floating_tab);
			intentToucher = new Intent(this, ToucherService.class);
			TableLayout tableLayout = (TableLayout) findViewById(R.id.config_table);
			LayoutInflater layoutInflater = getLayoutInflater();

			TableRow tRowSwitch = (TableRow) layoutInflater.inflate(R.layout.table_row, null);
			tRowSwitch.setBackgroundResource(R.drawable.top_round_75);
			((TextView) tRowSwitch.findViewById(R.id.table_row_text)).setText(R.string.onetab_service_float_excute);
			final ImageView imageViewSwitch = (ImageView) tRowSwitch.findViewById(R.id.table_row_image_on);
			// The image shows the stored state at creation; later taps switch the image together
			// with the stored value.
			imageViewSwitch.setBackgroundResource(isOn() ? R.drawable.setting_start : R.drawable.setting_stop);
			imageViewSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The state is read from the preference at each tap, not from the image, so
					// each tap flips whatever is stored.
					if (isOn()) {
						AutoWakeLock.savePreferences(getApplicationContext(), "floating_service_yn", "False");
						imageViewSwitch.setBackgroundResource(R.drawable.setting_stop);
						stopService(intentToucher);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "floating_service_yn", "True");
						imageViewSwitch.setBackgroundResource(R.drawable.setting_start);
						startService(intentToucher);
					}
				}
			});

			TableRow tRowSummary = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, null);
			tRowSummary.setBackgroundResource(R.drawable.middle_round_empty_75);
			((TextView) tRowSummary.findViewById(R.id.table_row_text)).setText(R.string.onetab_service_float_excute_title);

			TableRow tRowItem = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, null);
			tRowItem.setBackgroundResource(R.drawable.bottom_round_75);
			((TextView) tRowItem.findViewById(R.id.table_row_covertiming_text)).setText(R.string.float_item_select_summary);
			Spinner spinnerItem = (Spinner) tRowItem.findViewById(R.id.table_row_covertiming_spinner);
			ArrayAdapter<CharSequence> arrayAdapterItem = ArrayAdapter.createFromResource(this, R.array.floatspiner, R.layout.spinner_item);
			arrayAdapterItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerItem.setAdapter(arrayAdapterItem);
			String floatItem = AutoWakeLock.getPreferences(this, "float_item");
			// An unset float_item selects position 0, the first tap action; otherwise the position
			// string that saveAndRestart wrote is parsed back.
			spinnerItem.setSelection("".equals(floatItem) ? 0 : Integer.parseInt(floatItem));
			spinnerItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The first call reports the restored position and is skipped.
					if (!isDefaultSelectionFloatItem) {
						saveAndRestart("float_item", String.valueOf(position));
					}
					// Cleared on every call, so only the first call is skipped.
					isDefaultSelectionFloatItem = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Indices 0 to 5 place these rows, with their spacers, above whatever the layout
			// already holds in config_table.
			tableLayout.addView(tRowSwitch, 0);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, null), 1);
			tableLayout.addView(tRowSummary, 2);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, null), 3);
			tableLayout.addView(tRowItem, 4);
			tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, null), 5);

			for (int i = 0; i < FLOATER_BUTTONS.length; i++) {
				// The icon is saved as the resource id's digits; the own-picture slots save
				// "smartcover0N" instead.
				final String icon = String.valueOf(FLOATER_ICONS[i]);
				findViewById(FLOATER_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						saveAndRestart("pointerIcon", icon);
					}
				});
			}
			for (int i = 0; i < DIY_BUTTONS.length; i++) {
				final int slot = i + 1;
				ImageButton button = (ImageButton) findViewById(DIY_BUTTONS[i]);
				showDiyIcon(slot);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A filled slot is selected by a tap; an empty slot opens the picker
						// instead. A long press always picks a new picture for the slot.
						if (diyFile(slot).exists()) {
							saveAndRestart("pointerIcon", "smartcover0" + slot);
						} else {
							pickPicture(slot);
						}
					}
				});
				button.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						pickPicture(slot);
						return true;
					}
				});
			}

			// Defaults and minimums per slider: transparency 255 and 0, size 100 and 20, rounding
			// 100 and 0.
			bindSeekBar(R.id.seekBarPointerBright, "seekbarPointerBrightVal", 255, 0);
			bindSeekBar(R.id.seekBarPointerSize, "seekbarPointerSizeVal", 100, 20);
			bindSeekBar(R.id.seekBarPointerDIYround, "seekbarPointerDIYRoundVal", 100, 0);
			StringUtil.listViewAnimation(tableLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isOn() {
		return "True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "floating_service_yn"));
	}

	private void saveAndRestart(String key, String value) {
		AutoWakeLock.savePreferences(getApplicationContext(), key, value);
		if (isOn()) {
			stopService(intentToucher);
			startService(intentToucher);
		}
	}

	/**
	 * A slider whose value, at least minimum, is saved under the key when the finger lifts.
	 */
	private void bindSeekBar(int seekBarId, final String key, int defaultValue, final int minimum) {
		SeekBar seekBar = (SeekBar) findViewById(seekBarId);
		String saved = AutoWakeLock.getPreferences(this, key);
		// The default is used only while nothing is saved; a saved value already meets the
		// minimum, because it was clamped before saving.
		seekBar.setProgress("".equals(saved) ? defaultValue : Integer.parseInt(saved));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saves only when the finger lifts, so dragging causes one restart rather than one
				// per step. For example, with a size minimum of 20 a slider released at 12 saves
				// "20", while the slider itself stays at 12 until the screen is opened again.
				saveAndRestart(key, String.valueOf(Math.max(minimum, seekBar.getProgress())));
			}
		});
	}

	private File diyFile(int slot) {
		// The name matches the pointerIcon value "smartcover0N" that selects this picture.
		return new File(StringUtil.getDIYfilePath(), "smartcover0" + slot + ".jpg");
	}

	private void showDiyIcon(int slot) {
		ImageButton button = (ImageButton) findViewById(DIY_BUTTONS[slot - 1]);
		if (diyFile(slot).exists()) {
			// Decodes the saved picture at full size and shows it on the slot button; an empty
			// slot shows the add icon.
			button.setImageBitmap(BitmapFactory.decodeFile(diyFile(slot).getAbsolutePath()));
		} else {
			button.setImageResource(R.drawable.add_diy_icon);
		}
	}

	private void pickPicture(int slot) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// The slot number is the request code; it returns to onActivityResult to tell which
			// slot the picture belongs to.
			startActivityForResult(intent, slot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The picked picture is kept as smartcover0N.jpg in the own icons' folder and becomes the icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores a cancelled pick, a result without a picture and any request code outside the
		// slots 1 to 5.
		if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode < 1 || requestCode > DIY_BUTTONS.length) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			File file = diyFile(requestCode);
			// Creates the folder on the first save; a picture saved earlier for the slot is
			// overwritten below.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Stores the picture as JPEG at quality 90, whatever format it was picked in.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// Refreshes the slot button before selecting the picture, so the new picture shows on
			// the screen too.
			showDiyIcon(requestCode);
			saveAndRestart("pointerIcon", "smartcover0" + requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The same zoom animation as the other settings screens.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
}
