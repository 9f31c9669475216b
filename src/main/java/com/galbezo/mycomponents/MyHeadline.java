/*
 * Custom view that draws one line of text twice at the same baseline: first with a stroke-style
 * paint as an outline, then with a fill paint on top. Layout attributes read through StyleIds set
 * text, colors, size, stroke width and a raw-font typeface. Setters call requestLayout when the
 * size can change, invalidate always. onMeasure sizes the view from text width, font metrics,
 * padding and stroke width, and stores the ascent that onDraw uses for the baseline.
 */
package com.galbezo.mycomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class MyHeadline extends View {
	
	/* ---------- ctor´s ---------- */

	public MyHeadline(Context context) {
		super(context);
		initPaints();
	}
	
	public MyHeadline(Context context, AttributeSet attrs){
		super(context, attrs);
		
		// The paints must exist before the setters below touch them.
		initPaints();
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.MyHeadline);
		
		CharSequence s = a.getString(StyleIds.MyHeadline_text);
		if (s != null) setText(s.toString());
		
		// Unset colors default to a white fill and a black outline, and the stroke width to 8
		// pixels.
		setTextColor(a.getColor(StyleIds.MyHeadline_textColor, Color.WHITE));
		setStrokeColor(a.getColor(StyleIds.MyHeadline_strokeColor, Color.BLACK));
		
		int tsize = a.getDimensionPixelOffset(StyleIds.MyHeadline_textSize, 0);
		// A size of 0, the default when the attribute is absent, keeps the paints at 16.
		if (tsize > 0) setTextSize(tsize);
		
		setStrokeWidth(a.getDimensionPixelOffset(StyleIds.MyHeadline_strokeWidth, 8));
		
		String fontname = a.getString(StyleIds.MyHeadline_fontFamily);
		if (fontname != null) setFontFamily(fontname);
		
		a.recycle();
	}

	/* ---------- paint objects and text layout ---------- */
	
	private String text = "";
	/**
	 * Both paints always share text size and typeface so the outline and fill line up.
	 */
	private Paint fillPaint, strokePaint;
	/**
	 * Holds fillPaint.ascent() from the last onMeasure; it is negative, so paddingTop minus ascent
	 * is the baseline y.
	 */
	private int ascent;
	
	private final void initPaints(){
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setTextSize(16);
		
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(16);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		setPadding(4, 4, 4, 4);
	}
	
	/* ---------- draw and layout code ---------- */
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The outline goes first so the fill covers its inner half, leaving the outer half of the
		// stroke visible.
		canvas.drawText(text, getPaddingLeft(), getPaddingTop() - ascent, strokePaint);
		canvas.drawText(text, getPaddingLeft(), getPaddingTop() - ascent, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// ----- horizontal sizing -----
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            
        } else {
        	// E.g. text 100 pixels wide, padding 4 per side, stroke 8: width 116, cut to the
        	// parent's limit under AT_MOST.
        	width = (int)fillPaint.measureText(text) + getPaddingLeft() + getPaddingRight();
        	// Remember stroke extends half the stroke width to each side
        	width += (int)strokePaint.getStrokeWidth();
        	
        	if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        }

        // ----- vertical sizing -----
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;

        // Set on every measure, even under EXACTLY, because onDraw relies on it.
        ascent = (int)fillPaint.ascent();
        
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            
        } else {
        	// ascent is negative, so subtracting it adds the text height above the baseline
        	height = (int) (fillPaint.descent() - ascent) + getPaddingTop() + getPaddingBottom();
        	// Remember stroke extends half the stroke width upwards and downwards
        	height += (int)strokePaint.getStrokeWidth();
        	
        	if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, heightSize);
        }
        
        setMeasuredDimension(width, height);
	}

	/* ---------- code for setting properties in java ---------- */

	public void setFontFamily(String name){
		int rawFontId;
		Typeface font = null;
		try{
			// On any failure font stays null, and setTypeface(null) returns both paints to the
			// default typeface.
			rawFontId = getContext().getResources().getIdentifier("font_" + name, "raw", getContext().getPackageName());
			font = TypefaceLoader.loadTypeface(rawFontId, getContext());
		} catch (Exception ex){
		}
		fillPaint.setTypeface(font);
		strokePaint.setTypeface(font);

        // A typeface change can alter text width and ascent, so a layout pass is requested besides
        // the redraw.
        requestLayout();
        invalidate();
	}
	
	public void setStrokeColor(int argb){
		strokePaint.setColor(argb);
        invalidate();
	}
	
	public void setStrokeWidth(int value){
		strokePaint.setStrokeWidth(value);
        requestLayout();
        invalidate();
	}
	
	public void setText(String value){
		text = value;
        requestLayout();
        invalidate();
	}
	
	public void setTextColor(int argb){
		fillPaint.setColor(argb);
        invalidate();
	}
	
	public void setTextSize(int value){
		fillPaint.setTextSize(value);
		strokePaint.setTextSize(value);
        requestLayout();
        invalidate();
	}
}
