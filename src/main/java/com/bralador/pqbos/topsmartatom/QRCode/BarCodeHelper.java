/*
 * Shows a barcode in an ImageView by building a request URL for a remote barcode-rendering service
 * and loading the returned image with Glide. GetBarCodeImage and GetBarCodeImage2 both encode the
 * type and data into the URL and start the download; only the first also records the type. When
 * the image arrives it is shown, and the atom's script event 98 runs followed by its after-action.
 * If loading fails, a white bitmap the size of the atom's rectangle is shown with a red message.
 */
package com.bralador.pqbos.topsmartatom.QRCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topsmartatom.BarCodeAtom;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BarCodeHelper
{
	Context m_Context;
	String m_strBarcodeType = "";
	ImageView imageView;
	BarCodeAtom objAtom;
	/**
	 * Read once in the constructor; the fallback bitmap takes its size from this rectangle.
	 */
	Rectangle rectangle;
	
	public BarCodeHelper( Context context, ImageView imageView, BarCodeAtom objAtom)
	{
		this.m_Context = context;
		this.imageView = imageView;
		this.objAtom = objAtom;
		this.rectangle = objAtom.getRect();
	}

	public String GetBarCodeUri( String strType, String strData)
	{
		String strURL;
		
 		// 1. URL encoding
		try
		{
			// Encoding stops spaces or & in the values from breaking the query string; for
			// example, "A B&C" becomes "A+B%26C".
			strType = URLEncoder.encode( strType, StandardCharsets.UTF_8.displayName());
			strData = URLEncoder.encode( strData, StandardCharsets.UTF_8.displayName());
		}
		catch (Exception e)
		{
			// If encoding fails, both parameters are blanked and the request is still sent.
			strType = "";
			strData = "";

			Log.e( "BarCodeHelper", "Error or EnCoding");
		}
		
		// 2. Format Make
	    strURL = String.format( "https://bwipjs-api.metafloor.com/?bcid=%s&text=%s", 
	    						strType, 	// code128
								strData);	// Data
		
	    return strURL;
	}
	
	public void GetBarCodeImage( String strType, String strData)
	{
		m_strBarcodeType = strType;
		GetBarCodeDownloadImage( GetBarCodeUri( strType, strData));
	}
	
	public void GetBarCodeImage2( String strType, String strData)
	{
	   	 GetBarCodeDownloadImage( GetBarCodeUri( strType, strData));
	}
	
	public void GetBarCodeDownloadImage( String strUri)
	{
		 try
		 {
			 Glide
			 	.with(m_Context)
			    .load(strUri)
			    .into(new SimpleTarget<GlideDrawable>() 
			    {
				   @Override
				   public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) 
				   {
					   imageView.setImageDrawable(resource);
					   
					// Run the script action for event 98, then its after-action
		               if ( -1 != objAtom.getDocument().executeScriptAction(
				        												objAtom.getScriptIndex(),
				        												98, null, true))
				            	objAtom.getDocument().executeScriptAfterAction(
				        												objAtom.getScriptIndex(),
				        												98, null);
				   }
				   
				   @Override
				   public void onLoadFailed( Exception e, Drawable errorDrawable)
				   {
						// Not loaded barcode image
						Bitmap oBit = Bitmap.createBitmap(
											(int)(rectangle.getWidth() * GraphicLib.s_fScale), 
											(int)(rectangle.getHeight() * GraphicLib.s_fScale), 
											Bitmap.Config.ARGB_8888);
						String strInfo = "Cannot Get BarCode Data";
						
						Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG);				
						paint.setColor( 0xFFFFFFFF);
						paint.setStyle( Paint.Style.FILL);
						
						Canvas canvas = new Canvas( oBit);
						
						canvas.drawPaint( paint);
				
						paint.setColor( 0xFFFF0000);
						paint.setTextSize( 20);
						
						Rect bounds = new Rect();    
						paint.getTextBounds( strInfo, 0, strInfo.length(), bounds);

						// Center the text in the bitmap
		             	canvas.drawText( strInfo, (oBit.getWidth() - bounds.width()) / 2, 
		             						(oBit.getHeight() + bounds.height()) / 2, paint);

		             	// Image View
						imageView.setImageBitmap( oBit);
				   }
		   });
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }	   
	} 
	
	public void setBarcodeType(String m_strBarcodeType)
	{
		this.m_strBarcodeType = m_strBarcodeType;
	}
}
