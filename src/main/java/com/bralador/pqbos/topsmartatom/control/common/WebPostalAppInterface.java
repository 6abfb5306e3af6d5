/*
 * Receives an address search result from JavaScript through oncomplete. It copies the zone code,
 * address and extra address into three document fields, whose variable names come from the source
 * atom's attributes. An Action source reads the names from the PostalButtonInfo in its
 * ActionAttrib, and a PostalAtom source reads them from its PostalAttrib; other atom types are
 * ignored. The work is posted to the activity's UI thread because bridge methods run off it. For
 * Input fields, the edit view's DB-input flag is cleared around setValue, and the view is picked
 * by the scroll atom's selected row when one is selected.
 */
package com.bralador.pqbos.topsmartatom.control.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bralador.pqbos.topatom.Action;
import com.bralador.pqbos.topatom.ActionAttrib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.ExtensionScrollAtom;
import com.bralador.pqbos.topatom.Input;
import com.bralador.pqbos.topatom.control.EditofAtom;
import com.bralador.pqbos.topatom.extra.PostalButtonInfo;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.PostalAtom;
import com.bralador.pqbos.topsmartatom.PostalAttrib;

public class WebPostalAppInterface {
    Context mContext;
    /**
     * Taken from the document's activity context rather than from c, and used only to post work to
     * the UI thread.
     */
    Activity activity;
    Atom atom;
    /**
     * Null when the two-argument constructor is used; only the Action branch dismisses it.
     */
    Dialog dialog;

    public WebPostalAppInterface(Context c, Atom atom, Dialog dialog) {
        this.mContext = c;
        activity = (Activity) atom.getDocument().getActivityCtx();
        this.atom = atom;
        this.dialog = dialog;
    }

    public WebPostalAppInterface(Context c, Atom atom) {
        this.mContext = c;
        activity = (Activity) atom.getDocument().getActivityCtx();
        this.atom = atom;
    }

    /**
     * Page scripts call this on a WebView background thread, passing the three result strings.
     */
    @JavascriptInterface

