package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topsmartatom.DigitalClockAtom;
import com.bralador.pqbos.topsmartatom.DigitalClockAttrib;
import com.bralador.pqcore.library.TypeX;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The view of a digital clock atom: its time as text, in milliseconds (of the day for the clock).
 * Function kind 0 clock (the time now, counting up), 1 timer (counts down from the timer seconds
 * and stops at 0), 2 stopwatch (counts up from 0 and stops at the stopwatch seconds). Display
 * style 1 shows "mm:ss", any other "HH:mm:ss". Running, it moves a second each second; auto play
 * starts it at once; stop goes back to the start value of its kind.
 */
public class DigitalClockofAtom extends TextView implements SmartClockofAtom {

	private final DigitalClockAttrib m_objAttrib;
	private final Calendar m_objCalendar = Calendar.getInstance();
	private final Handler m_objHandler = new Handler(Looper.getMainLooper());
	private final Runnable m_objTick = this::tick;
	private long m_lTime;
	private boolean m_bRunning = false;

	public DigitalClockofAtom(Context context, DigitalClockAtom atom) {
		super(context);
		m_objAttrib = (DigitalClockAttrib)atom.getAttrib();
		setGravity(Gravity.CENTER);
		GraphicLib.applyLandStyle(this, m_objAttrib);
		m_lTime = getStartTime();
		showTime();
		if (m_objAttrib.isAutoPlay()) {
			start();
		}
	}

	private long getStartTime() {
		switch (m_objAttrib.getFunctionKind()) {
		case 0:
			Calendar now = Calendar.getInstance();
			return ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND)) * 1000;
		case 1:
			return (long)(m_objAttrib.getTimerSeconds() * 1000);
		default:
			return 0;
		}
	}

	private void tick() {
		if (!m_bRunning) {
			return;
		}
		boolean bEnd;
		switch (m_objAttrib.getFunctionKind()) {
		case 0:
			m_lTime = (m_lTime + 1000) % (24 * 60 * 60 * 1000);
			bEnd = false;
			break;
		case 1:
			m_lTime = Math.max(0, m_lTime - 1000);
			bEnd = (m_lTime == 0);
			break;
		default:
			long lEnd = (long)(m_objAttrib.getStopWatchSeconds() * 1000);
			m_lTime = Math.min(lEnd, m_lTime + 1000);
			bEnd = (m_lTime >= lEnd);
		}
		showTime();
		if (bEnd) {
			m_bRunning = false;
		} else {
			m_objHandler.postDelayed(m_objTick, 1000);
		}
	}

	private void showTime() {
		long lSec = m_lTime / 1000;
		if (m_objAttrib.getDisplayStyle() == 1) {
			setText(String.format(Locale.US, "%02d:%02d", lSec / 60, lSec % 60));
		} else {
			setText(String.format(Locale.US, "%02d:%02d:%02d", lSec / 3600, lSec / 60 % 60, lSec % 60));
		}
	}

	@Override
	public void start() {
		if (!m_bRunning) {
			m_bRunning = true;
			m_objHandler.postDelayed(m_objTick, 1000);
		}
	}

	@Override
	public void pause() {
		m_bRunning = false;
		m_objHandler.removeCallbacks(m_objTick);
	}

	@Override
	public void stop() {
		pause();
		m_lTime = getStartTime();
		showTime();
	}

	@Override
	public void setTime(String strTime) {
		m_lTime = ((TypeX.toInt(strTime.substring(0, 2)) * 60L + TypeX.toInt(strTime.substring(2, 4))) * 60
				+ TypeX.toInt(strTime.substring(4, 6))) * 1000;
		showTime();
	}

	// The shown time as milliseconds (Date.getTime()).
	public void setTime(Date date) {
		m_lTime = date.getTime();
		showTime();
	}

	public long getNowTime() {
		return m_lTime;
	}

	// The view's own calendar, for callers that turn a time into a Date.
	public Calendar getCalendar() {
		return m_objCalendar;
	}
}
