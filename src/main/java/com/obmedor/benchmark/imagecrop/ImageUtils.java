/*
 * Static helpers for preparing avatar images. They resolve a file or content Uri to a filesystem
 * path, check a file's decoded bounds, compute a decode sample size, and downscale a bitmap so its
 * longer side is at most 312 pixels. The downscaler shares the recycling helper and recycles its
 * input once the scaled copy exists.
 */
package com.obmedor.benchmark.imagecrop;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.image.ImageFileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
	private static final List<String> supportedFormats = new ArrayList<String>();
	static {
		supportedFormats.add("jpg");
		supportedFormats.add("png");
	}

	public static final String storageDir = ImageFileCache.avatarDir;
	public static final Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;
	public static final Bitmap.CompressFormat pngFormat = Bitmap.CompressFormat.PNG;


	/**
	 * Computes the sample size from the decoded bounds and the wanted width and height.
	 * A value of -1 for pixelW means only pixelH is used. The result is at least 1.
	 */
	static int calculateSampleSize(BitmapFactory.Options options, float pixelW, float pixelH)
	{
		int res;
		float xScale = options.outWidth / pixelW;
		float yScale = options.outHeight / pixelH;
		if (pixelW != -1 && pixelH != -1){
			// With both limits, the larger ratio is rounded up so that both sides fit: 3000x2000
			// into 1000x800 gives ratios 3 and 2.5, so 3.
			res = (int) Math.ceil((xScale > yScale) ? xScale : yScale);
		}else if (pixelW != -1){
			// A single limit truncates instead, so 2500 wide into 1000 gives 2.
			res = (int) xScale;
		}else{
			res = (int) yScale;
		}
		
		// Images smaller than the target, or both limits at -1, give zero or less here, so the
		// result is clamped to 1.
		if (res <= 0) res = 1;
		Logger.d("jdoe","res="+res);
		return res;
	}


	/**
	* <p>Description:返回图片的路径  参数为uri.</p>
	* @param selectedImage
	* @return
	*/
	public static String getPathFromUri(Uri selectedImage){
		if (selectedImage == null){
			return null;
		}
		String picturePath;
		// A Uri whose string starts with "file" carries the path directly; any other Uri is
		// queried through the content resolver for the media DATA column.
		if (selectedImage.toString().startsWith("file")){
			picturePath = selectedImage.getPath();
		}else{
			Cursor cursor = ABenchmarkApplication.getContext().getContentResolver().query(selectedImage,null,null,null,null);
			// A null cursor, an empty result or a missing column each yield null, and every path
			// that obtained a cursor closes it.
			if (cursor != null && cursor.moveToFirst()){  
			    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			    if (columnIndex != -1){
			    	picturePath = cursor.getString(columnIndex);
			    	cursor.close();
			    }else{
			    	cursor.close();
			    	return null;
			    }
			}else{
				if (cursor != null){
					cursor.close();
				}
				return null;
			}
		}
		return picturePath;
	}
	
	public static void recycleBitmap(Bitmap src)
	{
		if (src != null && !src.isRecycled())
		{
			src.recycle();
		}
	}

	/**
	* <p>Description:判断图片是否合法 </p>
	* @param picturePath
	* @return
	*/
	public static boolean isValidImage(String picturePath){
		
		// Strings starting with "http" are rejected before any file lookup.
		if (picturePath == null || picturePath.startsWith("http")){
			return false;
		}
		File file = new File(picturePath);
		if (!file.exists()){
			return false;
		}
		// Only the bounds are decoded, so the size check allocates no pixel memory.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(picturePath, options);
		int height = options.outHeight;
	    int width = options.outWidth;
	    /* 判断图片大小 */ 
	    if (height<=10800 && width<=10800){
	    	return true;
	    }
	    return false;
	}
	
	public static Bitmap scaleToLimit(Bitmap avatarBmp)
	{
		// The longer side is capped at this many pixels, keeping the aspect ratio with integer
		// division: 1000x500 becomes 312x156.
		int standardWidth = 312;
		// Null, recycled or already small bitmaps come back as the same object and are not
		// recycled.
		if (avatarBmp == null || avatarBmp.isRecycled())
		{
			return avatarBmp;
		}
		int srcWidth = avatarBmp.getWidth();
		int srcHeight = avatarBmp.getHeight();
		int dstWidth = 0;
		int dstHeight = 0;
		Logger.d("","jdoe, createScaledBitmap, srcWidth="+srcWidth);
		Logger.d("","jdoe, createScaledBitmap, srcHeight="+srcHeight);
		if (srcWidth >= srcHeight)
		{
			if (srcWidth > standardWidth)
			{
				dstWidth = standardWidth;
				dstHeight = standardWidth * srcHeight / srcWidth;
			}
			else
			{
				return avatarBmp;
			}
		}
		else
		{

			if (srcHeight > standardWidth)
			{
				dstWidth = standardWidth * srcWidth / srcHeight;
				dstHeight = standardWidth;
			}
			else
			{
				return avatarBmp;
			}
		}
		// Passing false turns off filtering while scaling.
		Bitmap dstBmp = Bitmap.createScaledBitmap(avatarBmp, dstWidth, dstHeight, false);
		// The source is recycled here, so callers must use only the returned bitmap from this
		// point on.
		recycleBitmap(avatarBmp);
		return dstBmp;

	}

}
