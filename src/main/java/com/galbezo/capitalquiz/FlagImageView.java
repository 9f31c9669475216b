package com.galbezo.capitalquiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class FlagImageView extends ImageView {
	
	/**
	 * Codes whose flags are drawn centered on a transparent background instead of stretched.
	 */
	private static ArrayList<String> centeredCodes = new ArrayList<String>();
	static {
		centeredCodes.add ("vt");
		centeredCodes.add ("sz");
		centeredCodes.add ("np");
	}
	
	private int backgroundColor;
	private Context context;
	private int padding=3;
	private int sizeType;   //type of icon size

	public FlagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlagImageView, 0, 0);
		// The size attribute is an index into FlagSizes.sizes(), defaulting to 1.
		sizeType = FlagSizes.sizes()[a.getInteger(R.styleable.FlagImageView_flagSize, 1)];
		backgroundColor = a.getColor(R.styleable.FlagImageView_flagBackground, Color.BLACK); 
		a.recycle();
		
		if (sizeType==FlagSizes.SMALL)
			padding=2;
		setPadding (padding,padding,padding,padding);
	}
	
	@Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) { 
		//first measure the width. If parent layout is exact (Ex: fill parent) or max size is specified,
		//    then that width is returned.
		int widthMode = MeasureSpec.getMode (widthMeasureSpec);
		int widthSize = MeasureSpec.getSize (widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY){
			//width is measured exactly, it should stay the same
		}
		else{
			int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			if (widthMode == MeasureSpec.AT_MOST)
				desiredWidth = Math.min(desiredWidth, widthSize);
			widthSize = desiredWidth;
		}

		//measure the height
		int heightMode = MeasureSpec.getMode (heightMeasureSpec);
		int heightSize = MeasureSpec.getSize (heightMeasureSpec);
		// Keeps a 3:2 aspect ratio; a width of 300 gives a height of 200.
		int imageHeight = widthSize*2/3;
		
		// An unbounded height, or one that fits, takes the 3:2 height; otherwise the width shrinks
		// to match, so a height of 100 gives a width of 150.
		if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.EXACTLY || heightSize >= imageHeight)   //let image be 1.5 times wider than it is tall
			heightSize = imageHeight;
		else{
			//too tall! So the height becomes a limitation and the width should be recalculated (aspect ratio must be maintained)
			widthSize = heightSize*3/2;
		}
		setMeasuredDimension (widthSize, heightSize);
	}
	
	@SuppressLint("DefaultLocale")
	public void setFlag (String code) {
		//retrieve the properly scaled flag image given on its name
		String extension = "";
		if (sizeType==FlagSizes.SMALL)
			extension = "_small";
		String resourceName = "flag_" + code.toLowerCase() + extension;
		// The name becomes flag_<lowercase code> plus _small for small icons; getIdentifier returns
		// 0 when no such drawable exists.
		int resourceId = getResources ().getIdentifier (resourceName, "drawable", context.getPackageName ());
		
		//handle flags that are better off centered
		if (centeredCodes.contains (code.toLowerCase())){
			setScaleType (ImageView.ScaleType.CENTER_INSIDE);
			setBackgroundColor (Color.TRANSPARENT);
		}
		else{
			setScaleType (ImageView.ScaleType.FIT_XY);
			setBackgroundColor (backgroundColor);
		}
		Bitmap flagImage = BitmapFactory.decodeResource(getResources(), resourceId);
		setImageBitmap (flagImage);
	}
}
