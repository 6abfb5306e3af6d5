package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bralador.pqbos.topsmartatom.AnalogClockAtom;
import com.bralador.pqbos.topsmartatom.AnalogClockAttrib;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

import java.util.Calendar;

/**
 * The view of an analog clock atom: hour, minute and second hands showing the time of the
 * attributes' calendar, on the attributes' clock image, or on a drawn face when the document has
 * no such image. Running, it moves a second each second; auto play starts it at once; stop sets
 * it back to the time now.
 */
public class AnalogClockofAtom extends View implements SmartClockofAtom {

	private final AnalogClockAttrib m_objAttrib;
	private final Calendar m_objCalendar;
	private final Handler m_objHandler = new Handler(Looper.getMainLooper());
	private final Runnable m_objTick = this::tick;
	private final Paint m_objPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean m_bRunning = false;

	public AnalogClockofAtom(Context context, AnalogClockAtom atom) {
		super(context);
		m_objAttrib = (AnalogClockAttrib)atom.getAttrib();
		m_objCalendar = m_objAttrib.getCalendar();
		ObjectImage objFace = m_objAttrib.getImage(m_objAttrib.getClockImageKey());
		Bitmap bmpFace = (objFace == null) ? null : objFace.getImage();
		if (bmpFace != null) {
			setBackground(new BitmapDrawable(getResources(), bmpFace));
		}
		if (m_objAttrib.isAutoPlay()) {
			start();
		}
	}

	private void tick() {
		if (m_bRunning) {
			m_objCalendar.add(Calendar.SECOND, 1);
			invalidate();
			m_objHandler.postDelayed(m_objTick, 1000);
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
		m_objCalendar.setTimeInMillis(System.currentTimeMillis());
		invalidate();
	}

	// "HHmmss"; text that is no number throws NumberFormatException and leaves the hands as they are.
	@Override
	public void setTime(String strTime) {
		int nHour = Integer.parseInt(strTime.substring(0, 2));
		int nMinute = Integer.parseInt(strTime.substring(2, 4));
		int nSecond = Integer.parseInt(strTime.substring(4, 6));
		m_objCalendar.set(Calendar.HOUR_OF_DAY, nHour);
		m_objCalendar.set(Calendar.MINUTE, nMinute);
		m_objCalendar.set(Calendar.SECOND, nSecond);
		invalidate();
	}

	// Without a face image: a circle in the back colour with a fore-colour rim. Hands in the fore
	// colour: hour half, minute and second hands 0.8 of the radius.
	@Override
	protected void onDraw(Canvas canvas) {
		float fX = getWidth() / 2f, fY = getHeight() / 2f, fR = Math.min(fX, fY);
		if (getBackground() == null) {
			m_objPaint.setStyle(Paint.Style.FILL);
			m_objPaint.setColor(m_objAttrib.getBackColor().getRGB());
			canvas.drawCircle(fX, fY, fR - 1, m_objPaint);
		}
		m_objPaint.setStyle(Paint.Style.STROKE);
		m_objPaint.setColor(m_objAttrib.getForeColor().getRGB());
		if (getBackground() == null) {
			m_objPaint.setStrokeWidth(2);
			canvas.drawCircle(fX, fY, fR - 1, m_objPaint);
		}
		int nSecond = m_objCalendar.get(Calendar.SECOND);
		float fMinute = m_objCalendar.get(Calendar.MINUTE) + nSecond / 60f;
		float fHour = m_objCalendar.get(Calendar.HOUR) + fMinute / 60f;
		drawHand(canvas, fX, fY, fHour * 30, fR * 0.5f, fR / 8);
		drawHand(canvas, fX, fY, fMinute * 6, fR * 0.8f, fR / 14);
		drawHand(canvas, fX, fY, nSecond * 6, fR * 0.8f, 1);
	}

	// fDegree clockwise from twelve o'clock.
	private void drawHand(Canvas canvas, float fX, float fY, float fDegree, float fLength, float fWidth) {
		double dRad = Math.toRadians(fDegree);
		m_objPaint.setStrokeWidth(fWidth);
		m_objPaint.setStrokeCap(Paint.Cap.ROUND);
		canvas.drawLine(fX, fY, fX + (float)(fLength * Math.sin(dRad)), fY - (float)(fLength * Math.cos(dRad)), m_objPaint);
	}
}
