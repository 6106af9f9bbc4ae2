/*
 * Lazily created singleton that runs each download task on a shared pool of three threads, so
 * callbacks fire on pool threads.
 */
package com.obmedor.Utility.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private ExecutorService executor;
	private static volatile ImageLoader instance = null;

	private ImageLoader() {
		this.createExecutor();
	}

	public static final ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	private void createExecutor() {
		executor = Executors.newFixedThreadPool(3);
	}

	public void loadImage(String path, ImageCallback callback) {
		executor.execute(new ImageDownloadTask(path, callback));
		try {
			// Brief pause on the caller's thread after each submission; an interrupt is swallowed.
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
	}
}
