/*
 * Picks a directory for cached images and maps URLs to files inside it. The directory is on
 * external storage when FileUtils reports an SD card, otherwise the app's internal cache
 * directory, and it is created if absent.
 */
package com.obdenix.brokermarkclient.util;

import android.content.Context;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.utils.FileUtils;

import java.io.File;

public class FileCache {  
    
    private File cacheDir;  
    public FileCache(Context context){  
        //Find the dir to save cached images  
    	if (FileUtils.instance().hasSdcard()) {
			cacheDir = new File(FileUtils.instance().getImageCachePath());
		} else {
			cacheDir=context.getCacheDir(); 
		}
        if(!cacheDir.exists()){
        	 cacheDir.mkdirs();
        }
    }
    
    public File getCacheFile(String url){  
       
            // An empty or null URL gets a timestamp name, so each such call points at a new file.
            // Other URLs are named by hashCode, so "Aa" and "BB" (both 2112) share one file.
            String filename = "";
			if (TextUtils.isEmpty(url)) {
				filename = String.valueOf(System.currentTimeMillis() + ".png");
			} else {
				filename =String.valueOf(url.hashCode());
			}
			File f = new File(cacheDir, filename);
            return f;
    }
  
    public void clear(){  
        if (cacheDir==null) {
			return;
		}
        File[] files=cacheDir.listFiles();  
        if(files==null)  
            return;  
        // Only direct children are deleted, and the directory itself stays.
        for(File f:files)  
            f.delete();  
    }  
  
}
