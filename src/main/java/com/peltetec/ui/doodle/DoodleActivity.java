/*
 * Runs a doodle editor: a square paint view, a sliding drawer with pen, template and prop panels,
 * and helpers that save, restore and publish the canvas. onCreate hands the layout to the base
 * activity, and the initViews, initData and initEvents overrides bind views, attach listeners and
 * read the TUYA_TYPE extra to choose how painting starts. Static helpers take the activity as a
 * parameter so listener, handler and thread classes can drive it, with threads reporting back
 * through Handler objects. Saving and restoring share prepareSavePath's two-element result
 * (success flag, fixed PNG path) and reset the shared counters dirtyFlag, undoCount and drawCount.
 */
package com.peltetec.ui.doodle;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.peltetec.AppContext;
import com.peltetec.doodle.adapter.GridPagerAdapter;
import com.peltetec.doodle.adapter.ViewPagerAdapter;
import com.peltetec.model.DoodleParams;
import com.peltetec.model.PropType;
import com.peltetec.service.PropDao;
import com.peltetec.service.PropTypeDao;
import com.peltetec.ui.LoadingDialog;
import com.peltetec.ui.R;
import com.peltetec.ui.base.PhotoSourceBaseActivity;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.BitmapLoader;
import com.peltetec.util.BitmapRounder;
import com.peltetec.util.BitmapUtils;
import com.peltetec.util.ImageLoader;
import com.peltetec.util.ToastUtil;
import com.peltetec.widget.doodle.DrawHistory;
import com.peltetec.widget.doodle.PaintView;
import com.peltetec.widget.doodle.gesture.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoodleActivity extends PhotoSourceBaseActivity{
	
	/**
	 * Static, so shared by every instance; when nonzero, showDaojuPanel asks for confirmation, and
	 * saveCanvas, saveWork and restoreBackground reset it to 0.
	 */
	public static int dirtyFlag = 0;

	// prop type id -> list of image names from default_props_detail
	static Map propDetails = new HashMap();
	
	/**
	 * Replaced in initEvents by the TUYA_TYPE extra; "1" and "2" also make initPainting start
	 * CaiquanActivity.
	 */
	String tuyaType = "0";
	
	View backView = null;
	ImageButton shareButton = null;
	
	FrameLayout paintViewLayout = null;
	
	RelativeLayout daojuGoBackLayout = null;
	private ImageButton daojuGoBackButton = null;
	
	SlidingDrawer drawer = null;
	ImageView drawerHandle = null;
	private ImageButton huabiButton = null;
	private ImageButton lvjingButton = null;
	private ImageButton daojuButton = null;
	
	View huabiLayout = null;
	View lvjingLayout = null;
	View daojuLayout = null;
	
	FrameLayout penWeightLayout = null;
	private ImageView penWeightImage = null;
	LinearLayout penWeightContainer = null;
	private ImageView weightImage1 = null;
	private ImageView weightImage2 = null;
	private ImageView weightImage3 = null;
	private ImageView weightImage4 = null;
	ImageView colorImage1 = null;
	ImageView colorImage2 = null;
	ImageView colorImage3 = null;
	ImageView colorImage4 = null;
	ImageView colorImage5 = null;
	ImageView colorImage6 = null;
	ImageView colorImage7 = null;
	ImageView colorImage8 = null;
	private ImageButton chooseButton = null;
	
	FrameLayout filterLayout = null;
	private ImageView searchImage = null;
	private ImageView cameraImage = null;
	private ImageView albumImage = null;
	boolean isSaved = false;
	
	
	private ImageButton goBackButton = null;
	private ImageButton clearButton = null;
	
	private ImageView filterImage1 = null;
	private ImageView filterImage2 = null;
	private ImageView filterImage3 = null;
	private ImageView filterImage4 = null;
	private ImageView filterImage5 = null;
	private ImageView filterImage6 = null;
	private ImageView filterImage7 = null;
	private ImageView filterImage8 = null;
	private ImageView filterImage9 = null;
	
	
	ViewPager daojuTypePager = null;
	ViewPagerAdapter daojuTypeAdapter = null;
	
	/**
	 * Created fresh by initPainting, then filled either from the default_props XML
	 * (loadDefaultProps) or from the user's downloads (loadPropTypes); showDaojuPanel starts
	 * InitThread while it is empty.
	 */
	List daojuList = null;
	List defaultProps = null;
	
	int currentTypeIndex = 0;

	
	RelativeLayout centerLayout = null;
	ViewPager daojuPager = null;

	PaintView paintView = null;
	
	Bitmap paintBitmap = null;
		
	ProgressBar loadingBar = null;
	
	int undoCount = 0;
	
	/**
	 * Incremented by showItem for each placed prop and reset to 0 by every save.
	 */
	int drawCount = 0;
	
	boolean hasSnapshot = false;
	GridPagerAdapter daojuAdapter = null;
	
	/**
	 * Maps a prop type id to its PropType list, so loadProps reads each type from XML or the DAO
	 * only once per painting session.
	 */
	Map itemCache = null;
	
	/**
	 * Backs GridPagerAdapter and is cleared and refilled in place by loadProps, so the adapter
	 * keeps the same list and only needs notifyDataSetChanged.
	 */
	LinkedList currentItems = null;
	
	/**
	 * Grid page shown in daojuPager; showItem maps a cell to currentItems index pageNo * 16 +
	 * position, e.g. page 2, cell 3 gives index 35.
	 */
	int pageNo = 0;
	
	private FrameLayout itemLayout = null;
	
	/**
	 * Holds one frame per placed prop above the paint view; attached to paintViewLayout by the
	 * first showItem and detached again once a save flattens the props into the bitmap.
	 */
	FrameLayout overlayLayout = null;
				
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	/**
	 * Index of the newest prop frame inside overlayLayout, -1 when none; showItem raises it and
	 * removeLastItem lowers it.
	 */
	int currentPosition = -1;
	  
	
	AppContext appContext = null;
	

    /**
     * Supplied by initEvents from AppContext.pendingItems, the RNADUSER extra or
     * DoodleFetchThread; initPainting reads its mora for types "1" and "2".
     */
    public DoodleParams user = null;
    
	ImageLoader imageCodec = null;
	
	private Bitmap bigBitmap = null;
	
	private Bitmap smallBitmap2 = null;
	
	/**
	 * bigFile and smallFile2 are written by saveWork with a shared millisecond timestamp, so each
	 * large image has a matching 180x180 copy.
	 */
	File bigFile = null;
	
	File smallFile2 = null;
	
	String pageTxt = "1";
	
	String actId = "0";
	
	String actNick = "";
	
	String actUrl = null;
	
	Timer timer = null;
	
	/**
	 * sendDrawResult treats it as usable only when non-null and not recycled.
	 */
	Bitmap drawBitmap = null;
	LoadingDialog progressDialog2 = null;
	
	/**
	 * Set to true after each save by saveCanvas and saveWork.
	 */
	boolean needsRefresh = false;
	
	/**
	 * These listeners and handlers are built with the activity itself and reach its
	 * package-private fields and static helpers.
	 */
	private ViewPager.OnPageChangeListener daojuTypeListener = new DoodlePageListener(this);
	
	private ViewPager.OnPageChangeListener daojuPageListener = new DoodleTabPageListener(this);

	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	
	private View.OnClickListener colorClickListener = new PenColorClickListener(this);
	
	private View.OnClickListener filterClickListener = new TemplateClickListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	Handler resultHandler = new TimerHandler(this);
	
	Handler errorHandler = new DoodleMessageHandler(this);
		
	/**
	 * Switches the drawer to the prop panel: shows the drawer and center area, hides the loading
	 * bar, prop grid and go-back row, sets paint mode 1, shows only daojuLayout of the three tool
	 * panels, and opens the drawer if it is closed.
	 */
	static void showDaojuPanel(DoodleActivity activity) {
		activity.drawer.setVisibility(View.VISIBLE);
		activity.centerLayout.setVisibility(View.VISIBLE);
		activity.loadingBar.setVisibility(View.GONE);
		activity.daojuPager.setVisibility(View.GONE);
		activity.daojuGoBackLayout.setVisibility(View.GONE);
		activity.paintView.setMode(1);
		activity.daojuLayout.setVisibility(View.VISIBLE);
		activity.huabiLayout.setVisibility(View.GONE);
		activity.penWeightLayout.setVisibility(View.GONE);
		activity.lvjingLayout.setVisibility(View.GONE);
		if (!activity.drawer.isOpened()) {
			activity.drawer.open();
		}
		// Pending undo steps or a dirty canvas prompt confirmOperation before prop browsing
		// continues.
		if (activity.undoCount != 0 || dirtyFlag != 0) {
			activity.confirmOperation();
		}
		// Prop lists are loaded off the UI thread by InitThread, which reports to
		// DoodleGridHandler; the || stops at the first empty list.
		if (activity.daojuList.size() == 0 || activity.defaultProps.size() == 0) {
			DoodleGridHandler handler = new DoodleGridHandler(activity);
			new InitThread(activity, handler).start();
		}
	}
	
	/**
	 * Wraps the caller's handler in DoodleBitmapHandler, which receives what
	 * DoodleBitmapLoadThread fetches from url.
	 */
	static void downloadDrawImage(DoodleActivity activity, String url, Handler handler) {
		DoodleBitmapHandler imageHandler = new DoodleBitmapHandler(activity, handler);
		new DoodleBitmapLoadThread(activity, imageHandler, url).start();
	}
	
	// reports whether drawBitmap is usable; type 0 uses the default error text
	static void sendDrawResult(DoodleActivity activity, String errorMessage, Handler handler, int type) {
		// what is 1 for a usable drawBitmap, 0 for a missing or recycled one (obj is the
		// doodlepic_error text for type 0, otherwise errorMessage), and -1 with the exception as
		// obj; arg1 always carries type. Example: type 2 with drawBitmap null gives what 0, obj
		// errorMessage, arg1 2.
		Message message = handler.obtainMessage();
		try {
			if (activity.drawBitmap != null && !activity.drawBitmap.isRecycled()) {
				message.what = 1;
			} else {
				message.what = 0;
				if (type == 0) {
					message.obj = activity.getApplicationContext().getResources()
							.getString(R.string.doodlepic_error);
				} else {
					message.obj = errorMessage;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.arg1 = type;
		message.sendToTarget();
	}
	
	/**
	 * Shows dialog 1, then DoodleUploadThread runs with both strings and DoodleUpdateHandler
	 * receives the same pair for its reply.
	 */
	static void publishWork(DoodleActivity activity, String first, String second) {
		activity.showDialog(1);
		DoodleUpdateHandler handler = new DoodleUpdateHandler(activity, first, second);
		new DoodleUploadThread(activity, first, second, handler).start();
	}
	
	/**
	 * Refills currentItems for typeId from itemCache, or builds and caches the list on first
	 * request. For built-in types each URL from propDetails becomes a PropType whose id is index +
	 * 100 (first "100", third "102"), marked built-in; otherwise the DAO lists the current user's
	 * items of that type.
	 */
	static void loadProps(DoodleActivity activity, String typeId, boolean isDefault) {
		activity.currentItems.clear();
		System.gc();
		try {
			if (activity.itemCache.get(typeId) == null) {
				List items = new ArrayList();
				if (isDefault) {
					if (propDetails.size() == 0) {
						// propDetails is static, so the detail XML is parsed once and reused by
						// later activities.
						activity.loadPropDetails();
					}
					// A type id missing from propDetails gives null here; the exception is caught
					// below, leaving currentItems empty and the adapter unchanged.
					ArrayList urls = (ArrayList) propDetails.get(typeId);
					for (int index = 0; index < urls.size(); index++) {
						PropType prop = new PropType(String.valueOf(index + 100), typeId,
								String.valueOf((String) urls.get(index)), "", "0");
						prop.markBuiltIn();
						items.add(prop);
					}
					activity.itemCache.put(typeId, items);
					activity.currentItems.addAll(items);
				} else {
					List loaded = new PropTypeDao(activity.getApplicationContext())
							.listPropTypes(AppContext.userSession.getUid(), typeId);
					items.addAll(loaded);
					activity.itemCache.put(typeId, items);
					activity.currentItems.addAll(loaded);
				}
			} else {
				List cached = (List) activity.itemCache.get(typeId);
				activity.currentItems.addAll(cached);
			}
			// The adapter is created once; later calls only notify, since it already holds
			// currentItems.
			if (activity.daojuAdapter == null) {
				activity.daojuAdapter = new GridPagerAdapter(activity, activity.currentItems);
				activity.daojuPager.setAdapter(activity.daojuAdapter);
			} else {
				activity.daojuAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows dialog 1 and lets DoodleDownloadThread work in the background, reporting to
	 * DoodleResultHandler.
	 */
	static void saveInBackground(DoodleActivity activity) {
		activity.showDialog(1);
		try {
			DoodleResultHandler handler = new DoodleResultHandler(activity);
			new DoodleDownloadThread(activity, handler).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends to daojuList without clearing it, so calling it twice duplicates every downloaded
	 * type.
	 */
	static void loadPropTypes(DoodleActivity activity) {
		List types = new PropDao(activity.getApplicationContext())
				.listDownloads(AppContext.userSession.getUid());
		activity.daojuList.addAll(types);
	}
	
	/**
	 * Cancel goes to DoodleRetryDialogListener and confirm to DoodleExitDialogListener; a failure
	 * while building the dialog is only printed.
	 */
	static void showClearDialog(DoodleActivity activity) {
		try {
			new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.title))
					.setMessage(activity.getResources().getString(R.string.doodle_message))
					.setIcon(R.drawable.ic_search_inverse)
					.setNegativeButton(activity.getResources().getString(R.string.cancel),
							new DoodleRetryDialogListener(activity))
					.setPositiveButton(activity.getResources().getString(R.string.sure),
							new DoodleExitDialogListener(activity))
					.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules DoodleTimerTask once after 800 ms, clears the static DrawHistory, and replaces the
	 * prop lists, caches and overlay, dropping anything placed before.
	 */
	final void initPainting() {
		timer = new Timer();
		DoodleTimerTask timerTask = new DoodleTimerTask(this);
		timer.schedule(timerTask, 800L);
		paintView.setMode(0);
		DrawHistory.history.clear();
		daojuList = new LinkedList();
		itemCache = new HashMap();
		currentItems = new LinkedList();
		overlayLayout = new FrameLayout(getApplicationContext());
		// Types "1" and "2" open CaiquanActivity with the type and the user's mora, so user must
		// be set before this call.
		if("1".equals(tuyaType) || "2".equals(tuyaType)){
			Intent intent = new Intent(DoodleActivity.this, CaiquanActivity.class);
			intent.putExtra("TUYA_TYPE", tuyaType);
			intent.putExtra("MORA", user.getMora());
			startActivity(intent);
		}
	}
	
	/**
	 * Passes straight to paintView.undo.
	 */
	static void resetPaint(DoodleActivity activity) {
		activity.paintView.undo();
	}
	
	/**
	 * Returns {success, path}: success is "true" only when the directory exists or could be
	 * created, and path is computed either way, so callers must check element 0 before using
	 * element 1. The file name icona1.png is what saveWork strips to find the directory.
	 */
	final String[] prepareSavePath(){
		String success = "false";
		String dirPath = Environment.getExternalStorageDirectory() + "/.doodle/.YFTYPaintImage/";
		File dirFile = new File(dirPath);

		if (!(dirFile.exists()) && !(dirFile.mkdirs())) {
			success = "false";
			Toast.makeText(
					this,
					new StringBuilder("无法在sd卡中创建目录/yuyatupaintimage, \n")
							.append("请检查SDCard").toString(), Toast.LENGTH_LONG)
					.show();
		}
		else {
			success = "true";
		}
		String savePath = new StringBuilder(dirPath)
				.append("icona1.png").toString();

		String[] result = new String[2];
		result[0] = success;
		result[1] = savePath;
		return result;
	}
	
	final void confirmOperation(){
	    // Without mounted external storage only a toast is shown and no dialog opens.
	    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
	    	ToastUtil.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.msg_sdcard));
	    	return;
	    }
		// Confirm goes to DoodleConfirmListener, cancel to DoodleClearDialogListener.
		new AlertDialog.Builder(DoodleActivity.this).setTitle("确定此操作？")
				.setMessage("您确定生成此操作吗？")
				.setIcon(R.drawable.ic_search_inverse)
				.setPositiveButton("确定", 
						new DoodleConfirmListener(this))
				.setNegativeButton("取消", 
						new DoodleClearDialogListener(this))
				.create().show();
	}
	
	/**
	 * Flattens the frame, strokes plus placed prop overlays, into icona1.png and reloads it into
	 * the paint view as the new base image. Counters and dirtyFlag are reset even when the
	 * directory could not be made.
	 */
	final String[] saveCanvas(){
		String[] result = prepareSavePath();
		if (!("false".equals(result[0]))) {
			String savePath = result[1];
			paintViewLayout.setDrawingCacheEnabled(true);
			paintViewLayout.setAlwaysDrawnWithCacheEnabled(true);
			paintViewLayout.buildDrawingCache(true);
			Bitmap resultBitmap = paintViewLayout.getDrawingCache(true);
			// The cache bitmap is copied before being recycled, so the copy stays valid for
			// saving.
			Bitmap new_bitmap = BitmapUtils.copyBitmap(resultBitmap);
			BitmapUtils.recycleBitmap(resultBitmap);
			paintViewLayout.setDrawingCacheEnabled(false);
			paintViewLayout.setAlwaysDrawnWithCacheEnabled(false);
			BitmapUtils.saveBitmap(savePath, new_bitmap);
			
            if (new File(savePath).exists()){
            	Bitmap newBmp = BitmapFactory.decodeFile(savePath);
            	newBmp = BitmapRounder.limitBitmapSize(newBmp, 2048);
        		// Anything not exactly 640x640 after the 2048 cap is rescaled, e.g. a 720x720
        		// capture becomes 640x640.
        		if (newBmp.getHeight() != 640 || newBmp.getWidth() != 640){
        			newBmp = BitmapRounder.scaleBitmap(newBmp, 640, 640);
        		}
            	paintView.loadBitmap(newBmp);
            }
            // Placed props are now baked into the bitmap, so no overlay index remains and the
            // overlay frames are removed.
            if (this.currentPosition >= 0){
            	this.currentPosition = -1;
            }
           if(overlayLayout.isShown()){
        	   overlayLayout.removeAllViews();
        	   paintViewLayout.removeView(overlayLayout);
           }
            paintView.invalidate();
		}
		dirtyFlag = 0;
		this.undoCount = 0;
		this.drawCount = 0;
		this.needsRefresh = true;
		return result;
	}
	
	/**
	 * Runs saveCanvas, then re-decodes its PNG, normalises it to 640x640 and writes
	 * bigWork_<millis>.jpg plus a 180x180 smallWork_<millis>.jpg beside it. Returns the PNG path,
	 * or null when the directory could not be created.
	 */
	final String saveWork(){
		String[] result = saveCanvas();
		String bigWorkPath = null;
		if (!("false".equals(result[0]))) {
			bigWorkPath = result[1];
			File bigWork = new File(bigWorkPath);
			bigBitmap = imageCodec.decodeFile(bigWork);
			bigBitmap = BitmapRounder.limitBitmapSize(bigBitmap, 2048);
			if (bigBitmap.getHeight() != 640 || bigBitmap.getWidth() != 640){
				bigBitmap = BitmapRounder.scaleBitmap(bigBitmap, 640, 640);
			}
			// Cutting at icona1.png leaves the directory with its trailing slash.
			String parentPath = bigWorkPath.substring(0, bigWorkPath.indexOf("icona1.png"));
			
			File file = new File(parentPath); 
			file.mkdirs();
					    
			long timeStamp = System.currentTimeMillis();
			bigFile = new File(file,  "bigWork_" + timeStamp + ".jpg");
			smallFile2 = new File(file, "smallWork_" + timeStamp + ".jpg");
			
			BitmapRounder.writeBitmap(bigBitmap, bigFile);
			
			smallBitmap2 = BitmapRounder.scaleBitmap(bigBitmap, 180, 180);
			BitmapRounder.writeBitmap(smallBitmap2, smallFile2);
			paintView.loadBitmap(bigBitmap);
			if (this.currentPosition >= 0){
            	this.currentPosition = -1;
            }
           if(overlayLayout.isShown()){
        	   overlayLayout.removeAllViews();
        	   paintViewLayout.removeView(overlayLayout);
           }
            paintView.invalidate();
            dirtyFlag = 0;
            this.undoCount = 0;
    		this.drawCount = 0;
    		this.needsRefresh = true;
		}
		return bigWorkPath;
	}
	
	/**
	 * Clears the paint view and reloads the saved PNG when it exists; otherwise loads the
	 * com_ico_bban drawable, subsampled to the view, and clears strokes over it.
	 */
	static void restoreBackground(DoodleActivity activity) {
		dirtyFlag = 0;
		activity.paintView.reset();
		String[] result = activity.prepareSavePath();
		if (!"false".equals(result[0])) {
			String savePath = result[1];
			if (new File(savePath).exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(savePath);
				activity.paintView.loadBitmap(bitmap);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// First pass reads only dimensions; a second stream is opened because decoding
				// consumes the first.
				options.inJustDecodeBounds = true;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				InputStream boundsStream = activity.getResources().openRawResource(R.drawable.com_ico_bban);
				BitmapFactory.decodeStream(boundsStream, null, options);
				closeStream(boundsStream);
				InputStream stream = activity.getResources().openRawResource(R.drawable.com_ico_bban);
				// Sampling uses the larger ratio and applies only when both exceed 1, e.g. a
				// 1280x1280 image on a 480x480 view gives ceil(2.67) = 3 on both sides, so
				// inSampleSize 3.
				int widthRatio = (int) Math.ceil((float) options.outWidth / activity.paintView.getWidth());
				int heightRatio = (int) Math.ceil((float) options.outHeight / activity.paintView.getHeight());
				if (widthRatio > 1 && heightRatio > 1) {
					if (widthRatio > heightRatio) {
						options.inSampleSize = widthRatio;
					} else {
						options.inSampleSize = heightRatio;
					}
				}
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
				closeStream(stream);
				activity.paintView.loadBitmap(bitmap);
				activity.paintView.clear();
			}
		}
	}

	/**
	 * Parses default_props into daojuList only when the list is empty, returning true in that case
	 * even if parsing failed partway, and false otherwise. Attributes are read by position: 1 is
	 * the id, 2 the resource id, 3 the path; position 0 is read and discarded. defaultProps is
	 * cleared here but not filled.
	 */
	final boolean loadDefaultProps(){
		boolean result = false;
		if (daojuList.size() == 0){
			if (defaultProps == null){
				defaultProps = new ArrayList(); 
			}
			defaultProps.clear();
			XmlResourceParser parser = getResources().getXml(R.xml.default_props);
			try {
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
		            switch (eventType) {
		            case XmlPullParser.START_TAG:
		                if (parser.getName().equalsIgnoreCase("prop")) {
		                	parser.getAttributeValue(0);
		                	String id = parser.getAttributeValue(1);
		                	String resId = parser.getAttributeValue(2);
		                	String path = parser.getAttributeValue(3);
			        		PropType pt = new PropType(id, "0", resId, path, "", true);
			        		daojuList.add(pt);
		                }
		            }
		            eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				parser.close();
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * Each prop tag starts a new list keyed by its first attribute, url tags append their text,
	 * and the closing prop tag stores the list in propDetails; a repeated id replaces the earlier
	 * list.
	 */
	final void loadPropDetails(){
		XmlResourceParser parser = getResources().getXml(R.xml.default_props_detail);
		try {
			int eventType = parser.getEventType();
			String id = null;
			ArrayList subProps = new ArrayList();
			while (eventType != XmlPullParser.END_DOCUMENT) {
	            switch (eventType) {
	            case XmlPullParser.START_TAG:
	                if (parser.getName().equalsIgnoreCase("prop")) {
	                	id = parser.getAttributeValue(0);
	                	parser.getAttributeValue(1);
	                	subProps = new ArrayList();
	                } else if (parser.getName().equalsIgnoreCase("url")){
		        		subProps.add(parser.nextText());
	                }
	                break;
	            case XmlPullParser.END_TAG:
		                if (parser.getName().equalsIgnoreCase("prop")) {
		                	propDetails.put(id, subProps);
		                }
		                break;	                
	            }
	            eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
	}
	
	// drops the most recently placed prop view from the overlay
	static void removeLastItem(DoodleActivity activity) {
		// With no prop placed the index stays at -1 instead of going lower.
		if (activity.currentPosition < 0) {
			activity.currentPosition = -1;
		} else {
			if (activity.overlayLayout != null && activity.overlayLayout.isShown()) {
				// For example currentPosition 2 removes the third frame and leaves 1; the index
				// still drops when the overlay is not shown.
				activity.overlayLayout.removeViewAt(activity.currentPosition);
			}
			activity.currentPosition--;
		}
	}
	
	/**
	 * progressDialog2 is built in initEvents, so this must come after it; DoodleWorkThread reports
	 * to DoodleUploadHandler.
	 */
	static void startLoadingTask(DoodleActivity activity) {
		activity.progressDialog2.show();
		DoodleUploadHandler handler = new DoodleUploadHandler(activity);
		new DoodleWorkThread(activity, handler).start();
	}
		
	/**
	 * Starting state: drawer visible with its loading bar, pen and weight panels shown, prop and
	 * template panels hidden. A failure anywhere in the try leaves later fields null.
	 */
	@Override
	public final void initViews(){
		try{
		backView = findViewById(R.id.back);
		shareButton = (ImageButton) findViewById(R.id.ib_share);
		chooseButton = (ImageButton) findViewById(R.id.ib_choose);
		filterLayout = (FrameLayout) findViewById(R.id.fl_filter);
		searchImage = (ImageView) findViewById(R.id.iv_sousuo);
		cameraImage = (ImageView) findViewById(R.id.iv_paizhao);
		albumImage = (ImageView) findViewById(R.id.iv_xiangce);
		
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		daojuGoBackLayout = (RelativeLayout) findViewById(R.id.rl_daoju_goback);
		daojuGoBackButton = (ImageButton) findViewById(R.id.ib_daoju_goback);
		
		drawer = (SlidingDrawer) super.findViewById(R.id.slidingdrawer);
		drawerHandle = (ImageView) super.findViewById(R.id.handle);
		huabiButton = (ImageButton) findViewById(R.id.ib_huabi);
		lvjingButton = (ImageButton) findViewById(R.id.ib_lvjing);
		daojuButton = (ImageButton) findViewById(R.id.ib_daoju);
		goBackButton = (ImageButton) findViewById(R.id.ib_goback);
		clearButton = (ImageButton) findViewById(R.id.ib_clear);
		huabiLayout = findViewById(R.id.ll_huabi);
		lvjingLayout = findViewById(R.id.ll_lvjing);
		daojuLayout = findViewById(R.id.ll_daoju);
		penWeightLayout = (FrameLayout) findViewById(R.id.fl_pen_weight);
		penWeightImage = (ImageView) findViewById(R.id.iv_pen_weight);
		penWeightContainer = (LinearLayout) findViewById(R.id.ll_pen_weight);
		weightImage1 = (ImageView) findViewById(R.id.iv_weight_1);
		weightImage2 = (ImageView) findViewById(R.id.iv_weight_2);
		weightImage3 = (ImageView) findViewById(R.id.iv_weight_3);
		weightImage4 = (ImageView) findViewById(R.id.iv_weight_4);
		colorImage1 = (ImageView) findViewById(R.id.iv_yanse_1);
		colorImage2 = (ImageView) findViewById(R.id.iv_yanse_2);
		colorImage3 = (ImageView) findViewById(R.id.iv_yanse_3);
		colorImage4 = (ImageView) findViewById(R.id.iv_yanse_4);
		colorImage5 = (ImageView) findViewById(R.id.iv_yanse_5);
		colorImage6 = (ImageView) findViewById(R.id.iv_yanse_6);
		colorImage7 = (ImageView) findViewById(R.id.iv_yanse_7);
		colorImage8 = (ImageView) findViewById(R.id.iv_yanse_8);
		filterImage1 = (ImageView) findViewById(R.id.iv_lj1);
		filterImage2 = (ImageView) findViewById(R.id.iv_lj2);
		filterImage3 = (ImageView) findViewById(R.id.iv_lj3);
		filterImage4 = (ImageView) findViewById(R.id.iv_lj4);
		filterImage5 = (ImageView) findViewById(R.id.iv_lj5);
		filterImage6 = (ImageView) findViewById(R.id.iv_lj6);
		filterImage7 = (ImageView) findViewById(R.id.iv_lj7);
		filterImage8 = (ImageView) findViewById(R.id.iv_lj8);
		filterImage9 = (ImageView) findViewById(R.id.iv_lj9);
		daojuTypePager = (ViewPager) findViewById(R.id.vp_daoju_type);
		
		centerLayout = (RelativeLayout) findViewById(R.id.rl_center);
		daojuPager = (ViewPager) findViewById(R.id.vp_daoju);
		drawer.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		centerLayout.setVisibility(View.GONE);
		daojuPager.setVisibility(View.GONE);
		daojuGoBackLayout.setVisibility(View.GONE);
		huabiLayout.setVisibility(View.VISIBLE);
		penWeightLayout.setVisibility(View.VISIBLE);
		goBackButton.setEnabled(true);
		clearButton.setEnabled(true);
		lvjingLayout.setVisibility(View.GONE);
			paintViewLayout = (FrameLayout) findViewById(R.id.paintViewLayout);
		// Height equals screen width, giving the square canvas that the 640x640 saves assume.
		paintViewLayout.getLayoutParams().height = screenWidth;
		paintView = (PaintView) findViewById(R.id.pv);
		paintView.setCallback(new DoodleViewCallback(this));
		}catch(Exception e){
          e.printStackTrace();		
		}
	}
	
	/**
	 * position is the cell within the current grid page. Each call adds a new centred frame of
	 * screen width by screen height minus 300 (720x1280 gives 720x980) holding a TouchImageView of
	 * the prop.
	 */
	public final void showItem(int position){
		backView.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		PropType propType = (PropType)currentItems.get(pageNo * 16 + position);
		drawCount++;
		// The index grows even when no bitmap loads, since an empty frame is still added, keeping
		// removeLastItem aligned with the overlay children.
		this.currentPosition = currentPosition + 1;
		daojuGoBackLayout.setVisibility(View.VISIBLE);
		drawer.setVisibility(View.GONE);
		centerLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		daojuPager.setVisibility(View.GONE);
		paintView.setMode(1);
		// The overlay is attached only when not already shown, so the first placed prop adds it.
		if(!overlayLayout.isShown()){
            paintViewLayout.addView(overlayLayout);
		}
		Bitmap b = null;
		if(propType.isResource()){
			// Built-in props name a drawable that is resolved by name; other props are file paths,
			// loaded only when the file exists.
			int identifier = getResources().getIdentifier(propType.getImage(), "drawable", getPackageName());
			b = BitmapFactory.decodeResource(getResources(),identifier);
			
		}else{
			if(new File(propType.getImage()).exists()){
			  b = BitmapLoader.loadBitmap(propType.getImage());
			}
		}
		itemLayout = new FrameLayout(getApplicationContext());
		itemLayout.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenHeight - 300,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		overlayLayout.addView(itemLayout);
		if(b != null){
			TouchImageView imageView = new TouchImageView(this,b);
	        itemLayout.addView(imageView);
	      }
	}
	

	/**
	 * colorClickListener serves both the eight colour swatches and the four weight views, and
	 * filterClickListener the nine lj images; the toolbar views share clickListener.
	 */
	@Override
	public final void initData(){
		drawer.setOnDrawerOpenListener(new DoodleDrawerOpenListener(this));
		
	    drawer.setOnDrawerCloseListener(new DoodleDrawerCloseListener(this));
		
		drawer.setOnDrawerScrollListener(new DoodleDrawerScrollListener(this));
		
		backView.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		goBackButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		huabiButton.setOnClickListener(clickListener);
		lvjingButton.setOnClickListener(clickListener);
		daojuButton.setOnClickListener(clickListener);
		penWeightImage.setOnClickListener(clickListener);
		chooseButton.setOnClickListener(clickListener);
		searchImage.setOnClickListener(clickListener);
		cameraImage.setOnClickListener(clickListener);
		albumImage.setOnClickListener(clickListener);
		
		colorImage1.setOnClickListener(colorClickListener);
		colorImage2.setOnClickListener(colorClickListener);
		colorImage3.setOnClickListener(colorClickListener);
		colorImage4.setOnClickListener(colorClickListener);
		colorImage5.setOnClickListener(colorClickListener);
		colorImage6.setOnClickListener(colorClickListener);
		colorImage7.setOnClickListener(colorClickListener);
		colorImage8.setOnClickListener(colorClickListener);
		weightImage1.setOnClickListener(colorClickListener);
		weightImage2.setOnClickListener(colorClickListener);
		weightImage3.setOnClickListener(colorClickListener);
		weightImage4.setOnClickListener(colorClickListener);
		
		filterImage1.setOnClickListener(filterClickListener);
		filterImage2.setOnClickListener(filterClickListener);
		filterImage3.setOnClickListener(filterClickListener);
		filterImage4.setOnClickListener(filterClickListener);
		filterImage5.setOnClickListener(filterClickListener);
		filterImage6.setOnClickListener(filterClickListener);
		filterImage7.setOnClickListener(filterClickListener);
		filterImage8.setOnClickListener(filterClickListener);
		filterImage9.setOnClickListener(filterClickListener);
		daojuTypePager.setOnPageChangeListener(daojuTypeListener);
		daojuPager.setOnPageChangeListener(daojuPageListener);
		daojuGoBackButton.setOnClickListener(clickListener);
	}

	/**
	 * Resets the image cache, builds the progress dialog from id 0, then branches on TUYA_TYPE:
	 * "0" shows the choose button, "1" takes a random pending user or fetches one, "2" and "3"
	 * read RNADUSER, "4" reads the activity extras. Any other value, including a missing extra,
	 * skips initPainting.
	 */
	@Override
	public final void initEvents(){
		try{
		AsyncImageLoader.getInstance();
		AsyncImageLoader.clearCache();
		appContext = (AppContext)getApplication();
		imageCodec = new ImageLoader();
		user = null;
		paintView.setDrawer(drawer);	
		progressDialog2 = (LoadingDialog) onCreateDialog(0);
		progressDialog2.setMessage(getResources().getString(R.string.msg_progress));
		
		Intent intent = this.getIntent();
        tuyaType = intent.getStringExtra("TUYA_TYPE"); 
        if ("0".equals(tuyaType)) {
			chooseButton.setVisibility(View.VISIBLE);
			initPainting();
		} else if("1".equals(tuyaType)){
			chooseButton.setVisibility(View.GONE);
			ArrayList<DoodleParams> randomp = AppContext.pendingItems;
			// user was set to null above, so this depends on pendingItems being non-empty.
			if ((user == null || "".equals(user)) && (randomp.size() != 0)){
				// The chosen entry is removed from the shared list; nextInt(size) picks an index
				// in 0..size-1, e.g. 0..4 for five entries.
				user = (DoodleParams) randomp.remove(new Random(System.currentTimeMillis()).nextInt(randomp.size()));
			}
			if (user == null || "".equals(user)){
				DoodleRandomHandler h1 = new DoodleRandomHandler(this);
				// With no pending user, DoodleFetchThread obtains one and DoodleRandomHandler
				// handles the result.
				new DoodleFetchThread(this, h1).start();
			} else {
				System.out.println("ru不为空");
				this.initPainting();
			}
		} else if("2".equals(tuyaType)){
			chooseButton.setVisibility(View.GONE);
			user = (DoodleParams) intent.getSerializableExtra("RNADUSER");
			this.initPainting();
		} else if("3".equals(tuyaType)){
			chooseButton.setVisibility(View.GONE);
			user = (DoodleParams) intent.getSerializableExtra("RNADUSER");
			this.initPainting();
		} else if("4".equals(tuyaType)){
			actId = intent.getStringExtra("ACTID");
			actNick = intent.getStringExtra("ACTNICK");
			actUrl = intent.getStringExtra("ACTURL");
			chooseButton.setVisibility(View.GONE);
			this.initPainting();
		}
		
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	@Override
	protected final void onImageReady() {
		// bitmap comes from the base class; it becomes the new background and is saved as
		// icona1.png so restoreBackground can reload it.
		if (bitmap != null){
			paintView.loadBitmap(bitmap);
			paintView.clear();
			String[] result = prepareSavePath();
			if(!"false".equals(result[0])){
				String savePath = result[1];
				paintBitmap = paintView.captureBitmap();
				BitmapUtils.saveBitmap(savePath,paintBitmap);
				clearTemp(false);
			}
		}
	}
	
	@Override
	public final void onImageUploaded() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class sets up the activity with the doodle layout.
		super.initActivity(savedInstanceState, R.layout.doodle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}

	/**
	 * A close failure is printed, not thrown, so decoding can continue.
	 */
	private static void closeStream(InputStream stream) {
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a still-pending DoodleTimerTask from running after destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (progressDialog2 != null){
			progressDialog2.dismiss();
			progressDialog2 = null;
		}
		// imageCodec is created in initEvents, so this assumes initEvents ran.
		imageCodec.clearCache();
		super.onDestroy();
	}

}
