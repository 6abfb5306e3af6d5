package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import java.util.List;

/** Stand-in for Facebook's login button: a button in Facebook's colours; its owner starts the login. */
public class LoginButton extends Button {

	private List<String> m_listReadPermissions;

	public LoginButton(Context context) {
		super(context);
		setAllCaps(false);
		setText("Continue with Facebook");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1877F2);
	}

	public void setReadPermissions(List<String> permissions) {
		m_listReadPermissions = permissions;
	}
}
