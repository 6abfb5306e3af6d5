/*
 * A zero-sized Facebook login button that passes the SNS login atom's settings into the Facebook
 * SDK and sends the login outcome to a LoginCallback. The constructor takes the app id and client
 * token from the atom's attributes, initialises the SDK and creates a CallbackManager, which it
 * hands to the hosting MapModelActivity. A login starts either from a click or from startLogin.
 * Both paths request the same read permissions and register the same callback.
 */
package com.bralador.pqbos.topsmartatom.OAuth.Helper;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.bralador.pqandroid.model.gmap.MapModelActivity;
import com.bralador.pqbos.topsmartatom.OAuth.Service.LoginCallback;
import com.bralador.pqbos.topsmartatom.SNSLoginAtom;
import com.bralador.pqbos.topsmartatom.SNSLoginAttrib;

import java.util.Arrays;

public class FacebookOpenAuth extends LoginButton
{
	private final MapModelActivity activity;
	
	private final CallbackManager callbackManager;
	private final LoginCallback mLoginCallback;

	public FacebookOpenAuth(Context context, SNSLoginAtom objAtom)
	{
		super(context);
	
		final SNSLoginAttrib objAttrib = (SNSLoginAttrib)objAtom.getAttrib();
		activity = (MapModelActivity)objAtom.getDocument().getActivityCtx();
		
		FacebookSdk.setApplicationId( objAttrib.getClientID());  
		FacebookSdk.setClientToken( objAttrib.getClientSecret());  
		FacebookSdk.sdkInitialize( context);
		
	    AppEventsLogger.activateApp( (Application)objAtom.getDocument().getContext());

		callbackManager = CallbackManager.Factory.create();
		activity.setFaceCallbackManager( callbackManager);
	    
	    mLoginCallback = new LoginCallback( objAtom, objAttrib, objAtom.getDocument());
	    	    
		// The same two permissions are listed again in the click handler and in startLogin, so
		// keep all three lists in step.
		setReadPermissions( Arrays.asList( "public_profile", "email"));
		
		this.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LoginManager loginManager = LoginManager.getInstance();
			 
				loginManager.logInWithReadPermissions( activity, Arrays.asList( "public_profile", "email" ));
				loginManager.registerCallback( callbackManager, mLoginCallback );

		   }
		});
	}

	@Override  
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
	{
		// The zero size is recorded before super.onMeasure runs, and super.onMeasure records its
		// own measured size after it.
		setMeasuredDimension( 0, 0);
		super.onMeasure( widthMeasureSpec, heightMeasureSpec);
	}  

	/**
	 * Starts the same login as a click, for callers that have no button press. Each call registers
	 * the callback again, after the login request.
	 */
	public void startLogin()
	{  
		Log.i( FacebookOpenAuth.class.getSimpleName(), "Initialized FaceBook login");  
		LoginManager loginManager = LoginManager.getInstance();
			 
		loginManager.logInWithReadPermissions( activity, Arrays.asList( "public_profile", "email" ));
		loginManager.registerCallback( callbackManager, mLoginCallback );
	}  
}
