/*
 * Land is a visual atom that pairs its main view with an optional alternate view, which is shown
 * whenever the main control is hidden, and keeps both styled from the same font attribute. Script
 * property reads, writes and actions arrive by numeric id, either for the atom itself or for one
 * row of its scrolling container. Each handler returns 3 for an id it does not handle, and
 * getProperty, setProperty and action then pass the call to the superclass. serialSearch first
 * calls prepareSerialSearch to gather the document's atoms whose reference variable holds "@연결검색",
 * then gives the collected search data to the Browse atom that the reference variable names.
 */
package com.bralador.pqbos.topatom;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.control.AlterView;
import com.bralador.pqbos.topatom.control.ButtonofAtom;
import com.bralador.pqbos.topatom.control.CheckofAtom;
import com.bralador.pqbos.topatom.control.DateofAtom;
import com.bralador.pqbos.topatom.control.EditofAtom;
import com.bralador.pqbos.topatom.control.RadioofAtom;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqbos.toplight.LightDMTView;
import com.bralador.pqbos.topsmartatom.control.RatingBarofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.StringLib;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

import java.util.ArrayList;

public class Land extends Visual {

	/**
	 * Alternate view; setVisibility and resetLayout always give it the opposite visibility of the
	 * main view.
	 */
	protected AlterView 	m_wndAlter = null;
	private boolean			m_bCreateFont = false;

	// 동일변수에 대한 리프레시 값 적용 처리용
    protected ArrayList<Atom> m_oaEqualRefVarAtom = new ArrayList<>();
		
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public View getAlterView() {
		return m_wndAlter;
	}
	
