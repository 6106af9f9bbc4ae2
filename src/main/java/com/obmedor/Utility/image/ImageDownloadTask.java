/*
 * Downloads one image over HTTP on whatever thread runs it and reports the result through the
 * callback. It reads the whole response into a growable byte buffer and decodes it into a Bitmap.
 * It passes null instead when the URL is malformed, any exception is thrown or memory runs out.
 * The connection and stream are released in every case.
 */
package com.obmedor.Utility.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class ImageDownloadTask implements Runnable {
	public final String tag = "ImageTask";
	private String url;
	private ImageCallback callback;
	public long startTime = System.currentTimeMillis();

	public ImageDownloadTask(String url, ImageCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		// With no URL or no callback nothing is fetched and no callback fires.
		if (TextUtils.isEmpty(url) || callback == null)
			return;
		ByteArrayBuffer buffer = new ByteArrayBuffer(4096);
		HttpURLConnection conn = null;
		BufferedInputStream biStream = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000); // 30 second
			conn.setReadTimeout(30000); // 30 second
			biStream = new BufferedInputStream(conn.getInputStream());

			byte[] data = new byte[4096];
			int current = 0;
			while ((current = biStream.read(data)) != -1) {
				buffer.append(data, 0, current);
			}
			Bitmap bmp = null;
			// An OutOfMemoryError while decoding leaves bmp null, so the callback still fires,
			// just with null.
			try {
				bmp = BitmapFactory.decodeByteArray(buffer.toByteArray(), 0,
						buffer.length());
			} catch (OutOfMemoryError e) {
			}
			callback.onImageLoaded(url, bmp);
		} catch (MalformedURLException e) {
			callback.onImageLoaded(url, null);
		} catch (Exception e) {
			callback.onImageLoaded(url, null);
		} catch (OutOfMemoryError e) {
			callback.onImageLoaded(url, null);
		} finally {
			if (conn != null)
				conn.disconnect();
			if (biStream != null){
				try {
					biStream.close();
				} catch (IOException e) {
				}
			}
				
		}
	}
}
