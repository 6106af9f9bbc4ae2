/*
 * Gets an avatar image and returns its cropped file path to the caller. On first creation it reads
 * the "mode" extra and launches the camera or the gallery, then sends the chosen image to
 * CropImageActivity. onActivityResult routes each request code to its handler. A successful crop's
 * "crop_path" goes back to the caller as "photo_cut_path", while cancels and failures finish the
 * activity. The camera's output Uri is kept in a field and saved across recreation, because the
 * camera handler crops that Uri instead of reading the returned Intent.
 */
package com.obmedor.benchmark.imagecrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.benchmark.base.BaseActivity;

import java.io.File;

public class ImageViewActivity	extends BaseActivity
{
	/**
	 * Values of the "mode" extra; any other value, including the default 0, launches nothing and
	 * leaves the activity open.
	 */
	private static final int	MODE_CAMERA				= 3;
	private static final int	MODE_GALLERY			= 4;
	/**
	 * Request codes that onActivityResult uses to tell the three results apart.
	 */
	private static final int	ACTION_CROP_IMAGE		= 333;
	private static final int	ACTION_REQUEST_CAMERA	= 444;
	private static final int	ACTION_REQUEST_GALLERY	= 555;

	private int			mode;
	/* 创建一个以当前系统时间为名称的文件，防止重复。 */
	File			photoFile;
	
	private Uri		photoUri;

	private void handleMode()
	{
		Intent intent = getIntent();
		if (intent == null)
		{
			// Without an intent, no picker is launched.
			return;
		}

		/* 设置请求头像的模式，或是相机或是相册 */
		mode = intent.getIntExtra("mode", 0);

		/* 根据传入的模式，调用相应的函数去获取头像 ，结果返回到 onActivityResult 函数。 */
		switch (mode)
		{
		case MODE_GALLERY:
			startGallery(ACTION_REQUEST_GALLERY);
			break;
		case MODE_CAMERA:
			startCamera(ACTION_REQUEST_CAMERA);
			break;
		default:
			break;
		}
	}

	/**
	 * 使用相机 获取用户头像
	 * @param requestCode
	 */
	private void startCamera(int requestCode)
	{
		/* 判断是否存在可用的SD卡。 */
		String state = Environment.getExternalStorageState();
		// The camera is only launched when external storage is mounted; otherwise nothing happens.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            /* 创建一个以当前系统时间为名称的文件，防止重复。 */ 
            long ct = System.currentTimeMillis();
            photoFile = new File(ImageFileCache.avatarDir, "obmedor_"+String.valueOf(ct)+".png");
            photoUri = Uri.fromFile(photoFile);
            // EXTRA_OUTPUT makes the camera write the image to photoFile, which is why a
            // successful camera result crops photoUri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 解决方法 相机 返回的数据
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	private void handleCameraResult(int requestCode, int resultCode, Intent data)
	{
		/* 处理返回至 结果 */
		switch (resultCode)
		{
		case RESULT_OK:
			// The returned Intent is ignored; the image is read from the file given as
			// EXTRA_OUTPUT.
			cropImage(photoUri);
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 *  使用系统画廊 获取用户头像
	 * @param requestCode
	 */
	private void startGallery(int requestCode)
	{
		// Exceptions while launching the picker, such as no app able to handle the intent, are
		// caught and ignored.
		try
		{
			final Intent intent;
			if (android.os.Build.VERSION.SDK_INT < 19) {
			    intent = new Intent();
			    intent.setAction(Intent.ACTION_GET_CONTENT);
			    intent.setType("image/*");
			} else {
			    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * handle gallery result 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	private void handleGalleryResult(int requestCode, int resultCode, Intent data)
	{
		/* 有效性判断 */
		switch (resultCode)
		{
		case RESULT_OK:
			// An OK result with null data neither crops nor finishes.
			if (null != data)
			{
				// 根据返回的data，修剪生成的图片大小。
				Uri uri = data.getData() ;
				cropImage(uri);
			}
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * 裁剪生成的图片
	 * @param uri
	 */
	public void cropImage(Uri uri)
	{
		// An explicit intent carrying the image Uri as data; its result comes back under
		// ACTION_CROP_IMAGE.
		Intent cropIntent = new Intent(this,CropImageActivity.class) ;
		/* intent 传入两个参数，一个是将选择的图片的uri，第二个是图片的款式，这里是 图片格式。 */
		cropIntent.setDataAndType(uri, "image/*");

		startActivityForResult(cropIntent, ACTION_CROP_IMAGE);
	}

	
	/**
	 * handle crop result
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	private void handleCropResult(int requestCode, int resultCode, Intent data)
	{
		/* 有效性判断 */
		switch (resultCode)
		{
		/* 正确的返回结果 */
		case RESULT_OK:
			// A missing Intent, extras bundle or "crop_path" each report RESULT_CANCELED and
			// finish.
			Intent uploadIntent = new Intent();
			if(data==null)
			{
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			Bundle bundle = data.getExtras();
			if(bundle==null)
			{
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			String cropImageUrl = bundle.getString("crop_path");
			if(cropImageUrl==null)
			{
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			// The cropped path is forwarded under a different key than the one the cropper used.
			uploadIntent.putExtra("photo_cut_path", cropImageUrl);
			setResult(RESULT_OK, uploadIntent);
			finish();
			break;
		// A non-OK crop finishes without calling setResult, so the caller gets the default
		// RESULT_CANCELED.
		default:
			finish();
			break;
		}
	}

	/**
	 * hand back activity result 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(data==null)
		{
			Logger.e("Alex", "intent is null ");
		}
		super.onActivityResult(requestCode, resultCode, data); 
		switch (requestCode)
		{
		case ACTION_REQUEST_GALLERY:
			handleGalleryResult(requestCode, resultCode, data);
			break;
		case ACTION_REQUEST_CAMERA:
			handleCameraResult(requestCode, resultCode, data);
			break;
		case ACTION_CROP_IMAGE:
			handleCropResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Recreated while the camera or the gallery was open: their result is still to come.
		if (savedInstanceState != null) {
			// Restoring the Uri lets handleCameraResult crop the file the camera wrote, and
			// returning skips handleMode so a second picker is not launched.
			photoUri = savedInstanceState.getParcelable("photo_uri");
			return;
		}
		handleMode();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// This Uri is null in gallery mode; onCreate restores it on recreation.
		outState.putParcelable("photo_uri", photoUri);
	}
}
