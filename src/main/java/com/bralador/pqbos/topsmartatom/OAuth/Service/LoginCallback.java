/*
 * Turns the outcome of a Facebook login into the document's OAuth success or failure script event.
 * On success it asks the Graph API for the user's id, name and email and copies them into the
 * Input atoms named by the attributes. It then fires the success event with the access token.
 * Cancel fires the failure event with a localized message, and error fires it with the exception's
 * message.
 */
package com.bralador.pqbos.topsmartatom.OAuth.Service;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Input;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.SNSLoginAtom;
import com.bralador.pqbos.topsmartatom.SNSLoginAttrib;
import com.bralador.pqcore.define.EVS_TYPE;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginCallback  implements FacebookCallback<LoginResult>
{
	SNSLoginAtom objAtom;
	SNSLoginAttrib objAttrib;
	LightJDoc objDoc;
	
	public LoginCallback( SNSLoginAtom atom, SNSLoginAttrib attrib, LightJDoc doc)
	{
		objAtom = atom;
		objAttrib = attrib;
		objDoc = doc;
	}
	
    @Override  
    public void onSuccess(LoginResult loginResult)
    {  
        Log.e("Callback :: ", "onSuccess");
        // The success event is not fired here; it waits until the asynchronous profile request
        // completes in requestMe.
        requestMe( loginResult.getAccessToken());  
    }  

    @Override  
    public void onCancel()
    {  
    	sendResult( false, objDoc.getContext().getString( R.string.login_cancel));
    }  

    @Override  
    public void onError(FacebookException error)
    {  
    	sendResult( false, error.getMessage());
    }  

    public void requestMe( AccessToken token)
    {  
        GraphRequest gRequest = GraphRequest.newMeRequest( token, new GraphRequest.GraphJSONObjectCallback()
        {  
            @Override  
            public void onCompleted( JSONObject object, GraphResponse response)
            {  
            	// 로그인 성공처리
        		int i;
            	ArrayList<String> arString = GetProfilesValues( object);

            	// The order must match GetProfilesValues: id, name, nickname, email, image URL.
            	// That way index i refers to the same field in both lists.
            	String array[] =
            	{
            		objAttrib.getProfileID(), objAttrib.getProfileName(), 
            		objAttrib.getProfileNickname(), objAttrib.getProfileEMail(), 
            		objAttrib.getProfileImageURL(),
            	};
            		
        		for( i = 0; i < array.length; i++)
        		{
        			// A name that resolves to no atom, or to an atom that is not an Input, is
        			// skipped, because instanceof is false for null.
        			Atom oAtom = objDoc.getAtomByVarName( array[ i]);
        			
        			if ( oAtom instanceof Input)
        			{
           				oAtom.setValue( arString.get( i));
        			}
        		}

                // This fires after the fields are filled, so the success handlers already see the
                // profile values.
                sendResult( true, token.getToken());
           }  
       });  
          
       Bundle param = new Bundle();  
        
       // Only these three fields are asked for; nickname and image URL are never read from the
       // response.
       param.putString("fields", "id,name,email");  
       
       gRequest.setParameters(param);  
       gRequest.executeAsync();  
    }  

    /**
     * strResult is the single argument for either event: the token on success, the message on
     * failure.
     */
    public void sendResult( boolean bSuccess, String strResult)
    {
    	// The atom's script index selects the script; only the event type differs between the two
    	// branches.
    	if ( bSuccess == true)
    		objDoc.executeScriptAction( objAtom.getScriptIndex(), EVS_TYPE.EVS_A_OAUTH_SUCESSED, new String[] { strResult}, true);
    	else
    		objDoc.executeScriptAction( objAtom.getScriptIndex(), EVS_TYPE.EVS_A_OAUTH_FAILED, new String[] { strResult}, true);
    }
    
	/**
	 * Always returns exactly five strings. A missing key gives "". Any exception, including a null
	 * jsonProfile, gives five "".
	 */
	public ArrayList<String> GetProfilesValues( JSONObject jsonProfile)
	{
		ArrayList<String> arrArray = new ArrayList<>();
		
		try
		{
			if ( jsonProfile.has( "id") == true)
				arrArray.add( jsonProfile.getString( "id"));  
   			else
            	arrArray.add( "");  

			if ( jsonProfile.has( "name") == true)
				arrArray.add( jsonProfile.getString( "name"));  
   			else
   				arrArray.add( "");  
			
			// Nickname is not provided
			arrArray.add( "");  
			
			if ( jsonProfile.has( "email") == true)
				arrArray.add( jsonProfile.getString( "email"));  
   			else
   				arrArray.add( "");  

			// Image URL is not provided
			arrArray.add( "");  
		}
		catch (Exception e)
		{
			// Clearing first drops any values added before the failure, so the list keeps the five
			// entries that onCompleted indexes. For example, if reading name throws after id was
			// added, the list becomes five "" instead of one id.
			arrArray.clear();
		
			int i;
			for( i = 0; i < 5; i++)
				arrArray.add( "");
		}
		
		return arrArray;
	}

}
