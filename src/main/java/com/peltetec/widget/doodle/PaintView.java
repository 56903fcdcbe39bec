/*
 * A touch-driven doodle view. Touch-down builds a new pen stroke, moves extend it, and release
 * draws it into the backing bitmap through the shared canvas and records it in DrawHistory. onDraw
 * paints the background colour, then the bitmap, then the live stroke until release. The static
 * cachedBitmap is the base image that undo restores from; loadBitmap and reset set it.
 */
package com.peltetec.widget.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.util.BitmapLoader;
import com.peltetec.util.BitmapUtils;
import com.peltetec.widget.doodle.shape.CurveRenderer;
import com.peltetec.widget.doodle.shape.PenSource;
import com.peltetec.widget.doodle.shape.PlainPen;
import com.peltetec.widget.doodle.shape.Renderer;
import com.peltetec.widget.doodle.shape.Shape;
import com.peltetec.widget.doodle.shape.Stroker;

/**
 * 涂鸦视图，执行涂鸦相应的合成、绘制、涂鸦等功能
 * 
 */
public class PaintView extends View {

	/** 绘制视图是否已设定宽高 */
	boolean sized = false;

	/** 操作模式：0时可以涂鸦 */
	public int mode = 0;

	/** 画布，用于绘制其他图形、位图于位图上 */
	Canvas canvas = null;

	/**
	 * Replaced on every touch-down, so each stroke pushed to history is a separate object.
	 */
	private Stroker shape = null;

	private Bitmap bitmap = null;

	/** 底层容器 */
	private SlidingDrawer drawer = null;

	/**
	 * Base image, either the loaded picture or a blank one, that undo restores before replaying
	 * strokes; it is static, so views share it.
	 */
	static Bitmap cachedBitmap = null;

	int width = 0;

	int height = 0;

	private int backgroundColor = Color.WHITE;

	private Paint paint = null; // 画笔

	private DrawHistory undoStack = null;

	/** 笔颜色 */
	private int color = Color.BLACK;

	/** 画笔线宽 */
	private int strokeWidth = 8;

	/** 橡皮擦大小 */
	@SuppressWarnings("unused")
	private int eraserSize = 8;

	int shapeType = 1;

	private Shape callback = null;

	private int brushType = 0;

	private Renderer brush = null;

	private Paint.Style strokeStyle = Paint.Style.STROKE;

	private boolean touchEnded = false;

	/**
	 * Read by init as the history capacity, so changing it afterwards has no effect.
	 */
	private int undoLimit = 20;

