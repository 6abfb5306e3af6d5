package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqbos.topsmartatom.OAuth.Dialog.AuthorizationBaseDialog;
import com.bralador.pqbos.topsmartatom.OAuth.Dialog.AuthorizationDialogFactory;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.BaseOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.FacebookOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.OAuthKind;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.OpenAuthFactory;

// Social login atom: Facebook's login button for the Facebook kind, else a button with the title
// that opens the provider's sign-in dialog. Its script gets the OAuth success or failed event.
public class SNSLoginAtom extends Land {

	@Override
	protected View createControl(final Context context) {
		SNSLoginAttrib attrib = (SNSLoginAttrib)getAttrib();
		final OAuthKind kind = new OAuthKind(attrib.getOAuthKind());
		if (kind.value == OAuthKind.FACEBOOK) {
			return new FacebookOpenAuth(context, this);
		}
		Button view = new Button(context);
		view.setAllCaps(false);
		view.setText(attrib.getTitle());
		GraphicLib.applyLandStyle(view, attrib);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoginDialog(context, kind);
			}
		});
		return view;
	}

	// A kind with no helper (not listed) or no dialog (5) opens nothing.
	private void showLoginDialog(Context context, OAuthKind kind) {
		BaseOpenAuth openAuth = OpenAuthFactory.CreateOpenAuth(kind);
		if (openAuth == null) {
			return;
		}
		AuthorizationBaseDialog dialog = AuthorizationDialogFactory.CreateAuthorizationDialog(kind, context, openAuth, this);
		if (dialog != null) {
			dialog.show();
		}
	}
}
