/*
 * Button that can take its typeface from a raw font resource named by a fontFamily layout
 * attribute. The attribute-taking constructors read it through StyleIds and load raw resource
 * "font_" plus that name with TypefaceLoader. On failure the default typeface stays.
 */
package com.galbezo.mycomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button {

	public MyButton(Context context) {
		super(context);
	}
	
	public MyButton(Context context, AttributeSet attrs){
		super(context, attrs);
		applyAttributes(context, attrs);
	}
	
	public MyButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}
	
	private void applyAttributes(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.MyButton);
		String fontname = a.getString(StyleIds.MyButton_fontFamily);
		if (fontname != null) loadFont(fontname);
		a.recycle();
	}
	
	/**
	 * For fontFamily "bold" this looks up raw resource font_bold; any exception while resolving or
	 * loading returns false and leaves the typeface unchanged.
	 */
	private boolean loadFont(String fontname){
		int rawFontId;
		Typeface font;
		try{
			rawFontId = getContext().getResources().getIdentifier("font_" + fontname, "raw", getContext().getPackageName());
			font = TypefaceLoader.loadTypeface(rawFontId, getContext());
		} catch (Exception ex){
			return false;
		}
		setTypeface(font);
		return true;
	}
}
