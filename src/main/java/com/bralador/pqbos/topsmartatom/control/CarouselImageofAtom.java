package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.topsmartatom.CarosuelImageAtom;

import java.util.ArrayList;

/**
 * The view of the image carousel: holds the image list (image bytes, or paths) and shows one
 * image at a time; the first image added is shown. Calls from another thread run on the main one.
 */
public class CarouselImageofAtom extends ImageView {

	private final CarosuelImageAtom m_objAtom;
	private final ArrayList<Object> m_listImages = new ArrayList<>();
	private int m_nSelectedRow = -1;

	public CarouselImageofAtom(Context context, CarosuelImageAtom atom) {
		super(context);
		m_objAtom = atom;
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** Image bytes; null (a failed download) takes a place that shows no image. */
	public void addValue(byte[] bytes) {
		onMain(() -> add(bytes));
	}

	/** A project file path or an http(s) address, which is downloaded when shown. */
	public void addValue(String strPath) {
		onMain(() -> add(strPath));
	}

	public void clearImages() {
		onMain(() -> {
			m_listImages.clear();
			m_nSelectedRow = -1;
			Glide.clear(this);
			setImageDrawable(null);
		});
	}

	/** The index shown, -1 with no images. */
	public int getSelectedRow() {
		return m_nSelectedRow;
	}

	/** Shows image nIndex; an index outside the list changes nothing. */
	public void setSelectedRow(int nIndex) {
		onMain(() -> show(nIndex));
	}

	public void movePrev() {
		onMain(() -> show(m_nSelectedRow - 1));
	}

	public void moveNext() {
		onMain(() -> show(m_nSelectedRow + 1));
	}

	private void onMain(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper())
			task.run();
		else
			post(task);
	}

	private void add(Object objImage) {
		m_listImages.add(objImage);
		if (m_nSelectedRow < 0)
			show(0);
	}

	private void show(int nIndex) {
		if (nIndex < 0 || nIndex >= m_listImages.size())
			return;
		m_nSelectedRow = nIndex;
		Glide.clear(this);
		Object objImage = m_listImages.get(nIndex);
		if (objImage instanceof byte[]) {
			byte[] bytes = (byte[]) objImage;
			setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else if (objImage == null) {
			setImageDrawable(null);
		} else if (((String) objImage).matches("(?i)https?:.*")) {
			Glide.with(getContext().getApplicationContext()).load((String) objImage).into(this);
		} else {
			setImageBitmap(BitmapFactory.decodeFile(FileLib.getRealFilepath((String) objImage, m_objAtom.getProjectName())));
		}
	}
}
