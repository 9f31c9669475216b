package com.galbezo.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Provides static methods for decoding bitmaps downsampled to a target size.
 */
public final class BitmapDecoder {
	
	/**
	 * Returns a bitmap downsampled to roughly the size of the screen.
	 */
	public static Bitmap decodeForScreen(Resources res, int resId){
		DisplayMetrics metrics = res.getDisplayMetrics();		
		int displayWidth = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;
		return decodeSampled(res, resId, displayWidth, displayHeight);
	}
	
	/**
	 * Returns a bitmap downsampled to roughly the specified width and height.
	 */
	public static Bitmap decodeSampled(Resources res, int resId, int maxWidth, int maxHeight){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the bitmap dimensions into outWidth/outHeight and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		final int bmpHeight = options.outHeight;
		final int bmpWidth = options.outWidth;

		int sampleSize = 1;
		if (bmpHeight > maxHeight || bmpWidth > maxWidth) {
			// Example: a 2000x1200 bitmap for a 1000x800 screen gives round(1.5)=2 and
			// round(2.0)=2, so inSampleSize is 2.
			sampleSize = Math.round(bmpHeight/ (float) maxHeight);
			int widthSize = Math.round(bmpWidth / (float) maxWidth);
			// Use the smaller of the height and width downsample factors.
			sampleSize = sampleSize < widthSize ? sampleSize : widthSize;
		}
		options.inSampleSize = sampleSize;
		// The second pass must clear inJustDecodeBounds, or no bitmap would be returned.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
