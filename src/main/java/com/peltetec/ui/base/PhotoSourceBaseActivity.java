/*
 * Base for screens that take or pick a photo and then crop it. openCamera (request 1) or
 * openGallery (request 2) leads to startCrop, which hands the source Uri to CropThread along with
 * a CropHandler. Request 3 shows a LoadingDialog and starts CropLoadThread, whose
 * CropResultHandler calls onImageReady and onImageUploaded, or resetState on failure. Worker
 * threads and handlers share state through the public and package fields here, chiefly imagePath,
 * cameraFile, bitmap and progressDialog.
 */
package com.peltetec.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.peltetec.core.AppConstants;
import com.peltetec.ui.LoadingDialog;
import com.peltetec.ui.R;
import com.peltetec.util.BitmapRounder;
import com.peltetec.util.BitmapUtils;
import com.peltetec.util.PathUtils;
import com.peltetec.util.ToastUtil;

import java.io.File;
import java.util.Date;

/**
 * 处理用户选择图片方式(拍照或从图片库)
 *
 */
public abstract class PhotoSourceBaseActivity extends BaseActivity{
	/**拍照Uri**/
	protected Uri cameraUri = null;
	/**拍照文件**/
	public File cameraFile = null;
	/**头像小缩略图文件**/
	public File smallFile = null;
	/**裁切后位图**/
	public Bitmap bitmap = null;
	/**头像小缩略图**/
	protected Bitmap smallBitmap = null;
	/**临时存储头像的路径**/
	protected String imagePath = null;
	/**临时存储路径**/
	protected String tempPath = null;
	/**是否上传中**/
	public boolean busy = false;
	
	/**
	 * Created for request 3 and dismissed by CropResultHandler.
	 */
	LoadingDialog progressDialog = null;
	
	/**
	 * 开始裁剪图片
	 * @param uri
	 */
	private void startCrop(Uri uri) {
		// The output file is chosen on CropThread, not here; the CropHandler also receives the
		// source Uri.
		Handler handler = new CropHandler(this, uri);
		CropThread cropThread = new CropThread(this, uri, handler);
		cropThread.start();

	}
	
	/**
	 * 释放缓存内存
	 * @param clearImage 清除所有图片文件
	 */
	public final void clearTemp(boolean clearImage){
		// With clearImage false, the crop file and bitmap are kept, while the thumbnail file and
		// smallBitmap are always dropped. imagePath is cleared in both cases, so CropLoadThread
		// skips loading until a new file is chosen.
		cameraUri = null;
		imagePath = null;
		tempPath = null;
		
		if (clearImage && cameraFile != null && cameraFile.exists()) {
			cameraFile.delete();
			cameraFile = null;
		}
		if (smallFile != null && smallFile.exists()) {
			smallFile.delete();
			smallFile = null;
		}
		if (clearImage) {
			BitmapUtils.recycleBitmap(bitmap);
		}
		BitmapUtils.recycleBitmap(smallBitmap);
	}
	
	/**
	 * 打开拍照Activity
	 */
	public final void openCamera() {
		// The photo goes to camera_<time>.jpg in portraitDir, kept as imagePath, cameraFile and
		// cameraUri so that request 1 can pass cameraUri to startCrop.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//判断存储卡是否可用，存储照片文件
		Uri outputUri = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File tempDir = new File(AppConstants.portraitDir);
			if(!tempDir.exists()){
				tempDir.mkdirs();
			}
			PathUtils.createNomediaDir();
			String timeStamp = AppConstants.fileTimeFormat.format(new Date());
			String fileName = "camera_" + timeStamp + ".jpg";
			imagePath = AppConstants.portraitDir + fileName;
			cameraFile = new File(imagePath);

			outputUri = Uri.fromFile(cameraFile);
			cameraUri = outputUri;
		}else{			
			ToastUtil.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.msg_sdcard));
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);	
		startActivityForResult(intent,1);
	}
	
	/**
	 * 打开图库Activity
	 */
	public final void openGallery() {
		// Request 2 returns the chosen image's Uri in the result data.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		Intent pick = Intent.createChooser(intent, "选择图片");
		startActivityForResult(pick, 2);
	}
	
	/**
	 * Called by CropResultHandler on success, before onImageUploaded, with the loaded image in
	 * bitmap.
	 */
	protected abstract void onImageReady();
	
	/**
	 * 生成并保存小缩略图
	 */
	protected final void saveSmallAvatar() {
		// Nothing in this class calls it. It scales bitmap to 180 by 180, writes it to
		// small_crop_<time>.jpg, and keeps smallFile and smallBitmap for clearTemp to remove.
		// Failures are only printed, and smallFile is set even when the write did not happen.
		try {
			String timeStamp = AppConstants.fileTimeFormat.format(new Date());
			String fileName = "small_crop_" + timeStamp + ".jpg";
			String filePath = AppConstants.portraitDir + fileName;
			smallFile = new File(filePath);
			smallBitmap = BitmapRounder.scaleBitmap(bitmap, 180, 180);	// 调整分辨率到180*180
			BitmapRounder.writeBitmap(smallBitmap,smallFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 回调方法
	 */
	protected abstract void onImageUploaded();
	
	/**
	 * Used by CropResultHandler when loading fails; it deletes the crop file and recycles both
	 * bitmaps.
	 */
	public final void resetState(){
		clearTemp(true);
	}
	
	/**
	 * Activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理图像裁切
		if (resultCode == RESULT_OK) {
			// Results other than RESULT_OK are ignored.
			switch (requestCode) {
			case 1:
				startCrop(cameraUri);
				break;
			case 2:
				// data.getData() is the picked image's Uri.
				startCrop(data.getData());
				break;
			case 3:
				// Case 3 loads the file that CropThread recorded in imagePath and cameraFile;
				// CropResultHandler closes the dialog opened here.
				progressDialog = new LoadingDialog(this);
				
				Handler handler = new CropResultHandler(this);
				
				if(progressDialog!=null){
					progressDialog.setMessage("正在上传头像···");
					progressDialog.show();
				}
				
				CropLoadThread loadThread = new CropLoadThread(this,handler);
				loadThread.start();
				break;
			default:
				break;
			}
		}
	}
	
}
