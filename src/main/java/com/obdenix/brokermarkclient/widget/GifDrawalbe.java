/*
 * Turns a GIF raw resource into a frame animation: GifHelper decodes the stream, each frame
 * becomes a BitmapDrawable added with its own delay, and the bounds come from half the image size
 * passed through dpToPx.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import com.obdenix.brokermarkclient.util.SearchKeyboardHelper;

public class GifDrawalbe extends AnimationDrawable{

  public GifDrawalbe(Context context,int resId){
	 GifHelper gifhelper = new GifHelper();
	 InputStream is = context.getResources().openRawResource(resId);
	 gifhelper.read(is);		
	 // A stream with no decoded frames leaves the animation empty and its bounds unset.
	 if(gifhelper.getFrameCount() <= 0)
		 return;
	 
	Bitmap bmp;
	Drawable frame = new BitmapDrawable(null,gifhelper.getImage());
	addFrame(frame,gifhelper.getDelay(0));
	for(int i=1;i < gifhelper.getFrameCount();i++){
		 bmp = gifhelper.nextBitmap();
		 Drawable d = new BitmapDrawable(null,bmp);
		 addFrame(d,gifhelper.getDelay(i));
	}
    // For a 200 by 120 image the bounds become dpToPx(100) by dpToPx(60).
    setBounds(0,0,SearchKeyboardHelper.dpToPx(context,gifhelper.getImage().getWidth()/2),SearchKeyboardHelper.dpToPx(context,gifhelper.getImage().getHeight()/2));
    frame.setBounds(0,0,(int)frame.getIntrinsicWidth(),(int)frame.getIntrinsicHeight());
    invalidateSelf();
  }
}
