/*
 * An image view that paints a filled rounded rectangle in backgroundColor behind its image and can
 * draw a one-pixel rounded outline on top. The drawing size and corner radius come from the
 * attribute constructor, not from the measured view size. setColorAndStroke changes the fill
 * colour and the outline switch, then redraws.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melmetec.chatui.R;

/**
 * 带圆角背景色及可选描边的图片视图
 */
public class RoundImageView extends AppCompatImageView{

	/**
	 * Read once from the myImageView layout_width and layout_height attributes, defaulting to 100
	 * pixels. onDraw uses these values rather than getWidth and getHeight, and with the
	 * one-argument constructor they stay 0.
	 */
	private float viewWidth;
    private float viewHeight;
    /**
     * Ten dp in pixels at the system display density; for example, density 3.0 gives 30.
     */
    private float cornerRadius;
    private int backgroundColor = Color.WHITE;
    private boolean showStroke =false;
    public RoundImageView(Context context) {
        super(context);
        
    }
    
    public void setColorAndStroke(int bColor,boolean stroke){
    	showStroke = stroke;
    	backgroundColor = bColor;
    	invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The rounded background is drawn first, so the image shows on top of it.
        	 Paint paint = new Paint();
             paint.setAntiAlias(true);  // 防止锯齿  
             paint.setColor(backgroundColor);
             paint.setStyle(Paint.Style.FILL);
             // The fill starts one pixel in, while the stroke rectangle starts at 0, so the
             // outline sits just outside the fill's top-left edge.
             RectF rectf = new RectF(1, 1, viewWidth, viewHeight);
             canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
             super.onDraw(canvas);
             
             if(showStroke){
            	 Paint paint2 = new Paint();
                 paint2.setDither(true);
                 paint2.setAntiAlias(true);  // 防止锯齿  
     			 paint2.setColor(getResources().getColor(R.color.chat_bg_stroke_color));
                 paint2.setStyle(Paint.Style.STROKE);
                 paint2.setStrokeWidth(1);
                 RectF rectf2 = new RectF(0, 0, viewWidth, viewHeight);
                 canvas.drawRoundRect(rectf2, cornerRadius, cornerRadius, paint2);
             }      
           
            
    }
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 10 * Resources.getSystem().getDisplayMetrics().density; 
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myImageView);
        viewWidth = typedArray.getDimension(R.styleable.myImageView_layout_width, 100);
        viewHeight = typedArray.getDimension(R.styleable.myImageView_layout_height, 100);
        typedArray.recycle();
    }
}
