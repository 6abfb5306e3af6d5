/*
 * Shows a QR code in an ImageView by building a chart-service URL from a size and the URL-encoded
 * data, then loading the image with Glide. The int overload builds the URL and passes it to the
 * String overload, which also accepts a URL built elsewhere. When the image arrives it is shown,
 * and the atom's script event 98 runs with its after-action. If loading fails, a white bitmap the
 * size of the atom's rectangle is shown with a red message.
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
import com.bralador.pqbos.topsmartatom.QRCodeAtom;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class QRCodeHelper
{
	Context m_Context;
	ImageView imageView;
	QRCodeAtom objAtom;
	Rectangle rectangle;
	
	public QRCodeHelper( Context context, ImageView imageView, QRCodeAtom objAtom)
	{
		this.m_Context = context;
		this.imageView = imageView;
		this.objAtom = objAtom;
		this.rectangle = objAtom.getRect();
	}

	public String GetQRCodeUri( int nWidth, int nHeight, String strData)
	{
		// Width then height, joined by x: 150 and 150 give "150x150".
		String strSize = String.format( "%sx%s", nWidth, nHeight);
		String strURL;
		
 		// 1. URL encoding
		try
		{
			strData = URLEncoder.encode( strData, StandardCharsets.UTF_8.displayName());
		}
		catch (Exception e)
		{
			// Only the data is blanked when encoding fails; the type and size still go into the
			// URL.
			strData = "";

			Log.e( "QRCodeHelper", "Error or EnCoding");
		}
		
		// 2. Format Make
	    strURL = String.format( "https://chart.googleapis.com/chart?cht=%s&chs=%s&chl=%s", 
	    						"qr", 			// QR Code
								strSize,		// Size
								strData);		// Data
		
	    return strURL;
	}

	public void GetQRCodeImage( int nWidth, int nHeight, String strData)
	{
		String strUri = GetQRCodeUri( nWidth, nHeight, strData);
		
		GetQRCodeImage( strUri);
	}

	public void GetQRCodeImage( String strUri)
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
				   public void onLoadFailed(Exception e, Drawable errorDrawable)
				   {
					    // Not loaded QRCode image
					   	Bitmap oBit = Bitmap.createBitmap(
									   				(int)(rectangle.getWidth() * GraphicLib.s_fScale), 
									   				(int)(rectangle.getHeight() * GraphicLib.s_fScale), 
									   				Bitmap.Config.ARGB_8888);
					   	String strInfo = "Cannot Get QRCode Data";

					   	Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG);				
					   	paint.setColor(0xFFFFFFFF);
					   	paint.setStyle(Paint.Style.FILL);
					   						
					   	Canvas canvas = new Canvas(oBit);
					   	canvas.drawPaint( paint);

					   	paint.setColor(0xFFFF0000);
					   	paint.setTextSize(20);

					   	Rect bounds = new Rect();    
					   	paint.getTextBounds( strInfo, 0, strInfo.length(), bounds);
					   	
					   	// Center the text in the bitmap
		             	canvas.drawText(strInfo, (oBit.getWidth() - bounds.width()) / 2, 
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
}