    public void oncomplete(final String strZoneCode, final String strAddress, final String strExtraAddress) {
        // Every field update runs on the UI thread because it touches views.
        activity.runOnUiThread(() -> {
            if(atom instanceof Action) {
                ActionAttrib objAttrib = (ActionAttrib)atom.getAttrib();

                PostalButtonInfo postalButtonInfo = objAttrib.getM_PostalButtonInfo();

                LightJDoc doc = atom.getDocument();
                EditofAtom atomView;
                ExtensionScrollAtom scrollAtom;
                // -1 stands for no selected row in the scroll atom.
                int highlightRow = -1;

                // An unknown name returns null here; both checks below then fail, so that field is
                // skipped without error.
                Atom postcodeAtom = doc.getAtomByVarName(postalButtonInfo.getPostalCode());

                if(postcodeAtom instanceof Input) {
                    // Inside an ExtensionScrollAtom each row has its own view, so the selected row
                    // decides which view gets the flag change.
                    if (postcodeAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
                        scrollAtom = (ExtensionScrollAtom) postcodeAtom.getScrollAtom();
                        highlightRow = scrollAtom.getSelectedRow();

                        // With no row selected, the atom's own view is used instead.
                        if (highlightRow != -1) {
                            atomView = (EditofAtom) scrollAtom.getAtomView(postcodeAtom, highlightRow);
                            // The flag is cleared only for the setValue call and set back to true
                            // afterwards, whatever its earlier value; the cast requires the
                            // Input's view to be an EditofAtom.
                            atomView.setIsDBInput(false);
                            postcodeAtom.setValue(strZoneCode);
                            atomView.setIsDBInput(true);
                        }
                        else {
                            atomView = (EditofAtom) postcodeAtom.getAtomView();
                            atomView.setIsDBInput(false);
                            postcodeAtom.setValue(strZoneCode);
                            atomView.setIsDBInput(true);
                        }
                    }
                    else {
                        atomView = (EditofAtom) postcodeAtom.getAtomView();
                        atomView.setIsDBInput(false);
                        postcodeAtom.setValue(strZoneCode);
                        atomView.setIsDBInput(true);
                    }
                }
                else if(postcodeAtom != null) {
                    postcodeAtom.setValue(strZoneCode);
                }

                // 주소
                Atom addressAtom = doc.getAtomByVarName(postalButtonInfo.getAddress());
                // Same steps as for the postcode, using strAddress; highlightRow is read again
                // from this atom's own scroll atom.
                if(addressAtom instanceof Input) {
                    if (addressAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
                        scrollAtom = (ExtensionScrollAtom) addressAtom.getScrollAtom();
                        highlightRow = scrollAtom.getSelectedRow();

                        if (highlightRow != -1) {
                            atomView = (EditofAtom) scrollAtom.getAtomView(addressAtom, highlightRow);
                            atomView.setIsDBInput(false);
                            addressAtom.setValue(strAddress);
                            atomView.setIsDBInput(true);
                        }
                        else {
                            atomView = (EditofAtom) addressAtom.getAtomView();
                            atomView.setIsDBInput(false);
                            addressAtom.setValue(strAddress);
                            atomView.setIsDBInput(true);
                        }
                    }
                    else {
                        atomView = (EditofAtom) addressAtom.getAtomView();
                        atomView.setIsDBInput(false);
                        addressAtom.setValue(strAddress);
                        atomView.setIsDBInput(true);
                    }
                }
                else if(addressAtom != null) {
                    addressAtom.setValue(strAddress);
                }

                // 상세주소
                Atom subAddressAtom = doc.getAtomByVarName(postalButtonInfo.getExtraAddress());
                // Same steps again for the extra address field.
                if(subAddressAtom instanceof Input) {
                    if (subAddressAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
                        scrollAtom = (ExtensionScrollAtom) subAddressAtom.getScrollAtom();
                        highlightRow = scrollAtom.getSelectedRow();

                        if (highlightRow != -1) {
                            atomView = (EditofAtom) scrollAtom.getAtomView(subAddressAtom, highlightRow);
                            atomView.setIsDBInput(false);
                            subAddressAtom.setValue(strExtraAddress);
                            atomView.setIsDBInput(true);
                        }
                        else {
                            atomView = (EditofAtom) subAddressAtom.getAtomView();
                            atomView.setIsDBInput(false);
                            subAddressAtom.setValue(strExtraAddress);
                            atomView.setIsDBInput(true);
                        }
                    }
                    else {
                        atomView = (EditofAtom) subAddressAtom.getAtomView();
                        atomView.setIsDBInput(false);
                        subAddressAtom.setValue(strExtraAddress);
                        atomView.setIsDBInput(true);
                    }
                }
                else if(subAddressAtom != null) {
                    subAddressAtom.setValue(strExtraAddress);
                }

                // Closes the dialog only after all three fields have been written; a null dialog
                // is skipped.
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
            else if(atom instanceof PostalAtom) {
                PostalAttrib objAttrib = (PostalAttrib)atom.getAttrib();

                LightJDoc doc = atom.getDocument();
                EditofAtom atomView;
                ExtensionScrollAtom scrollAtom;
                int highlightRow = -1;

                // Lookup and update follow the same Input, scroll-row and plain-atom cases as in
                // the Action branch.
                Atom postcodeAtom = doc.getAtomByVarName(objAttrib.getPostalCode());

                if(postcodeAtom instanceof Input) {
                    if (postcodeAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
                        scrollAtom = (ExtensionScrollAtom) postcodeAtom.getScrollAtom();
                        highlightRow = scrollAtom.getSelectedRow();

                        if (highlightRow != -1) {
                            atomView = (EditofAtom) scrollAtom.getAtomView(postcodeAtom, highlightRow);
                            atomView.setIsDBInput(false);
                            postcodeAtom.setValue(strZoneCode);
                            atomView.setIsDBInput(true);
                        }
                        else {
                            atomView = (EditofAtom) postcodeAtom.getAtomView();
                            atomView.setIsDBInput(false);
                            postcodeAtom.setValue(strZoneCode);
                            atomView.setIsDBInput(true);
                        }
                    }
                    else {
                        atomView = (EditofAtom) postcodeAtom.getAtomView();
                        atomView.setIsDBInput(false);
                        postcodeAtom.setValue(strZoneCode);
                        atomView.setIsDBInput(true);
                    }
                }
                else if(postcodeAtom != null) {
                    postcodeAtom.setValue(strZoneCode);
                }

                // 주소
                Atom addressAtom = doc.getAtomByVarName(objAttrib.getAddress());
                // The address field is updated with strAddress in the same way.
                if(addressAtom instanceof Input) {
                    if (addressAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
                        scrollAtom = (ExtensionScrollAtom) addressAtom.getScrollAtom();
                        highlightRow = scrollAtom.getSelectedRow();

                        if (highlightRow != -1) {
                            atomView = (EditofAtom) scrollAtom.getAtomView(addressAtom, highlightRow);
                            atomView.setIsDBInput(false);
                            addressAtom.setValue(strAddress);
                            atomView.setIsDBInput(true);
                        }
                        else {
                            atomView = (EditofAtom) addressAtom.getAtomView();
                            atomView.setIsDBInput(false);
                            addressAtom.setValue(strAddress);
                            atomView.setIsDBInput(true);
                        }
                    }
                    else {
                        atomView = (EditofAtom) addressAtom.getAtomView();
                        atomView.setIsDBInput(false);
                        addressAtom.setValue(strAddress);
                        atomView.setIsDBInput(true);
                    }
                }
                else if(addressAtom != null) {
                    addressAtom.setValue(strAddress);
                }

                // 상세주소
                Atom subAddressAtom = doc.getAtomByVarName(objAttrib.getExtraAddress());
                // The extra address field is updated with strExtraAddress in the same way.
                if(subAddressAtom instanceof Input) {
                    if (subAddressAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
                        scrollAtom = (ExtensionScrollAtom) subAddressAtom.getScrollAtom();
                        highlightRow = scrollAtom.getSelectedRow();

                        if (highlightRow != -1) {
                            atomView = (EditofAtom) scrollAtom.getAtomView(subAddressAtom, highlightRow);
                            atomView.setIsDBInput(false);
                            subAddressAtom.setValue(strExtraAddress);
                            atomView.setIsDBInput(true);
                        }
                        else {
                            atomView = (EditofAtom) subAddressAtom.getAtomView();
                            atomView.setIsDBInput(false);
                            subAddressAtom.setValue(strExtraAddress);
                            atomView.setIsDBInput(true);
                        }
                    }
                    else {
                        atomView = (EditofAtom) subAddressAtom.getAtomView();
                        atomView.setIsDBInput(false);
                        subAddressAtom.setValue(strExtraAddress);
                        atomView.setIsDBInput(true);
                    }
                }
                else if(subAddressAtom != null) {
                    subAddressAtom.setValue(strExtraAddress);
                }
            }
        });
    }
}
