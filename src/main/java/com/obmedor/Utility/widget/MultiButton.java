/*
 * Shows a button bitmap with a tip line and, on every touch event, redraws the whole surface with
 * a white halo and a coloured ring around each current pointer, a number beside each ring, and the
 * highest number of simultaneous pointers seen so far in the centre. setup must run before the
 * surface appears, because it builds the paints, scales the bitmap and computes positions via
 * layoutPositions. surfaceChanged paints the idle screen, and onTouchEvent locks the holder's
 * canvas, repaints everything and posts it. The peak count lives in the pointerCount field and
 * only grows.
 */
package com.obmedor.Utility.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.antu.ABenchMarl.R;

public class MultiButton extends SurfaceView implements SurfaceHolder.Callback{
	private float padding;
	private float strokeWidth;
	private float innerRadius;
	private float outerRadius;
	private float centerX;
	/**
	 * Starts at 0; onTouchEvent treats any value below 2 as "centre not yet known" and fills
	 * centerX and centerY from the view size on its first draw.
	 */
	private float centerY=0;
	/**
	 * The shorter screen side divided by 480, applied to every size in setup; a 720x1280 screen
	 * gives 1.5, so innerRadius is 75 and outerRadius 93.
	 */
	private float scale;
	private Paint haloPaint;
	private Paint ringPaint;
	private Paint countPaint;
	private Paint numberPaint;
	private Paint tipPaint;
	private int backgroundColor;
	
	private Bitmap buttonBitmap;
	/**
	 * Peak of simultaneous pointers across all events, drawn in the centre; the local of the same
	 * name in onTouchEvent holds only the current event's count.
	 */
	private int pointerCount = 0;
	/**
	 * Semi-transparent ring and label colours; pointer i uses colors[i % 8], so the ninth pointer
	 * reuses the first colour.
	 */
	private int colors[] = {0x90FF0000, 0x900000FF, 0x9000FF00, 0x9000FFFF,
							0x90FF00FF, 0x90FFFF00, 0x90888888, 0x90CCCCCC};
	
	private MultiButtonOffset[] textPositions=new MultiButtonOffset[20];
	private MultiButtonOffset buttonPosition;
	private MultiButtonOffset touchTextPosition;

	private String tipText;

	public MultiButton(Context context) {
    	super(context);
    }