	/**
	 * Falls back to the alternate view of the scroll container's selected row when this atom has
	 * none of its own. Any exception there is logged and not rethrown.
	 */
	@Override
	public void setFocusAtom() {
		if (m_wndAlter != null) {
			m_wndAlter.setFocusControl();
		}
		else {
			Scrollable scrollAtom = getScrollAtom();
			if (scrollAtom != null) {
				try {
					AlterView wndAlter = (AlterView)scrollAtom.getAlterView(this, scrollAtom.getSelectedRow());
					if (wndAlter != null) {
						wndAlter.setFocusControl();
					}
				} catch (Exception e) {
					Log.e("Land", "Error on setFocus on Land Atom : " + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Exactly one of the two views ends up visible when an alternate view exists.
	 */
	@Override
	public void setVisibility(boolean bShow) {
		setVisibility(m_wndView, bShow);
		if (m_wndAlter != null) {
			setVisibility(m_wndAlter, !bShow);
		}
	}	

	/**
	 * The alternate view is hidden when the control is shown and is laid out over the same
	 * rectangle m_rc. The main view is then passed back through setVisibility with the visibility
	 * it already has.
	 */
	@Override
	public void resetLayout(boolean bShowContol) {
		super.resetLayout(bShowContol);
		
		if (m_wndAlter != null) {
			setVisibility(m_wndAlter, !bShowContol);
			moveControl(m_wndAlter, m_rc);
		}
		if (m_wndView != null) {
			boolean bVisibility = (m_wndView.getVisibility() == View.VISIBLE);
			setVisibility(m_wndView, bVisibility);
		}
		resetFontStyle();
	}

	/**
	 * Runs only when the main view is a TextView and the font key is not negative. Only the main
	 * view is given the disabled state.
	 */
	protected void resetFontStyle() {
		if(m_wndView != null && m_wndView instanceof TextView) {
			Attrib attrib = getAttrib();
			int nKey = attrib.getFontKey();
			if(-1 < nKey) {
				ObjectFont objFont = attrib.getFont(nKey);
				GraphicLib.setFontStyle(((TextView)m_wndView), objFont, attrib.isDisable());
				
				if(m_wndAlter != null) {
					GraphicLib.setFontStyle(m_wndAlter, objFont);
				}
				
			}
		}
	}

	/**
	 * Returns false here; raw_LandAction hands this result to the script as the Enable result.
	 */
	public boolean enable(boolean bShowContol, boolean bTrigger) {
		return false;
	}
	
	public boolean refresh() {
		return false;
	}

	/**
	 * For "text", the attribute is cast to LabelAttrib and its title is returned, or the atom
	 * value when there is no attribute. "imagepath" casts m_pAttrib with no null check.
	 */
	public int get_LabelProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal)	{
		switch (wNameID)
		{
		default:
			return 3;

		case 203: // "value"
			pRetVal.setValue(getValue());
			break;
		case 279: // "text"
			if(getAttrib() != null){
				pRetVal.setValue(((LabelAttrib)getAttrib()).getTitle());
			}
			else{
				pRetVal.setValue(getValue());
			}
			break;
		case 265: // "imagepath"
			pRetVal.setValue(((LabelAttrib)m_pAttrib).getImagePath());
			break;
		}
		return 0;
	}

	/**
	 * "value" is read from the row's own copy; "text" only from a ButtonofAtom, other views leave
	 * pRetVal unchanged and still return 0.
	 */
	public int get_LabelProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal, int nRow, View view){
		switch (wNameID)
		{
			default:
				return 3;

			case 203: // "value"
				pRetVal.setValue(getScrollAtom().getLookAtomAttrib(this, nRow).getTargetAtom().getValue());
				break;
			case 279: // "text" 버튼
				if(view instanceof ButtonofAtom){
					pRetVal.setValue(((ButtonofAtom)view).getText());
				}
				break;
		}
		return 0;
	}
	
	/**
	 * "text" and "value" both write through setValue, so they set the same thing.
	 */
	public int set_LabelProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue)	{
		switch (wNameID)
		{
		default:
			return 3;
		
		case 279: // "text"
		case 203: // "value"
			setValue(pValue.toStringX());
			break;
		case 265: // "imagepath"
			((LabelAttrib)m_pAttrib).setImagePath(pValue.toStringX());
			break;
		}
		return 0;
	}

	/** Shows a value in a view and its alternate view: checked for "1" on a check or radio, else as text. */
	static void showValue(View view, TextView wndAlter, String strValue) {
		// CompoundButton is a TextView subclass in Android, so it must be tested first, or a check
		// or radio would get the string as its label instead of a checked state.
		if (view instanceof CompoundButton) {
			((CompoundButton) view).setChecked("1".equals(strValue));
		} else if (view instanceof TextView) {
			((TextView) view).setText(strValue);
		} else if (view instanceof ButtonofAtom) {
			((ButtonofAtom) view).setText(strValue);
		}
		if (wndAlter != null) {
			wndAlter.setText(strValue);
		}
	}

	/**
	 * Returns 3 when there is no scroll container. The row's own target atom receives the value
	 * before the row's views are updated, so a later "value" read for that row returns it.
	 * "imagepath" is accepted and ignored.
	 */
	public int set_LabelProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex)	{
		switch (wNameID)
		{
			default:
				return 3;

			case 279: // "text"
			case 203: // "value"
			Scrollable scrollAtom = getScrollAtom();
			if (scrollAtom == null)
				return 3;
			scrollAtom.getLookAtomAttrib(this, nScrollRowIndex).getTargetAtom().setValue(pValue.toStringX());
			showValue(scrollAtom.getAtomView(this, nScrollRowIndex), (TextView)scrollAtom.getAlterView(this, nScrollRowIndex), pValue.toStringX());
			break;
			case 265: // "imagepath"
				break;
		}
		return 0;
	}

	/**
	 * Returns 7 when there is no attribute. Stored style indexes are mapped to script constants,
	 * for example m_flatStyle 2 gives 1125. Indexes outside the mapped range leave pRetVal
	 * unchanged and still return 0.
	 */
	public int get_WindowProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
		LandAttrib attrib = (LandAttrib)getAttrib();
		if (attrib == null)
			return 7;

		switch (wNameID)
		{
		default:
			return 3;

		case 263: // "backcolor"			
			pRetVal.setValue(attrib.getBackColor().getRGB());
			break;
		case 272: // "forecolor"
			pRetVal.setValue(attrib.getForeColor().getRGB());
			break;
		case 285: // "flat_style"
			switch (attrib.m_flatStyle)
			{
			case 0:
				pRetVal.setValue(1123);
				break;
			case 1:
				pRetVal.setValue(1124);
				break;
			case 2:
				pRetVal.setValue(1125);
				break;
			case 3:
				pRetVal.setValue(1126);
				break;
			}
			break;
		case 340: // "border_style"
			switch (attrib.m_nBorderStyle)
			{
			case 0:
				pRetVal.setValue(1146);
				break;
			case 1:
				pRetVal.setValue(1147);
				break;
			case 2:
				pRetVal.setValue(1148);
				break;
			}
			break;
		}
		return 0;
	}

