/*
 * Shows images by URL in ImageViews with a fading mirror reflection added below each image. A
 * request tries the memory cache, then the file cache, then a download through ApiUrls that is
 * saved to the file cache. Files are decoded downsampled to near 70 pixels, the reflection is
 * added, and the result is posted back through the Handler. Five worker threads do the loading.
 * imageTags records the latest URL asked for each view, so results for a view that has since been
 * given another URL are dropped.
 */
package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class ImageCoverLoader {  
    
       
    private FileCache fileCache; 
    private MemoryCache memoryCache = new MemoryCache();
    /**
     * Handler() binds to the Looper of the constructing thread, and DisplayRunnable is posted to
     * it, so the loader must be built on the thread that may touch views.
     */
    private Handler handler= new Handler();
    private ExecutorService executor;
    /**
     * Weak keys let views that are no longer referenced drop out. The map is synchronized because
     * the worker threads read it.
     */
    private Map<ImageView, String> imageTags = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private Context context;
   	    
    public ImageCoverLoader(Context context){  
        fileCache = new FileCache(context);
        this.context= context;
     	 executor = Executors.newFixedThreadPool(5);

    }
    /**
     * On a memory hit the bitmap already has its reflection, because LoadRunnable caches after
     * addReflection. The synchronous path reads only the file cache, never downloads and never
     * fills the memory cache.
     */
    public void display(String url, ImageView imageView, boolean async){
		if(imageView==null)
			return;
		this.imageTags.put(imageView, url);
		Bitmap b=memoryCache.get(url);
		if(b!=null){
	        imageView.setImageBitmap(b);
		}
		else{
			if(async){
				loadAsync(url, imageView);
			}else{
				File f=fileCache.getCacheFile(url);
				Bitmap c= decodeSampled(f);
				if(c!=null){
			        imageView.setImageBitmap(addReflection(c));

				}
			}
		}
	}
    private void loadAsync(String url, ImageView imageView) {
		// With an empty URL nothing is loaded and the view keeps its old image, although display
		// has already recorded the new tag.
		if(imageView == null || TextUtils.isEmpty(url)) return;
		ImageTag tag = new ImageTag(url, imageView);
		executor.submit(new LoadRunnable(tag));
		
		
	}
    private Bitmap loadBitmap(String url) {
		final File cacheFile = fileCache.getCacheFile(url);
		
		Bitmap bmp = decodeSampled(cacheFile);
		if(bmp != null) return bmp;
		
		try {
			// The callback returns a decoded Bitmap or null, and download's result is cast to
			// Bitmap from that.
			return (Bitmap) ApiUrls.download(context, url, new ContentCallback()  {
				@Override
				public Object contentReceived(Header[] headers, long len, InputStream is) throws Exception {
					if(is == null) return null;
					
					OutputStream os = new FileOutputStream(cacheFile);
					try {
						// The stream is copied in 1024-byte chunks until read returns -1.
						byte[] bytes = new byte[1024];
						for(;;) {
							int count = is.read(bytes, 0, bytes.length);
							if(count==-1)
								break;
							os.write(bytes, 0, count);
						}
					} catch (Exception ex) {
					
					ex.getStackTrace();
					os.close();
					// Deleting the partial file keeps a later decodeSampled from treating it as a
					// cached image.
					cacheFile.delete();
					return null;
					}
					os.close();
					
					return decodeSampled(cacheFile);
				}

	
			});
		} catch(Throwable e) {
			e.printStackTrace();
			// An OutOfMemoryError empties the memory cache to free bitmaps, and the method returns
			// null in every failure case.
			if(e instanceof OutOfMemoryError) {
				memoryCache.clear();
			}
			return null;
		}
	}
    
    private Bitmap decodeSampled(File f){  
    
    	try {
    		BitmapFactory.Options opts = new BitmapFactory.Options();
    		// The first pass reads only the width and height, not the pixels.
    		opts.inJustDecodeBounds = true;
    		FileInputStream is = new FileInputStream(f);
    		BitmapFactory.decodeStream(is, null, opts);
    		is.close();
    		
    		int dimension = 1;
    		int width = opts.outWidth;
    		int height = opts.outHeight;
    		// The sample size doubles while both halved sides stay at least 70. For 600x400 it
    		// goes 300x200 (2), then 150x100 (4), and stops because 50 < 70, so inSampleSize is 4.
    		while(width / 2 >= 70 && height / 2 >= 70) {
    			width /= 2;
    			height /= 2;
    			dimension *= 2;
    		}

    		opts = new BitmapFactory.Options();
    		opts.inSampleSize = dimension;
    		is = new FileInputStream(f);
    		Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
    		is.close();
    		
    		return bmp;
		} catch(FileNotFoundException e) {
		} catch(IOException e) {
			e.printStackTrace();
		}
		return null;
    }

	boolean isStale(ImageTag tag) {
		String tagUrl = imageTags.get(tag.imageView);
		// A tag is stale when the view has no entry or was rebound to a different URL.
		if(tagUrl == null || !tagUrl.equals(tag.url))
			return true;
		return false;
	}
	
	 /**
	  * The result is 1.2 times the original height. For a 100x200 image, rows 40 to 199 are
	  * flipped, the canvas is 240 tall, and the reflection starts at 204, so 36 of its rows show.
	  */
	 public Bitmap addReflection(Bitmap originalImage) {  
			if (originalImage != null) {
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();

				Matrix matrix = new Matrix();
				matrix.preScale(1, -1);
				float reflectionImageSize = height * 0.2f;
				// Create a Bitmap with the flip matrix applied to it.
				// The top 20% of the image is left out.
				Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
						(int) reflectionImageSize, width,
						(int) (height - reflectionImageSize), matrix, false);

				// Create a new bitmap with same width but taller to fit reflection
				Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
						(int) (height + reflectionImageSize), Bitmap.Config.ARGB_8888);

				// Create a new Canvas on the taller bitmap
				Canvas canvas = new Canvas(bitmapWithReflection);
				// Draw in the original image
				canvas.drawBitmap(originalImage, 0, 0, null);
				// Paint for the gap (not used for drawing)
				Paint defaultPaint = new Paint();
				defaultPaint.setColor(android.R.color.transparent);
	
				// Draw in the reflection below a 4px gap
				canvas.drawBitmap(reflectionImage, 0, height + 4, null);
	
				// Create a shader that is a linear gradient that covers the
				// reflection
				Paint paint = new Paint();
				// The gradient runs from alpha 0x70 at the original's bottom edge to 0 at the
				// canvas bottom plus 4. Under DST_IN it fades the reflection.
				LinearGradient shader = new LinearGradient(0,
						originalImage.getHeight(), 0,
						bitmapWithReflection.getHeight() + 4, 0x70ffffff,
						0x00ffffff, Shader.TileMode.CLAMP);
				// Set the paint to use this shader (linear gradient)
				paint.setShader(shader);
				// Set the Transfer mode to be porter duff and destination in
				paint.setXfermode(new PorterDuffXfermode(
						android.graphics.PorterDuff.Mode.DST_IN));
				// Draw a rectangle using the paint with our linear gradient
				canvas.drawRect(0, height, width,
						bitmapWithReflection.getHeight() + 4, paint);
				return bitmapWithReflection;
			} else {
				return null;
			}
		}
	
	class LoadRunnable implements Runnable {
		ImageTag tag;
	
		LoadRunnable(ImageTag tag) {
			this.tag = tag;
		}
	
		@Override
		public void run() {
			try {
				// This early check skips the decode or download for a view that was rebound while
				// the task was queued.
				if(isStale(tag)) return;
				
		        Bitmap bmp =addReflection(loadBitmap(tag.url));  

				// The bitmap is cached even if the view turns stale next, so a later request for
				// this URL hits memory.
				memoryCache.put(tag.url, bmp);
				
				if(isStale(tag)) return;
	
				DisplayRunnable displayRunnable = new DisplayRunnable(bmp, tag);
				handler.post(displayRunnable);
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}
	
	}
	
	class DisplayRunnable implements Runnable {
		Bitmap bitmap;
		ImageTag tag;
	
		public DisplayRunnable(Bitmap image, ImageTag tag) {
			this.bitmap = image;
			this.tag = tag;
		}
	
		@Override
		public void run() {
			// The view may have been rebound between the post and this run on the Handler's
			// thread, so staleness is checked again.
			if(isStale(tag)) return;
			
			if(bitmap != null) {
				tag.imageView.setImageBitmap(bitmap);
			
			}
		}
	
	}
		
    /**
     * Snapshot of the URL and view at request time, compared against imageTags later.
     */
    private class ImageTag {
        public String url;
        public ImageView imageView;
        public ImageTag(String url1, ImageView imageView1) {
            url=url1;
            imageView=imageView1;
        }
	}  

}
