/*
 * Lets the user position an image under a fixed square frame and returns the framed part as an
 * uploaded file path. onCreate wires the save and discard buttons and reads the display density.
 * It then sets up the frame, which gives the CropImageViews the screen size and frame margins and
 * starts a BitmapLoadTask. loadBitmap decodes the source into the shared bitmap field with a
 * sample size. cropToFrame turns the frame and the view's pan and scale into bitmap coordinates,
 * cuts that region with cropBitmap, uploads it and finishes with the path in the result Intent;
 * onDestroy recycles the bitmap.
 */
package com.obmedor.benchmark.imagecrop;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.widget.AvatarPhotoDialog;
import com.obmedor.benchmark.base.BaseActivity;

public class CropImageActivity extends BaseActivity  {

	CropImageViews imageView;
	/**
	 * Counts decode attempts after an OutOfMemoryError; it is never reset, so the limit in
	 * loadBitmap holds for the life of the activity.
	 */
	private int downsampleAttempt=1;
	private String sourcePath;
	/**
	 * Display density set by readDisplayDensity; it stays 0 until onCreate has called that, so the
	 * frame maths depends on that call coming first.
	 */
	private float density;
	Bitmap bitmap;
	
	/**
	 * Side of the square crop frame in density-independent units; multiplying by density gives
	 * screen pixels, so 290 at density 3 is an 870-pixel frame.
	 */
	private int frameSize = 290; 
	
	 
	/**
	 * Copies the x, y, width, height region of source into a new bitmap, optionally through a
	 * matrix. It throws IllegalArgumentException when the region passes the right or bottom edge.
	 * It hands back source itself for an immutable, full-size request with no transform.
	 */
	public static Bitmap cropBitmap(Bitmap source ,
			int x, int y, int width, int height,  Matrix rotateNeeded, boolean filter) {
		
		Logger.debug("cropdbg","x + width="+(x + width));
		Logger.debug("cropdbg","source.getWidth()="+source.getWidth());
		if(x + width > source.getWidth())
			throw new IllegalArgumentException(
					"x + width must be <= bitmap.width()");
		if (y + height > source.getHeight())
			throw new IllegalArgumentException(
					"y + height must be <= bitmap.height()");
		if (!source.isMutable() && x == 0 && y == 0
				&& width == source.getWidth() && height == source.getHeight()
				&& (rotateNeeded == null || rotateNeeded.isIdentity())) {
			// In this case, the caller requests a full-size, untransformed bitmap
			// that cannot be modified so we can return the original.
			return source;
		}

		Canvas canvas = new Canvas();
		Rect rect = new Rect(x, y, x + width, y + height);
		RectF boxRect = new RectF(0, 0, width, height);
		Bitmap rec;
		Bitmap.Config newConfig, savedConfig;
		// The new bitmap keeps RGB_565, ARGB_8888 or ALPHA_8 from the source; a null or any other
		// config falls back to ARGB_8888.
		savedConfig = source.getConfig();
		newConfig = Bitmap.Config.ARGB_8888;
		if (savedConfig != null) {
				switch (savedConfig) {
				case RGB_565:
					newConfig = Bitmap.Config.RGB_565;
					break;
				case ARGB_8888:
					newConfig = Bitmap.Config.ARGB_8888;
					break;
				case ALPHA_8:
					newConfig = Bitmap.Config.ALPHA_8;
					break;
				default:
					newConfig = Bitmap.Config.ARGB_8888;
					break;
				}			
		}

		if (rotateNeeded != null && !rotateNeeded.isIdentity()) {

			// A matrix that does not keep rectangles as rectangles, such as a rotation off
			// 90-degree steps, leaves uncovered corners, so that case gets an ARGB_8888 target for
			// transparency and an anti-aliased paint.
			boolean leavesEmptyCorners = !rotateNeeded.rectStaysRect();

			RectF boxNew = new RectF();

			rotateNeeded.mapRect(boxNew, boxRect);

			if (leavesEmptyCorners) {
				rec = Bitmap
						.createBitmap(Math.round(boxNew.width()),
								Math.round(boxNew.height()),
								Bitmap.Config.ARGB_8888);

			} else {
				rec = Bitmap.createBitmap(Math.round(boxNew.width()),
						Math.round(boxNew.height()), newConfig);
			}

			// mapRect can give a box with a negative left or top; translating by its negation
			// moves the transformed image back to the origin of rec.
			canvas.translate(-boxNew.left, -boxNew.top);
			canvas.concat(rotateNeeded);

			Paint p = new Paint();

			p.setFilterBitmap(filter);

			if (leavesEmptyCorners) {
				p.setAntiAlias(true);
			}

			rec.setDensity(source.getDensity());
			canvas.setBitmap(rec);
			canvas.drawBitmap(source, rect, boxRect, p);
		} else {
			// Without a transform the target is exactly width by height and the source rect is
			// drawn one to one.
			rec = Bitmap.createBitmap(width, height, newConfig);
			rec.setDensity(source.getDensity());
			canvas.setBitmap(rec);
			canvas.drawBitmap(source, rect, boxRect, null);
		}
		return rec;
	}
	
	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		} 
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_img_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		imageView = (CropImageViews) findViewById(R.id.image);
		findViewById(R.id.discard).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.save).setOnClickListener(new CropClickListener(this));
		
		// readDisplayDensity must run before setupFrame, which multiplies frameSize by density for
		// the margins.
		readDisplayDensity();
		setupFrame();
	}
	

	/**
	 * Scales the crop down with ImageUtils.scaleToLimit, then uploads it; any Exception yields
	 * null, while an OutOfMemoryError passes up to the catch in cropToFrame.
	 */
	private String encodeCropped(Bitmap bitmap) {
		String retPath = null;
		try {

			bitmap = ImageUtils.scaleToLimit(bitmap);
			retPath = AvatarPhotoDialog.create().uploadPhoto(bitmap, true);

		} catch (Exception e) {
			retPath = null;

		}

		return retPath;
	}

	final void cropToFrame() {
		// Without a loaded bitmap it returns at once, setting no result and keeping the activity
		// open.
		if (bitmap == null) {
			return;
		}

		float distanceX = imageView.getMoveHorizontal();
		float distanceY = imageView.getMoveVertical();

		// Frame offset in screen pixels: a 1080-pixel-wide screen and an 870-pixel frame give
		// frameLeft 105.
		float frameLeft = (imageView.getScreenWidth() - frameSize
				* density) / 2;
		float frameTop = (imageView.getScreenHeight() - frameSize
				* density) / 2;
		
		// A pan larger than the frame offset would make left or top negative below, so the
		// distances are capped at the offsets.
		if (distanceX > frameLeft)
			distanceX = frameLeft;

		if (distanceY > frameTop)
			distanceY = frameTop;

		float frameWidth = frameSize * density;
		float frameHeight = frameSize * density;

		// Dividing by the view scale turns screen pixels into bitmap pixels; cropBitmap takes the
		// crop width and height.
		int left = (int) ((frameLeft - distanceX) / imageView.getScale());
		// Trace: frameLeft 105, distanceX -200 and scale 0.5 give left (105 + 200) / 0.5 = 610,
		// and the 870-pixel frame becomes cropWidth 1740 bitmap pixels before clamping.
		int top = (int) ((frameTop - distanceY) / imageView.getScale());
		int cropWidth = (int) (frameWidth / imageView.getScale());
		int cropHeight = (int) (frameHeight / imageView.getScale());

		Logger.error("cropdbg", "img scale; " + imageView.getScale());
		Logger.info("cropdbg", "distanceX "+distanceX + "  distacneY "+distanceY);
		Logger.error("cropdbg", "frameLeft "+frameLeft + " frameTop "+frameTop);

		String path = null;
		if (bitmap != null) {

			int oldWidth = bitmap.getWidth();
			int oldHeight = bitmap.getHeight();
			
			Logger.error("cropdbg", "old bitmap size: " + oldWidth + " " + oldHeight);
			
			// The origin is in bitmap pixels, so it is kept at 0 or more.
			if(left < 0){
				left = 0;
			}
			if(top < 0){
				top = 0;
			}
			// Width and height are capped at the bitmap size, but left plus width can still pass
			// the edge; cropBitmap then throws, and the generic catch below shows the toast and
			// leaves path null.
			if(cropWidth > oldWidth){
				cropWidth = oldWidth;
			}
			if(cropHeight > oldHeight){
				cropHeight = oldHeight;
			}
			
			Logger.error("cropdbg", "left"+left+ "  top "+top+ " width "+cropWidth+" height "+cropHeight);
			
			try {
				Bitmap cropped = cropBitmap(bitmap, left, top, cropWidth, cropHeight,
						null, false);
				path = encodeCropped(cropped);
				
			} catch (OutOfMemoryError e) {
				CommonUtil.showToast(this, R.string.load_photo_failed,
						2000);
				path = null;
			} catch (Exception e) {
				CommonUtil.showToast(this, R.string.load_photo_failed,
						2000);
				path = null;
			} 
		}
		
		// Every run that gets here returns RESULT_OK with action inline-data; a failed crop or
		// upload shows up only as a null crop_path.
		Bundle extras = new Bundle();
		extras.putString("crop_path", path);
		setResult(RESULT_OK,new Intent().setAction("inline-data").putExtras(extras));
		 
		closeActivity();
	}

	/**
	 * Decodes in two passes: bounds only, then pixels with the sample size
	 * ImageUtils.calculateSampleSize picks from those bounds and a 1080 by 1080 target. On
	 * OutOfMemoryError it recycles the bitmap and calls itself again until downsampleAttempt
	 * passes 3. From a fresh start that makes three attempts before a toast and a null bitmap;
	 * other exceptions only show the toast.
	 */
	private void loadBitmap(String path) {
		final int scale;
		try {
			// Load the bitmap using the requested size.
			BitmapFactory.Options thumbOpts = new BitmapFactory.Options();
			thumbOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, thumbOpts);
			int size = 1080;
			scale = ImageUtils.calculateSampleSize(thumbOpts, size,
					size);
			thumbOpts.inSampleSize = scale;
			thumbOpts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, thumbOpts);

		} catch (OutOfMemoryError e) {
			CommonUtil.recycleBitmap(bitmap);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = downsampleAttempt++;
			if (downsampleAttempt > 3) {
				CommonUtil.showToast(this, R.string.load_photo_failed,
						2000);
				bitmap = null;
			} else
				loadBitmap(path);
			return;
		} catch (Exception e) {
			CommonUtil.showToast(this, R.string.load_photo_failed,
					2000);
			return;
		}

	}
 
	private void readDisplayDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
	}

	/**
	 * Resolves the Intent's data Uri to a path. It decodes only when ImageUtils.isValidImage
	 * accepts that path and no bitmap is loaded yet, so repeated calls do not decode again.
	 */
	final void readIntent() {

		Intent intent = getIntent();

		if (intent != null ) {

			Uri uri = intent.getData();
			sourcePath = ImageUtils.getPathFromUri(uri);

			if (ImageUtils.isValidImage(sourcePath) && bitmap == null) {

				loadBitmap( sourcePath);
			}
		}
	}

	/**
	 * Gives the CropImageViews the screen size, the density and margins equal to the frame's
	 * offsets on each side, so the view knows where the centred frame sits; the bitmap load starts
	 * only after this setup.
	 */
	private void setupFrame() {

		 int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		 int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		 imageView.setScreenWidth(screenWidth);
		 imageView.setScreenHeight(screenHeight);
		 imageView.setDensity(density);

		// set margin
		float frameLeft = (screenWidth - frameSize
				* density) / 2;
		float frameTop = (screenHeight - frameSize
				* density) / 2;

		imageView.setMarginBottom(frameTop);
		imageView.setMarginLeft(frameLeft);
		imageView.setMarginRight(frameLeft);
		imageView.setMarginTop(frameTop);

		new BitmapLoadTask(this).execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded source; recycleBitmap skips a null or already recycled bitmap.
		recycleBitmap(bitmap);
	}

}