	public PaintView(Context context) {
		this(context, null);
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 根据指定的宽高创建位图
	 */
	final void createBitmap(int w, int h) {
		// Also retargets the shared canvas, so later strokes land in the new bitmap.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
	}

	/**
	 * 初始化涂鸦类
	 */
	private void init() {
		canvas = new Canvas();
		paint = new Paint(Paint.DITHER_FLAG);
		undoStack = new DrawHistory(this, this.undoLimit);
		shapeType = 1;
		brushType = 1;
		createShape();
	}

	/**
	 * 创建涂鸦图像
	 */
	private void createShape() {
		PlainPen newShape = null;
		// createShape reads colour and width, so setColor and setStrokeWidth take effect on the
		// next stroke. A shapeType other than 1 leaves shape null; a brushType other than 1 reuses
		// whatever renderer brush already holds.
		switch (shapeType) {
		case 1:
			newShape = new PlainPen(strokeWidth, color, strokeStyle);
			break;
		default:
			break;
		}
		shape = newShape;
		if (shape instanceof PenSource) {
			switch (brushType) {
			case 1:
				brush = new CurveRenderer((PenSource) shape);
				break;
			default:
				break;
			}
			((PenSource) shape).setRenderer(brush);
		}
	}

	/**
	 * make a copy of current canvas bitmap.
	 */
	public final Bitmap captureBitmap() {
		// The drawing cache includes the background colour and any live stroke, and it is copied
		// before being recycled.
		setDrawingCacheEnabled(true);
		buildDrawingCache(true);
		Bitmap drawingCache = getDrawingCache(true);
		Bitmap bm = BitmapUtils.copyBitmap(drawingCache);
		BitmapUtils.recycleBitmap(drawingCache);
		setDrawingCacheEnabled(false);
		System.gc();
		return bm;
	}

	/**
	 * 设置涂鸦模式，0代表涂鸦可点开关，1代表不可点开关
	 * 
	 * @param mode
	 *            模式
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void loadBitmap(Bitmap source) {
		Bitmap result;
		System.out.println("width=" + getWidth() + "|height=" + getHeight());
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (source != null) {
			// The source is scaled to the view's current size and drawn at the top-left of a
			// transparent view-sized bitmap, so uncovered areas show the background colour.
			Bitmap scaled = BitmapLoader.scaleBitmap(source, viewWidth, viewHeight);
			int scaledWidth = scaled.getWidth();
			int scaledHeight = scaled.getHeight();
			result = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			if (result != null) {
				Canvas resultCanvas = new Canvas(result);
				Rect rect = new Rect(0, 0, scaledWidth, scaledHeight);
				resultCanvas.drawBitmap(scaled, rect, rect, null);
			}
		} else {
			result = this.bitmap;
		}

		this.bitmap = result;
		// The source is recycled here, so callers must not reuse it; the copy taken next becomes
		// the undo base.
		BitmapUtils.recycleBitmap(source);
		this.cachedBitmap = BitmapUtils.copyBitmap(this.bitmap);
		System.gc();
		invalidate();
	}

	/**
	 * 设置底层容器滑动部件
	 * 
	 * @param sDrawer
	 *            滑动部件
	 */
	public final void setDrawer(SlidingDrawer sDrawer) {
		this.drawer = sDrawer;
	}

	/**
	 * 设置画笔形状
	 */
	public final void setCallback(Shape shape) {
		this.callback = shape;
	}

	/**
	 * 重置涂鸦图像，图像都会被抹掉
	 */
	public final void reset() {
		// A new blank bitmap at the remembered size replaces the old one and also becomes the undo
		// base.
		BitmapUtils.recycleBitmap(bitmap);
		BitmapUtils.recycleBitmap(cachedBitmap);
		this.undoStack.clear();
		createBitmap(width, height);
		cachedBitmap = BitmapUtils.copyBitmap(bitmap);
		invalidate();
	}

	/**
	 * 设置画笔线宽
	 * 
	 * @param size
	 *            线宽
	 */
	public final void setStrokeWidth(int size) {
		strokeWidth = size;
	}

	/**
	 * 把缓存中的图片复制到当前位图
	 * 
	 * @param tempBitmap
	 *            图片
	 */
	protected final void restoreBitmap(Bitmap tempBitmap) {
		if (tempBitmap != null) {
			BitmapUtils.recycleBitmap(bitmap);
			// The cache is copied rather than used directly, so repeated undos restore the same
			// base.
			bitmap = BitmapUtils.copyBitmap(tempBitmap);
			if ((bitmap != null) && (canvas != null)) {
				canvas.setBitmap(bitmap);
				invalidate();
			}
		}
	}

	/**
	 * 清除全部模式并重绘视图
	 */
	public final void clear() {
		// Resets settings and history only; strokes already drawn into the bitmap remain until
		// reset.
		shapeType = 1;
		color = Color.BLACK;
		backgroundColor = Color.WHITE;
		invalidate();
		undoStack.clear();
	}

	/**
	 * 设置画笔颜色
	 * 
	 * @param pcolor
	 *            画笔颜色
	 */
	public final void setColor(int pcolor) {
		this.color = pcolor;
	}

	/**
	 * 撤消当前操作，最多20步
	 */
	public final void undo() {
		if (undoStack != null) {
			undoStack.undo();
		}
	}

	/**
	 * 是否可以撤销
	 * 
	 * @return true:可以;false:不可以
	 */
	public final boolean canUndo() {
		return undoStack.canUndo();
	}

	/**
	 * 是否可以恢复
	 * 
	 * @return true:可以;false:不可以
	 */
	public final boolean canRedo() {
		return undoStack.canRedo();
	}

	public void onDraw(Canvas canvas) {
		this.paint.setStyle(Paint.Style.FILL);
		canvas.drawColor(this.backgroundColor);
		canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
		if ((this.touchEnded) || (this.shapeType == 2))
			return;
		this.shape.draw(canvas);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first size is taken; later size changes keep the original bitmap and
		// dimensions.
		if (this.sized)
			return;
		this.width = w;
		this.height = h;
		createBitmap(w, h);
		this.sized = true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		touchEnded = false;
		// Outside mode 0 the event is not consumed and nothing is drawn.
		if (this.mode != 0)
			return false;
		this.drawer.close();
		switch (event.getAction()) {
		default:
			break;
		// ACTION_DOWN points the canvas back at the current bitmap, which loadBitmap may have
		// swapped without retargeting the canvas. It then starts a fresh stroke and empties the
		// redo list.
		case 0:
			this.canvas.setBitmap(this.bitmap);
			createShape();
			this.shape.moveTo(x, y);
			this.undoStack.clearRedo();
			if (this.callback != null) {
			}
			invalidate();
			break;
		case 1:
			// ACTION_UP keeps the stroke only if it reports isDrawn, and a set callback also marks
			// the doodle as changed. It is pushed before its last lineTo, but because it is the
			// same object, its replay includes that final segment.
			if (this.shape.isDrawn()) {
				this.undoStack.push(this.shape);
				if (this.callback != null) {
					DoodleActivity.dirtyFlag = 1;
				}
			}
			this.shape.lineTo(x, y);
			this.shape.draw(this.canvas);
			invalidate();
			this.touchEnded = true;
			break;
		// ACTION_MOVE only extends the path for the pen; onDraw shows it until release.
		case 2:
			this.shape.quadTo(x, y);
			if (shapeType == 2) {
				this.shape.draw(this.canvas);
			}
			invalidate();
		}
		return true;
	}

	/**
	 * 返回本类的字符串
	 * 
	 * @return 字符串
	 */
	public final String toString() {
		return "mPaint" + this.shape + this.undoStack;
	}

}
