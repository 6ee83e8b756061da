/*
 * Loads images by URL into ImageViews through a memory cache, a file cache and ApiUrls downloads.
 * Decoding goes through Tool, and a five-thread pool posts results back through the Handler. Mode
 * flags (chat, half size, async, skip cache) are instance fields set by the display methods. They
 * apply to every later request and are read by the worker threads when they run. As in the cover
 * loader, imageTags tracks each view's latest URL so that stale results are discarded.
 */
package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class ImageLoader {  
    
       
    private FileCache fileCache; 
    private MemoryCache memoryCache = new MemoryCache();
    private boolean chatMode=false;
    private Bitmap lastBitmap;
	private boolean reload;
	private boolean halfSize=false;
	private Handler handler= new Handler();
	private ExecutorService executor;
	private Map<ImageView, String> imageTags = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Context context;
	private boolean asyncLoad = true;
	/**
	 * skipCache is set only by displayForced and never reset here, so after that call every load
	 * on this instance downloads again.
	 */
	private boolean skipCache=false;
	private int EmptyVisibility=-1;   	//-1: 显示, 0: GONE, 1: INVISIBLE
	   
    public ImageLoader(Context context){  
        
     	 init(context,false);
    }
    public void setChatMode(boolean chatMode) {
		this.chatMode = chatMode;
	}

    private void init(Context context,boolean halfSize){
    	 fileCache = new FileCache(context);
    	 this.halfSize=halfSize;
    	 this.context= context;
    	 executor = Executors.newFixedThreadPool(5);

    }

	/**
	 * @return the lastBitmap
	 */
	public Bitmap getLastBitmap() {
		return lastBitmap;
	}
      
	public void display(String url, ImageView imageView, boolean reload){
		showImage(url, reload, imageView);
	}

	/** Same as display(url, imageView, reload). */
	public void displayImage(String url, ImageView imageView, boolean reload) {
		display(url, imageView, reload);
	}
	
	/**
	 * The async argument decides whether loading is asynchronous and persists for later calls.
	 */
	public void displayAsync(String url, boolean reload, ImageView imageView,boolean async) {
		// asyncLoad stays in effect for every later display and displayImage call as well.
		this.asyncLoad = async;
		showImage(url, reload, imageView);
	}
	
	public void displayHalf(String url,ImageView imageView,boolean async,boolean halfSize){
		this.halfSize =halfSize;
		showImage(url, async, imageView);
	}
	  /**
	   * A null view is replaced by a throwaway ImageView, so the load still runs but nothing
	   * visible changes. A memory hit is used only when halfSize is off, because only full-size
	   * bitmaps are put in memory.
	   */
	  private void showImage(String url, boolean reload, ImageView imageView) {
		if(imageView==null)
			imageView= new ImageView(context);
		this.imageTags.put(imageView, url);
		this.reload = reload;
		Bitmap b=memoryCache.get(url);
		if(b!=null&&!halfSize){
			lastBitmap=b;
			imageView.setImageBitmap(b);
			
		}
		else{
			if(asyncLoad){
				loadAsync(url, imageView);
			}else{
				// The synchronous path decodes only from the file cache and does not download.
				File f=fileCache.getCacheFile(url);
				Bitmap c= Tool.instance().decodeFile(f);
				if(c!=null){
					imageView.setImageBitmap(c);
				}
			}
		}
	}
	
	public void displayForced(String url, ImageView imageView) {
		this.reload = true;
	    this.skipCache = true;
		imageTags.put(imageView, url);
		loadAsync(url, imageView);
	}
	
	   
    private void loadAsync(String url, ImageView imageView) {
		ImageTag tag = new ImageTag(url, imageView);
		executor.submit(new LoadRunnable(tag));
		
		
	}
    private Bitmap loadBitmap(final String url) {
		// Empty or null URLs yield null, which DisplayRunnable ignores.
		if(TextUtils.isEmpty(url))return null;
		final File cacheFile = fileCache.getCacheFile(url);
		if(!skipCache){
			Bitmap bmp = null;
			if(chatMode){
				// The chat file name comes from the text after the last '='. Without '=',
				// lastIndexOf is -1 and the whole URL is used, while "x?id=42" uses "42".
				String name=Tool.instance().getString(url.substring(url.lastIndexOf("=")+1))+".png";
				File f=new File(FileUtils.instance().getChatPath()+name);
				bmp = Tool.instance().decodeFile(f);
			}
			else if(halfSize){
				bmp = Tool.instance().decodeFile(cacheFile,2);
			}
			else bmp = Tool.instance().decodeFile(cacheFile);
			if(bmp != null){
				return bmp;
			}
		}
		try {
			return (Bitmap) ApiUrls.download(context, url, new ContentCallback()  {
				@Override
				public Object contentReceived(Header[] headers, long len, InputStream is) throws Exception {
					if(is == null) return null;
					File file = cacheFile;
					OutputStream os = new FileOutputStream(file);
					try {
						byte[] bytes = new byte[1024];
						if(!chatMode){
							for(;;) {
								int count = is.read(bytes, 0, bytes.length);
								if(count==-1)
									break;
								os.write(bytes, 0, count);
							}
						}
						else{
							// chat images are kept under the chat path, named after the value behind the last '='
							String name=Tool.instance().getString(url.substring(url.lastIndexOf("=")+1))+".png";
							file=new File(FileUtils.instance().getChatPath()+name);
									// An existing chat file is kept and the stream is not read.
									// The decode below then uses that file.
									if(!file.exists()){
									    OutputStream chatOs = new FileOutputStream(file);
										try {
											for(;;) {
												int count = is.read(bytes, 0, bytes.length);
												if(count==-1)
													break;
												chatOs.write(bytes, 0, count);
											}
										} finally {
											chatOs.close();
										}
									}
							 
						
						}
					} catch (Exception ex) {
					
					   ex.printStackTrace();
					   os.close();
					   // In chat mode, file is the chat file, so the failure deletes it rather
					   // than the cache file.
					   file.delete();
					   return null;
					}
					os.close();
					
					// In half-size mode, 2 is passed to Tool's decodeFile. Otherwise the
					// single-argument form is used.
					return  halfSize? Tool.instance().decodeFile(file,2) : Tool.instance().decodeFile(file);
				}

	
			});
		} catch(Throwable e) {
			e.printStackTrace();
			if(e instanceof OutOfMemoryError) {
				memoryCache.clear();
			}
			return null;
		}
	}

	boolean isStale(ImageTag tag) {
		String tagUrl = imageTags.get(tag.imageView);
		if(tagUrl == null || !tagUrl.equals(tag.url))
			return true;
		return false;
	}
    
    /**
     * Empties both caches, so every later request downloads again.
     */
    public void clearCache() {
    	memoryCache.clear();
    	fileCache.clear();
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
			if(isStale(tag)) return;
			
			if(bitmap != null) {
				tag.imageView.setImageBitmap(bitmap);
				// With -1 the view is forced visible. The values 0 and 1 hide it even though a
				// bitmap was just set.
				if(EmptyVisibility == -1) {
					if(bitmap != null && tag.imageView.getVisibility() != View.VISIBLE) {
						tag.imageView.setVisibility(View.VISIBLE);
					}
				} else if(EmptyVisibility == 0) {
					tag.imageView.setVisibility(View.GONE);
				} else if(EmptyVisibility == 1) {
					tag.imageView.setVisibility(View.INVISIBLE);
				}
			}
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
				if(isStale(tag)) return;
				
				Bitmap bmp = loadBitmap(tag.url);

				// Only full-size bitmaps are cached, matching the memory check in showImage.
				if(!halfSize)
					memoryCache.put(tag.url, bmp);
				
				if(isStale(tag)) return;
	
				// lastBitmap is written from a worker thread, and it may be null when loading
				// failed.
				lastBitmap = bmp;
				DisplayRunnable displayRunnable = new DisplayRunnable(bmp, tag);
				handler.post(displayRunnable);
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}
	
	}
		
    private class ImageTag {
        public String url;
        public ImageView imageView;
        public ImageTag(String url1, ImageView imageView1) {
            url=url1;
            imageView=imageView1;
        }
	}  
    
}