    public MultiButton(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public MultiButton(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
        
    // scales the bitmap to a newWidth x newWidth square
    private Bitmap scaleBitmap(Bitmap origin, int newWidth) { 
        int width = origin.getWidth(); 
        int height = origin.getHeight(); 
        Matrix matrix = new Matrix(); 
        matrix.postScale(((float) newWidth) / width, ((float) newWidth) / height); 
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true); 
        
    }

	/**
	 * Centres the bitmap and the tip text horizontally on the display width, not the view width.
	 * It reads tipPaint and buttonBitmap, so setup must create both first.
	 */
	private void layoutPositions(Activity activity,int bitmapWidth) {
		int offsetX;
		int offsetY;
		int widthPixels = activity.getWindowManager().getDefaultDisplay().getWidth();
		activity.getWindowManager().getDefaultDisplay().getHeight();
		
		offsetX = (widthPixels-bitmapWidth)/2;
		offsetY = (int)this.getResources().getDimension(R.dimen.imgPaddingTop);
		
		this.buttonPosition=new MultiButtonOffset(this, offsetX, offsetY);
		
		String tipstring;
		tipstring = this.getResources().getString(R.string.touch_me);
		offsetX=(widthPixels-(int)this.tipPaint.measureText(tipstring))/2;
		// The tip baseline sits 40 pixels below the bottom of the scaled bitmap.
		offsetY+=this.buttonBitmap.getHeight()+40;

		this.touchTextPosition=new MultiButtonOffset(this, offsetX, offsetY);
	}
	
    /**
     * Registers this view as its own holder callback so surfaceChanged can paint the idle screen
     * once the surface exists.
     */
    public void setup(Activity activity){
        getHolder().addCallback(this);

    	setFocusable(true);
    	setFocusableInTouchMode(true);

    	//get the same background color with activity
    	backgroundColor = activity.getResources().getColor(R.color.dark_blue);
    	
    	int widthPixels = activity.getWindowManager().getDefaultDisplay().getWidth();
    	int heightPixels = activity.getWindowManager().getDefaultDisplay().getHeight();
    	
    	if( widthPixels < heightPixels ){
    		scale = widthPixels / 480.0f;
    	}else{
    		scale = heightPixels / 480.0f;
    	}
    	
    	padding = 12.0f * scale;
    	strokeWidth = 15.0f * scale;
    	innerRadius = 50.0f * scale;
    	outerRadius = innerRadius + padding;

    	numberPaint = new Paint();
    	numberPaint.setTextAlign(Align.LEFT);
    	numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
    	numberPaint.setTextSize(50.0f * scale);

    	ringPaint = new Paint();
    	ringPaint.setTextAlign(Align.LEFT);
    	ringPaint.setTypeface(Typeface.DEFAULT_BOLD);
    	ringPaint.setAntiAlias(true);
    	ringPaint.setTextSize(30.0f * scale);
    	ringPaint.setStyle(Paint.Style.STROKE);
    	ringPaint.setStrokeWidth(strokeWidth);

    	haloPaint = new Paint();
    	haloPaint.setTextAlign(Align.LEFT);
    	haloPaint.setAntiAlias(true);
    	haloPaint.setColor(Color.WHITE);
    	haloPaint.setTextSize(180.0f * scale);
    	haloPaint.setStyle(Paint.Style.STROKE);
    	haloPaint.setAlpha(144);

    	countPaint = new Paint();
    	countPaint.setTextAlign(Align.LEFT);
    	countPaint.setTypeface(Typeface.DEFAULT_BOLD);
    	countPaint.setAntiAlias(true);
    	countPaint.setColor(Color.WHITE);
    	countPaint.setTextSize(200.0f * scale);

    	tipPaint = new Paint();
    	tipPaint.setAntiAlias(true);
    	tipPaint.setColor(Color.GREEN);
    	int tipsize = (int)getResources().getDimension(R.dimen.tipSize);
    	tipPaint.setTextSize(tipsize);

    	buttonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.mt);
    	int btnSize = (int)getResources().getDimension(R.dimen.multi_btn_width);
    	buttonBitmap = scaleBitmap(buttonBitmap, btnSize );
        
        // Runs after tipPaint is built and the bitmap is scaled, since both are used to measure
        // positions.
        layoutPositions(activity,btnSize);
        
        tipText=getResources().getString(R.string.touch_me);
        
        
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		boolean drawn = false;

		int action = event.getAction();
		// Counts only the pointers in this event; rings and labels are drawn for these, while the
		// field keeps the peak.
		int pointerCount = event.getPointerCount();

		// remember the highest number of simultaneous touches seen
		if( pointerCount > this.pointerCount ){
			this.pointerCount = pointerCount;
		}

		// lockCanvas can return null when the surface is not ready; then nothing is drawn and the
		// method returns false.
		Canvas canvas = getHolder().lockCanvas();		
		if(canvas != null){
			int width = getWidth();
			int height = getHeight();
			if( centerY < 2 ){
				centerX = width / 2.0f;
				centerY = height / 2.0f;
			}
			canvas.drawColor(backgroundColor);
			canvas.drawBitmap(buttonBitmap, buttonPosition.x,buttonPosition.y, null);
	    	canvas.drawText(tipText,touchTextPosition.x, touchTextPosition.y, tipPaint);
	    	Rect bound = new Rect();
			String countText = String.valueOf(this.pointerCount );
			// Measures one character, or two when the peak exceeds 9, which is enough for counts
			// up to 99.
			countPaint.getTextBounds(countText, 0, (this.pointerCount > 9) ? 2 : 1, bound);
			canvas.drawText( countText, centerX - bound.width() / 2.0f, 
					centerY + bound.height() / 2.0f, countPaint);

			for(int i=0; i < pointerCount; i++){
				canvas.drawCircle(event.getX(i), event.getY(i), innerRadius, 
						haloPaint);

				ringPaint.setColor(colors[i%colors.length]);
				numberPaint.setColor(colors[i%colors.length]);
				canvas.drawCircle(event.getX(i), event.getY(i), outerRadius, 
						ringPaint);

				// choose on which side of the touch point the number label goes
				int x, y;
				// The label goes left when the ring would cross the right edge, or when the touch
				// is in the left half but not hugging the left edge. At scale 1, width 480 and a
				// margin of 77: x=420 gives 60 < 77, so left; x=50 is in the left half but 50 <
				// 77, so right. The vertical test works the same way.
				if((getWidth() - event.getX(i) < outerRadius + strokeWidth) ||
						(event.getX(i) <  centerX  && 
						event.getX(i) > outerRadius + strokeWidth)){
					x = -1;
				}else{
					x = 1;
				}
				if((getHeight()- event.getY(i) < outerRadius + strokeWidth) ||
						(event.getY(i) <  centerY && 
						event.getY(i) > outerRadius + strokeWidth)){
					y = -1;
				}else{
					y = 1;
				}
				String text = String.valueOf( i + 1 );
				numberPaint.getTextBounds(text, 0, (i < 9) ? 1 : 2, bound);
				if( x == 1 ){
					if( y == 1){
						// 0.717 is close to 1/√2, so the label sits on a 45° diagonal about
						// strokeWidth+outerRadius from the touch point.
						canvas.drawText( text, event.getX(i) + (strokeWidth + outerRadius) * 0.717f,
		    					event.getY(i) + bound.height() / 2.0f + (strokeWidth + outerRadius) * 0.717f, 
		    					numberPaint);
					}else{
						canvas.drawText( text, event.getX(i) + (strokeWidth + outerRadius) * 0.717f,
		    					event.getY(i) - (strokeWidth + outerRadius) * 0.717f, 
		                	    numberPaint);
					}
				}else{
					if( y == 1){
	                	// Subtracts the text width so that a left-side label ends just outside the
	                	// ring instead of starting there.
	                	canvas.drawText( text, event.getX(i) - ( bound.width() + (strokeWidth + outerRadius) * 0.717f),
		    					event.getY(i) +bound.height() + (strokeWidth + outerRadius) * 0.717f,  
		    					numberPaint);
					}else{
	                	canvas.drawText( text, event.getX(i) - ( bound.width() + (strokeWidth + outerRadius) * 0.717f),
		    					event.getY(i) - (strokeWidth + outerRadius) * 0.717f,  
		    					numberPaint);
					}
				}
			}
			// On the last finger lifting, the idle screen is repainted over the rings, and the
			// peak count is redrawn on top so it stays visible.
			if(action == MotionEvent.ACTION_UP) {
				if( event.getPointerCount() == 1){
					canvas.drawColor(backgroundColor);
					canvas.drawBitmap(buttonBitmap, buttonPosition.x, buttonPosition.y, null);
					canvas.drawText(tipText,touchTextPosition.x,touchTextPosition.y,tipPaint);
				}
				countPaint.getTextBounds(countText, 0, (this.pointerCount > 9) ? 2 : 1, 
						bound);
				canvas.drawText( countText, centerX - bound.width() / 2.0f, 
						centerY + bound.height() / 2.0f, countPaint);
			} 
			// Posts the frame and releases the canvas; every successful lockCanvas must be paired
			// with this call.
			getHolder().unlockCanvasAndPost(canvas);
			drawn = true;
		}
		return drawn;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Repaints the idle screen whenever the surface changes size or format; this relies on
		// setup having already set the bitmap, paints and positions.
		Canvas canvas = getHolder().lockCanvas();		
		if(canvas != null){
			canvas.drawColor(backgroundColor);
			canvas.drawBitmap(buttonBitmap, buttonPosition.x, buttonPosition.y, null);
			canvas.drawText(tipText,touchTextPosition.x,touchTextPosition.y,tipPaint);

			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
