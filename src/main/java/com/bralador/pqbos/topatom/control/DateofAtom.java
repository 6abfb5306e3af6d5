package com.bralador.pqbos.topatom.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Attrib;

import java.util.Calendar;
import java.util.Locale;

// The control of a date atom: shows the value ("yyyy-MM-dd"); a click picks a new date.
public class DateofAtom extends android.widget.TextView {

	private final Atom m_objAtom;

	public DateofAtom(Context context, Atom atom) {
		super(context);
		m_objAtom = atom;
		setText(atom.getValue());
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker();
			}
		});
	}

	// Re-applies colours and font of the attrib.
	public void setLandStyle(Attrib attrib) {
		GraphicLib.applyLandStyle(this, attrib);
	}

	// Starts at the shown date, or today when the value is no date.
	private void showPicker() {
		Calendar cal = Calendar.getInstance();
		String strValue = m_objAtom.getValue();
		if (strValue != null && strValue.matches("\\d{4}-\\d{2}-\\d{2}")) {
			cal.set(Integer.parseInt(strValue.substring(0, 4)), Integer.parseInt(strValue.substring(5, 7)) - 1,
					Integer.parseInt(strValue.substring(8, 10)));
		}
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int nYear, int nMonth, int nDay) {
				String strDate = String.format(Locale.US, "%04d-%02d-%02d", nYear, nMonth + 1, nDay);
				setText(strDate);
				m_objAtom.setValue(strDate);
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}
}
