package com.galbezo.mycomponents;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TypefaceLoader {

	/**
	 * Returns null when the stream cannot be read; a missing resource leaves is null, so the
	 * available() call throws a NullPointerException to the caller.
	 */
	public static Typeface loadTypeface(int resource, Context c) {
		InputStream is = null;
		
		try{
			is = c.getResources().openRawResource(resource);
		} catch (Resources.NotFoundException ex){
		}
		
		// Every call writes the same cache file, so calls running at the same time overwrite each
		// other's data.
		String outPath = c.getCacheDir() + "/tmp.raw";
		
		try{
			int size = is.available();
			// The buffer is sized from available(), so the loop may copy in several chunks if it
			// reports less than the full length.
			byte[] buffer = new byte[size];
	        
			// Copy the font resource to a temporary file
		    BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(outPath));
	 
		    // Transfer bytes from the inputfile to the outputfile
		    int length;
		    while ((length = is.read(buffer)) > 0) { outStream.write(buffer, 0, length); }
	 
		    // Close all streams
		    outStream.close();
		    is.close();
	
		    // Create a typeface from the resource and dump the cache
		    Typeface tf = Typeface.createFromFile(outPath);
		    // The temporary file is deleted once createFromFile has read it.
		    new File(outPath).delete();
		    return tf;
		    
		} catch (IOException ioEx){
			return null;
		}
	}
}
