package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.Land;
import com.bralador.pqbos.topsmartatom.control.YoutubeofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;

/**
 * YouTube player atom: a web page that plays the attribute's video list. Actions take the ids the
 * other atoms use for the same verbs: 6/231 play, 8/195 pause, 7/184 stop (clock), and 306 with
 * a second argument of 1154 (move back) or 1155 (move next) for the previous or next video
 * (carousel); 306 with other arguments moves the atom. 7 without a view.
 */
public class YoutubeAtom extends Land {

	@Override
	protected View createControl(Context context) {
		return new YoutubeofAtom(context, this);
	}

	public ArrayList<String> getVideoList() {
		return ((YoutubeAttrib)m_pAttrib).getVideoList();
	}

	@Override
	public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
		int nMove = (wPropID == 306 && pvaArgs != null && 1 < pvaArgs.length) ? pvaArgs[1].toInt() : 0;
		switch (wPropID) {
		case 6:
		case 231:
		case 8:
		case 195:
		case 7:
		case 184:
			break;
		case 306:
			if (nMove == 1154 || nMove == 1155)
				break;
			return super.action(wPropID, pvaArgs, pRetVal);
		default:
			return super.action(wPropID, pvaArgs, pRetVal);
		}

		YoutubeofAtom wndView = (YoutubeofAtom)getAtomView();
		if (wndView == null)
			return 7;
		if (wPropID == 6 || wPropID == 231)
			wndView.play();
		else if (wPropID == 8 || wPropID == 195)
			wndView.pause();
		else if (wPropID == 7 || wPropID == 184)
			wndView.stop();
		else if (nMove == 1154)
			wndView.prevPlay();
		else
			wndView.nextPlay();
		return 0;
	}
}
