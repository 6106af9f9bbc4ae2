/*
 * Captures the window of a ranking chart activity as a JPEG at a fixed path on external storage
 * and loads that file back as a Drawable. saveRankingChart goes through captureWindow and
 * saveBitmap, and loadChartDrawable reads the file through getChartFile.
 */
package com.obmedor.benchmark.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.obmedor.Utility.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {
	public static String chartPath =  Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/.vendorapp/benchmark/dev_info/chart.png";
	

	public static Drawable loadChartDrawable(){
		Drawable retDraw = null;
		File f = getChartFile();
		if(f != null && f.isFile()){
			retDraw = Drawable.createFromPath(f.getAbsolutePath());	
		}
		return retDraw;
	}
	

	public static void saveRankingChart(Activity parent) {
			// Captures only when the activity's class name contains RankingChartActivity; any
			// other activity is ignored.
			if(parent != null && parent.getLocalClassName().contains("RankingChartActivity")){
				Bitmap chartShot =  captureWindow(parent);
				saveBitmap(chartShot,chartPath);
			}
	}

	/**
	 * Creates the parent folders, then writes JPEG at quality 90. Write errors are swallowed, so
	 * the caller cannot tell whether the file was written.
	 */
	private static void saveBitmap(Bitmap bitmap,String filePath) {
		if(bitmap != null){
			try {
				new File(filePath).getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(filePath);
				if (fos != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.flush();
					fos.close();
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}

	private static Bitmap captureWindow(Activity activity) {
		 Bitmap  bmp  = null;
		try {
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap cache = view.getDrawingCache(); //获取屏幕缓冲区图像句柄  
            Rect frame = new Rect();
            activity.getWindow().getDecorView().
            getWindowVisibleDisplayFrame(frame);//获取屏幕可视区域矩形  
            int statusBarHeight = frame.top;  
            
            Logger.print(statusBarHeight);
			// Copies from the drawing cache a width one less than the display width, at the full
			// cache height; statusBarHeight is only logged, not cut off. Any exception yields
			// null.
			bmp = Bitmap.createBitmap(cache, 0, 0, activity.getWindowManager().getDefaultDisplay().getWidth()-1,cache.getHeight());
            view.destroyDrawingCache();
        }catch(Exception e){
        	bmp = null;
        }
        return bmp;
    }
	
	/**
	 * Returns null when the file does not exist; loadChartDrawable also requires it to be a
	 * regular file.
	 */
	public static File getChartFile(){
		File retFile = null;
		if(chartPath != null){
			File file = new File(chartPath);
			if(file.exists()){
				retFile = file;
			}
		}
		return retFile;
	}
}
