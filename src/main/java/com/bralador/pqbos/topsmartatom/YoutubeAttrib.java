package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;

// Attributes of a YouTube player atom: auto play, repeat, control bar and the video ids it plays.
public class YoutubeAttrib extends LandAttrib {

	protected boolean m_bAutoPlay = false;
	protected boolean m_bRepeatPlay = false;
	protected boolean m_bShowControlBar = true;
	protected ArrayList<String> m_alVideoID = new ArrayList<>();

	public boolean isAutoPlay() {
		return m_bAutoPlay;
	}

	public boolean isRepeatPlay() {
		return m_bRepeatPlay;
	}

	public boolean isShowControlBar() {
		return m_bShowControlBar;
	}

	public ArrayList<String> getVideoList() {
		return m_alVideoID;
	}

	// After the Land attributes: auto play, repeat, control bar, video count, then each video id.
	@Override
	public void serialize(final CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_bAutoPlay = ar.toBoolean();
			m_bRepeatPlay = ar.toBoolean();
			m_bShowControlBar = ar.toBoolean();
			int nCount = ar.toInt();
			m_alVideoID.clear();
			for (int i = 0; i < nCount; i++) {
				m_alVideoID.add(ar.toStringX());
			}
		}
	}
}
