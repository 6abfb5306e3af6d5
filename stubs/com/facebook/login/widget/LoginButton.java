package com.facebook.login.widget;

/** Stand-in for Facebook's login button: a button in Facebook's colours; its owner starts the login. */

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import java.util.List;

public class LoginButton extends Button {

	public LoginButton(Context context) {
		super(context);
		setAllCaps(false);
		setText("Continue with Facebook");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1877F2);
	}

	/** The permissions are Facebook's service's to grant; none is here. */
	public void setReadPermissions(List<String> permissions) {
	}
}
