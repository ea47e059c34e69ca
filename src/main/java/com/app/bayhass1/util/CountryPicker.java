package com.app.bayhass1.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.app.bayhass1.bean.ContryBean;

import java.util.ArrayList;

/**
 * Dialog listing the countries by name in the app language; the chosen country's two-letter code
 * is written into the given field.
 */
public class CountryPicker {

	private Activity activity;

	public CountryPicker(Activity activity) {
		this.activity = activity;
	}

	public void showContrySelectionDialog(final EditText etCountry) {
		// The file is read again each time the dialog opens.
		final ArrayList<ContryBean> contryBeans = AppData.loadContries(activity);
		// ArrayAdapter shows each item's toString, so ContryBean decides the text of each row.
		ArrayAdapter<ContryBean> adapter = new ArrayAdapter<ContryBean>(activity,
				android.R.layout.simple_list_item_1, contryBeans);

		new AlertDialog.Builder(activity).setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is a position in the adapter, and the adapter holds this same list, so the
				// index matches.
				etCountry.setText(contryBeans.get(which).country_code);
				dialog.dismiss();
			}
		}).show();
	}

}
