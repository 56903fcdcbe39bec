/*
 * Drives the avatar flow. openCamera (request 1) or openGallery (request 2) returns to
 * onActivityResult, which starts the system crop (request 3). The crop result shows a
 * LoadingDialog and starts AvatarLoadThread, whose AvatarHandler shows the bitmap and calls
 * saveSmallAvatar; that writes a thumbnail and starts UploadThread, and UploadResultHandler then
 * calls clearTemp. The fields carry state between these steps and are read and written on both the
 * UI thread and worker threads. cameraFile names the camera photo after openCamera and the crop
 * file after startCrop, while captureFile keeps the photo so clearTemp can delete both.
 */
package com.peltetec.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.peltetec.core.AppConstants;
import com.peltetec.ui.LoadingDialog;
import com.peltetec.ui.R;
import com.peltetec.util.BitmapLoader;
import com.peltetec.util.BitmapRounder;
import com.peltetec.util.BitmapUtils;
import com.peltetec.util.PathUtils;
import com.peltetec.util.StringUtils;
import com.peltetec.util.ToastUtil;

import java.io.File;
import java.util.Date;

/**
 * 处理用户选择图片方式(拍照或从图片库)
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	/**要显示头像的View**/
	private ImageView avatarView = null;
	/**拍照Uri**/
	protected Uri cameraUri = null;
	/**裁切Uri**/
	protected Uri outputUri = null;
	/**拍照文件**/
	protected File cameraFile = null;
	/**拍照原始文件**/
	private File captureFile = null;
	/**头像小缩略图文件**/
	protected File smallFile = null;
	/**裁切后位图**/
	protected Bitmap avatarBitmap = null;
	/**头像小缩略图**/
	protected Bitmap smallBitmap = null;
	/**临时存储头像的路径**/
	protected String imagePath = null;
	/**临时存储路径**/
	protected String tempPath = null;
	/**是否上传中**/
	protected boolean busy = false;
	
	/**
	 * Created when the crop result arrives and dismissed by AvatarHandler; it is package-private
	 * so that handler can reach it.
	 */
	LoadingDialog progressDialog = null;
	
	/**
	 * 开始裁剪图片
	 * @param uri
	 */
	private void startCrop(Uri uri) {
		//启动系统裁切
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		//输出裁切文件
		Uri cropUri = null;
		// With storage mounted, the crop goes to a new file in portraitDir named from the time and
		// the source extension. For example, a source path ending in .png gives crop_<time>.png,
		// and no extension gives .jpg. imagePath and cameraFile are switched to that file, which
		// AvatarLoadThread later reads.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File tempDir = new File(AppConstants.portraitDir);
			if(!tempDir.exists()){
				tempDir.mkdirs();
			}
			PathUtils.createNomediaDir();
			String timeStamp = AppConstants.fileTimeFormat.format(new Date());
			// The path is first resolved from the Uri alone and, if that yields nothing, again
			// with this activity as context.
			String oldPath = BitmapLoader.getPathFromUri(uri);
			if(StringUtils.isEmpty(oldPath)){
				oldPath = BitmapLoader.getPathFromUri(this, uri);
			}
			String fileType = PathUtils.getFileExtension(oldPath);
			if(StringUtils.isEmpty(fileType)){
				fileType = "jpg";
			}	
			String fileName = "crop_" + timeStamp + "." +fileType;
			imagePath = AppConstants.portraitDir + fileName;
			cameraFile = new File(imagePath);

			outputUri = Uri.fromFile(cameraFile);
			cropUri = outputUri;
		}else{			
			ToastUtil.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.msg_sdcard));
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		// The crop is requested as a 1:1 square with a 640 by 640 output, scaling smaller images
		// up, and returns as request 3.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * 头像裁剪模块
	 * @param view 要显示头像的View
	 */
	public final void setAvatarView(ImageView view){
		// Only a view set here receives the bitmap in showAvatar; with none set, the avatar is
		// still loaded and uploaded but not drawn.
		this.avatarView = view;
	}
	
	/**
	 * 打开拍照Activity
	 */
	public final void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//判断存储卡是否可用，存储照片文件
		Uri captureUri = null;
		// The camera writes to camera_<time>.jpg in portraitDir. That file is kept as cameraFile,
		// captureFile and cameraUri so that request 1 can find it and clearTemp can still delete
		// it after startCrop replaces cameraFile.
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

			captureFile = cameraFile;
			outputUri = Uri.fromFile(cameraFile);
			cameraUri = outputUri;
			captureUri = outputUri;
		}else{			
			ToastUtil.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.msg_sdcard));
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);	
		startActivityForResult(intent,1);
	}
	
	/**
	 * 打开图库Activity
	 */
	public final void openGallery() {
		// Request 2 returns the chosen image's Uri in the result data, which onActivityResult
		// passes to startCrop.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		Intent pick = Intent.createChooser(intent, "选择图片");
		startActivityForResult(pick, 2);
	}
	
	/**
	 * 显示裁剪结果
	 */
	public final void showAvatar(){
		// The bitmap is drawn as the view's background; nothing happens when no view is set or no
		// bitmap was loaded.
		if(avatarView!=null && avatarBitmap!=null && !"".equals(avatarBitmap)){
			avatarView.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
		}
	}
	
	/**
	 * 上传新图像
	 */
	public final void saveSmallAvatar() {
		// 启动缩略图上传
		try {
			// Runs on the handler's thread after the bitmap is shown. It scales avatarBitmap to
			// 180 by 180 and writes it to small_crop_<time>.jpg. A failure is only printed, so the
			// upload below still starts with whatever smallFile was set.
			String timeStamp = AppConstants.fileTimeFormat.format(new Date());
			String fileName = "small_crop_" + timeStamp + ".jpg";
			String filePath = AppConstants.portraitDir + fileName;
			smallFile = new File(filePath);
			smallBitmap = BitmapRounder.scaleBitmap(avatarBitmap, 180, 180);	// 调整分辨率到180*180
			BitmapRounder.writeBitmap(smallBitmap,smallFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// UploadThread sends cameraFile, which by now is the crop output, together with smallFile;
		// UploadResultHandler calls clearTemp when the result arrives.
		Handler handler = new UploadResultHandler(this);
		UploadThread uploadThread = new UploadThread(this,handler);
		uploadThread.start();
	}
	
	/**
	 * 释放缓存内存
	 */
	protected final void clearTemp(){
		// Deletes the capture/crop file and the thumbnail file, and recycles the thumbnail. The
		// avatar bitmap stays drawn as the avatar view's background, so it is left to the GC.
		cameraUri = null;
		outputUri = null;
		imagePath = null;
		tempPath = null;
		if (cameraFile != null && cameraFile.exists()) {
			cameraFile.delete();
			cameraFile = null;
		}
		if (smallFile != null && smallFile.exists()) {
			smallFile.delete();
			smallFile = null;
		}
		// captureFile still names the original camera photo after startCrop moved cameraFile to
		// the crop file, so this removes that second file.
		if (captureFile != null && captureFile.exists()) {
			captureFile.delete();
			captureFile = null;
		}
		BitmapUtils.recycleBitmap(smallBitmap);
	}
	
	/**
	 * Activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理图像裁切
		if (resultCode == RESULT_OK) {
			// Any result other than RESULT_OK, such as a cancelled camera, picker or crop, is
			// ignored.
			switch (requestCode) {
			case 1:
				// The photo is read from cameraUri, set in openCamera, not from the returned data.
				startCrop(cameraUri);
				break;
			case 2:
				startCrop(data.getData());
				break;
			case 3:
				// The dialog is shown before the load thread starts, and AvatarHandler dismisses
				// it whichever result it gets.
				progressDialog = new LoadingDialog(this);
				
				Handler handler = new AvatarHandler(this);
				
				if(progressDialog!=null){
					progressDialog.setMessage("正在上传头像···");
					progressDialog.show();
				}
				
				AvatarLoadThread loadThread = new AvatarLoadThread(this,handler);
				loadThread.start();
				break;
			default:
				break;
			}
		}
	}
	
}