	/**
	 * Each case returns 0 once handled, even when nothing was changed.
	 */
	public int set_WindowProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
		switch (wNameID) {
		default:
			return 3;
			
		case 263: // "backcolor"
			int iColor = pValue.toInt();
			LandAttrib attrib = (LandAttrib)getAttrib();
			Color objColor = new Color(iColor);
			// For an Action atom, -1 is replaced by a fixed color, and pValue is rewritten so that
			// the caller sees the color actually used.
			if((this instanceof Action) && (iColor == -1)) {
				objColor = new Color("#FEFEFE");
				pValue.setValue(objColor.getRGB());
			}

			// A zero integer may come from a text value; when that text contains the resource
			// string, it is parsed as a color string.
			if (iColor == 0) {
				String strColor = pValue.toStringX();
				if ( -1 < strColor.indexOf(getActivityContext().getString(R.string.msg_signatureactivity_3)) ) {
					objColor = new Color(strColor, true);
				}
			}
			
			attrib.setBackColor(objColor);
			View wndView = getAtomView();
			if (wndView instanceof RatingBarofAtom) {
				RatingBarofAtom ofAtom = (RatingBarofAtom)wndView;
				ofAtom.setBackColor(iColor);
				ofAtom.invalidate();
			}

			break;
			
		// Builds a new font with the old name, style and size but the new color. It registers the
		// font with getKeyFromGDIObj and stores both key and font on the attribute, so that later
		// resetFontStyle calls use it. Only the listed view types are restyled here, and nothing
		// changes when there is no current font.
		case 272: // "forecolor"
			View atom = getAtomView();
			int fontkey = m_pAttrib.getFontKey();
			ObjectFont objFont = m_pAttrib.getFont(fontkey);
			if ( objFont != null ) {
				com.bralador.pqcore.library.lightGdi.Font font = objFont.getFont();
				String strFontName = font.getName();
				int nPtsize = font.getSize();
				int nStyle = font.getStyle();

				int iColor2 = pValue.toInt();
				Color objColor2 = new Color(iColor2);

				ObjectFont newFont = new ObjectFont();
				font = new com.bralador.pqcore.library.lightGdi.Font(strFontName, nStyle, nPtsize);
				newFont.setFont(font);
				newFont.setColor(objColor2);
				int nNewFontKey = this.getKeyFromGDIObj(newFont, 0);
				this.m_pAttrib.setFontKey(nNewFontKey);
				this.m_pAttrib.setFont(nNewFontKey, newFont);
				
				if ( atom instanceof EditofAtom ) {
					GraphicLib.setFontStyle((EditofAtom)atom, newFont);
				} else if ( atom instanceof ButtonofAtom ) {
					GraphicLib.setFontStyle(((ButtonofAtom)atom).getButtonView(), newFont);
				} else if ( atom instanceof CheckofAtom ) {
					GraphicLib.setFontStyle((CheckofAtom)atom, newFont);
				} else if ( atom instanceof RadioofAtom ) {
					GraphicLib.setFontStyle((RadioofAtom)atom, newFont);
				} else if ( atom instanceof DateofAtom ) {
					((DateofAtom)atom).setLandStyle(this.m_pAttrib);
					GraphicLib.setFontStyle((DateofAtom)atom, newFont);
					((DateofAtom)atom).invalidate();
				}
			}
			
			break;
			
		// Reverse of the get mapping, for example 1125 stores 2. Unknown values leave the style as
		// it was.
		case 285: // "flat_style"
			if(getAttrib() == null)
				return 0;

			switch (pValue.toInt())
			{
				case 1123:
					((LandAttrib)getAttrib()).m_flatStyle = 0;
					break;
				case 1124:
					((LandAttrib)getAttrib()).m_flatStyle = 1;
					break;
				case 1125:
					((LandAttrib)getAttrib()).m_flatStyle = 2;
					break;
				case 1126:
					((LandAttrib)getAttrib()).m_flatStyle = 3;
					break;
				default:
					break;
			}
			break;
		case 340: // "border_style"
			if(getAttrib() == null)
				return 0;

			switch (pValue.toInt())
			{
				case 1146:
					((LandAttrib)getAttrib()).m_nBorderStyle = 0;
					break;
				case 1147:
					((LandAttrib)getAttrib()).m_nBorderStyle = 1;
					break;
				case 1148:
					((LandAttrib)getAttrib()).m_nBorderStyle = 2;
					break;
				default:
					break;
			}
			break;

		// The new pen keeps the old pen's dash style and width and takes only the new color. Only
		// an EditofAtom view gets the new pen key; the attribute's pen key is not changed.
		case 426: // "line_color"
			atom = getAtomView();
			int penKey = m_pAttrib.getPenKey();
			ObjectPen penOld = m_pAttrib.getPen(penKey);
			iColor = pValue.toInt();
			objColor = new Color(iColor);
			if (atom instanceof RatingBarofAtom) {
				((RatingBarofAtom) atom).setBorderColor(iColor);
			}

			final ObjectPen penNew = new ObjectPen();
			penNew.setColor(objColor);
			if (penOld != null) {
				penNew.setDashStyle(penOld.getDashStyle());
				penNew.setWidth(penOld.getWidth());
			}
			int nKeyNew = this.getKeyFromGDIObj(penNew, 0);

			if (atom instanceof EditofAtom) {
				EditofAtom objAtom = (EditofAtom) atom;
				objAtom.setPenKey(nKeyNew);
				objAtom.setBorderColor(objColor.getARGB());
			}
			break;
		}
		return 0;
	}

		/**
		 * Row-level version that changes only the views of row nScrollRowIndex. An
		 * ExtensionScrollAtom is also told which view of the row changed, under this atom's
		 * variable name.
		 */
		public int set_WindowProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex) {

			Scrollable scrollAtom = getScrollAtom();
			View atom = null;
			LandAttrib lookAttrib;
			if (scrollAtom == null) {
				return 3;
			}
			if ( scrollAtom instanceof ExtensionScrollAtom ) {
				atom = ((ExtensionScrollAtom) scrollAtom).getAtomView(this, nScrollRowIndex, false);
				((ExtensionScrollAtom)scrollAtom).addChangedPropertyView(nScrollRowIndex, this.getVarName(), atom);
			} else {
				atom = scrollAtom.getAtomView(this, nScrollRowIndex);
			}

			switch (wNameID) {

				// The font key comes from the row's attribute, but the font is looked up in this
				// atom's own attribute. Only the text color of the row's alternate and main views
				// is set.
				case 113: // 글자색

					lookAttrib = (LandAttrib) scrollAtom.getLookAtomAttrib(this, nScrollRowIndex);

					int fontKey = lookAttrib.getFontKey();
					ObjectFont objFont = m_pAttrib.getFont(fontKey);
					if ( objFont != null ) {
						com.bralador.pqcore.library.lightGdi.Font font = objFont.getFont();
						String strFontName = font.getName();
						int nPtsize = font.getSize();
						int nStyle = font.getStyle();
						int iColor2 = 0;
						Color objColor2 = null;
						if (wNameID == 113) {
							iColor2 = pValue.toInt();
							objColor2 = new Color(iColor2);
						}
						ObjectFont newFont = new ObjectFont();
						font = new com.bralador.pqcore.library.lightGdi.Font(strFontName, nStyle, nPtsize);
						newFont.setFont(font);
						newFont.setColor(objColor2);

						if (scrollAtom != null) {
							View alterView = scrollAtom.getAlterView(this, nScrollRowIndex);
							if ( alterView != null ) {
								((AlterView)alterView).setTextColor(iColor2);
							}
							if ( atom != null ) {
								((TextView)atom).setTextColor(iColor2);
							}
						}
					}

					break;
				// Nothing happens when the row has no view. A RatingBarofAtom gets the color as
				// its border color, not as text color.
				case 272: // "forecolor"
					if ( atom != null ) {
						fontKey = m_pAttrib.getFontKey();
						objFont = m_pAttrib.getFont(fontKey);
						if ( objFont != null ) {
							com.bralador.pqcore.library.lightGdi.Font font = objFont.getFont();
							String strFontName = font.getName();
							int nPtsize = font.getSize();
							int nStyle = font.getStyle();

							int iColor2 = pValue.toInt();
							Color objColor2 = new Color(iColor2);

							ObjectFont newFont = new ObjectFont();
							font = new com.bralador.pqcore.library.lightGdi.Font(strFontName, nStyle, nPtsize);
							newFont.setFont(font);
							newFont.setColor(objColor2);

							if ( atom instanceof EditofAtom ) {
								GraphicLib.setFontStyle((EditofAtom)atom, newFont);
							} else if ( atom instanceof ButtonofAtom ) {
								GraphicLib.setFontStyle(((ButtonofAtom)atom).getButtonView(), newFont);
							} else if ( atom instanceof CheckofAtom ) {
								GraphicLib.setFontStyle((CheckofAtom)atom, newFont);
							} else if ( atom instanceof RadioofAtom ) {
								GraphicLib.setFontStyle((RadioofAtom)atom, newFont);
							}
							if ( atom instanceof RatingBarofAtom ) {
								((RatingBarofAtom)atom).setBorderColor(iColor2);
							}
						}
					}
					break;

				// A zero integer is either the literal "0", which becomes fully transparent, or a
				// color string to parse. When alpha is 0, both filter and background of the
				// alternate view are cleared to 0.
				case 263: // backcolor
					int iColor = pValue.toInt();
					Color objColor = new Color(iColor);

					if ( iColor == 0 ) {
						String strColor = pValue.toStringX();
						if ( pValue.toStringX().equals("0") ) {
							objColor = new Color(0, 0, 0, 0); // alpha=0 투명
						} else {
							objColor = new Color(strColor, true);
						}
					}

					if (scrollAtom != null) {
						View alterView = scrollAtom.getAlterView(this, nScrollRowIndex);
						if ( alterView != null ) {
							if ( objColor.getAlpha() == 0 ) { // alpha=0 투명
								((AlterView)alterView).setFilterColor(0);
								((AlterView)alterView).setBackgroundColor(0);
							} else {
								((AlterView)alterView).setFilterColor(objColor.getRGB());
								((AlterView)alterView).setBackgroundColor(objColor.getRGB());
							}
						}

				if ( atom != null ) {
					atom.setBackgroundColor(objColor.getRGB());
					if ( atom instanceof EditofAtom ) {
						atom.invalidate();
					} else if ( atom instanceof RatingBarofAtom ) {
					  ((RatingBarofAtom)atom).setBackColor(iColor);
					  atom.invalidate();
					}
				}
			}

			break;

		// Unlike the non-row version, nothing is done when the attribute has no current pen.
		case 426: // 펜처리 적용문제
			int nKey = m_pAttrib.getPenKey();
			ObjectPen penOld = this.m_pAttrib.getPen(nKey);

			if ( penOld != null ) {
				int iColor2 = pValue.toInt();
				Color objColor2 = new Color(iColor2);

				ObjectPen penNew = new ObjectPen();
				penNew.setColor(objColor2);
				penNew.setDashStyle(penOld.getDashStyle());
				penNew.setWidth(penOld.getWidth());
				int nKeyNew = this.getKeyFromGDIObj(penNew, 0);

				if (atom instanceof EditofAtom) {
					EditofAtom objAtom = (EditofAtom) atom;
					objAtom.setPenKey(nKeyNew);
					objAtom.setBorderColor(objColor2.getARGB());
				}
			}
			break;

		default:
			return 3;
	}
         
		return 0;
	}

	/**
	 * Refresh and Enable return the boolean results of refresh() and enable(true, true) to the
	 * script.
	 */
	public int raw_LandAction(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
		switch (wNameID) {
		default:
			return 3;
			
		case 345: // Refresh
			pRetVal.setValue(refresh());
			break;
		
		case 344: // Enable
			pRetVal.setValue(enable(true, true));
			break;
		}

		return 0;
	}
	
	@Override
	public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
		// Window properties are tried first; only the "not handled" code 3 reaches the superclass.
		int nRet = get_WindowProperty(wNameID, pvaArgs, pRetVal);
		return nRet != 3 ? nRet : super.getProperty(wNameID, pvaArgs, pRetVal);
	}

	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) throws PQScriptException {
		int nRet = set_WindowProperty(wNameID, pvaArgs, pValue);
		return nRet != 3 ? nRet : super.setProperty(wNameID, pvaArgs, pValue);
	}

	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex) throws PQScriptException {
		int nRet = set_WindowProperty(wNameID, pvaArgs, pValue, nScrollRowIndex);
		return nRet != 3 ? nRet : super.setProperty(wNameID, pvaArgs, pValue, nScrollRowIndex);
	}

	@Override
	public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
		int nRet = raw_LandAction(wPropID, pvaArgs, pRetVal);
		return nRet != 3 ? nRet : super.action(wPropID, pvaArgs, pRetVal);
	}
	
	/**
	 * Rebuilds m_oaEqualRefVarAtom from scratch by scanning every atom of every view in the
	 * document. Each reference variable is normalized by the same two StringLib passes as in
	 * serialSearch. An atom is kept only when the marker is found after position 0, so a string
	 * that starts with it is skipped.
	 */
	public void prepareSerialSearch() {
		// 동일변수에 대한 리프레시 값 적용 처리
		m_oaEqualRefVarAtom.clear();

		CObArray oaLightViews = m_objDoc.getViewList();
		int iViewCount = oaLightViews.getCount();
		LightDMTView lightView = null;
		for ( int i = 0; i < iViewCount; i++ ) {
			lightView = (LightDMTView)oaLightViews.get(i);
			MultiList atomList = lightView.getAtomList();
			int iAtomCount = atomList.getCount();
			Atom atom = null;
			for ( int j = 0; j < iAtomCount; j++ ) {
				atom = (Atom)atomList.get(j);
				if ( atom != null ) {
					String strRefVar = atom.getAttrib().getRefProperVar();
					if ( StringLib.isEmpty(strRefVar) == false ) {
						strRefVar = StringLib.kissSerialParsing(strRefVar);
						strRefVar = StringLib.kissSerialRollBackParsing(strRefVar);
						int nFind = strRefVar.indexOf("@연결검색");
						if ( nFind > 0 ) {
							m_oaEqualRefVarAtom.add(atom);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing when this atom's reference variable is empty or lacks the marker.
	 * prepareSerialSearch must run first because the Combo, Radio and Check branch reads the list
	 * it builds.
	 */
	public void serialSearch(int nRowIndex) {
		// 동일변수에 대한 리프레시 값 적용 처리
		prepareSerialSearch();
		// ref_var 분석
		LandAttrib attrib = (LandAttrib)getAttrib(false);
		String strRefVarName = attrib.getRefProperVar();
		if ( strRefVarName.length() == 0 ) {
			return;
		}
		strRefVarName = StringLib.kissSerialParsing(strRefVarName);
		strRefVarName = StringLib.kissSerialRollBackParsing(strRefVarName);
		int nFind = strRefVarName.indexOf("@연결검색");
		if ( nFind <= -1 ) {
			return;
		}

		// The text before the first "." names the master atom, for example "master.key@연결검색" gives
		// "master".
		strRefVarName = strRefVarName.substring(0, strRefVarName.indexOf("."));

		CObArray arrayKeyRefVarNameVal = new CObArray();

		// 내변수
		String strVarName = attrib.getProperVar();
		Atom atomRV = getDocument().getAtomByVarName(strVarName);

		// When this atom's own variable names a Browse, that Browse builds the search data for row
		// nRowIndex. The data is sent to the master only if the master is a Browse and at least
		// one entry was produced.
		if ( atomRV instanceof Browse ) {
			// 연결검색 Send Data 구축하기 위해서 Method 호출
			((Browse)atomRV).getConnectSearchData(arrayKeyRefVarNameVal, nRowIndex, null, null);

			// 제출변수를 가지고 있는 Atom 찾기
			Atom findAtom = getDocument().getAtomByVarName(strRefVarName);

			// Master Atom 은 Browse 이어야 한다.
			if ( findAtom instanceof Browse) {
				if ( arrayKeyRefVarNameVal.getSize() > 0 ) {
					((Browse)findAtom).setConnectSearchData(arrayKeyRefVarNameVal);
				}
			}
		}

		// 동일변수
		if ( atomRV instanceof Combo || atomRV instanceof Radio || atomRV instanceof Check ) {
			Atom atom = getDocument().getAtomByVarName(strRefVarName);

			// Master Atom 은 Browse 이어야 한다.
			if (atom instanceof Browse ) {
				for ( Atom equalAtom : m_oaEqualRefVarAtom ) {
					String strRefVal = equalAtom.getRefVarName();
					strRefVal = StringLib.kissSerialParsing(strRefVal);
					strRefVal = StringLib.kissSerialRollBackParsing(strRefVal);
					((Browse)atom).getConnectSearchData(arrayKeyRefVarNameVal, -1, strRefVal, equalAtom);
				}
				if ( arrayKeyRefVarNameVal.getSize() > 0 ) {
					((Browse)atom).setConnectSearchData(arrayKeyRefVarNameVal);
				}
			}
		}
	}
}
