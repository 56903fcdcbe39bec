/*
 * Keeps doodle strokes for undo. push appends each finished Stroker and, once capacity is reached,
 * moves the oldest stroke into evictedShapes. undo rebuilds the picture by restoring the view's
 * cached base bitmap and replaying the evicted strokes and then the remaining history. The history
 * list is static, so all instances share it and the static canUndo reads it.
 */
package com.peltetec.widget.doodle;

import android.graphics.Canvas;

import com.peltetec.widget.doodle.shape.Stroker;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 涂鸦历史记录，主要的功能是保存历史绘画的数据，可实现undo和redo的属性和方法。
 * 
 */
public final class DrawHistory {
	/**
	 * ArrayList用于存放最新Shape，以便在undo之后进行redo操作的数组列表
	 */
	private ArrayList redoShapes = new ArrayList();

	/**
	 * 对涂鸦图像的每一次操作进行存储的数组列表
	 */
	public static final ArrayList history = new ArrayList();

	/**
	 * 超出可撤消容量而移出历史的Shape图像，撤消时仍会重绘
	 */
	private ArrayList evictedShapes = new ArrayList();

	/** 可以撤消的容量 */
	private int capacity = 0;

	/** 涂鸦视图 */
	private PaintView view = null;

	/**
	 * 撤销功能的构造函数
	 * 
	 * @param paintView
	 *            视图
	 * @param capacity
	 *            容量
	 */
	public DrawHistory(PaintView paintView, int capacity) {
		this.view = paintView;
		this.capacity = capacity;
	}

	/**
	 * 撤消是否激活
	 * 
	 * @return true:激活;false:未激活
	 */
	public static boolean canUndo() {
		return history.size() > 0;
	}

	/**
	 * 清除涂鸦图像运动痕迹
	 */
	public final void clear() {
		redoShapes.clear();
		history.clear();
		evictedShapes.clear();
	}

	/**
	 * 记录一次涂鸦操作
	 * 
	 * @param path
	 *            图像
	 */
	public final void push(Stroker path) {
		if (path != null) {
			// A capacity of zero or below disables eviction. Example with capacity 20: the 21st
			// push evicts stroke 1, leaving strokes 2–21 undoable.
			if ((history.size() == capacity) && (capacity > 0)) {
				Stroker oldest = (Stroker) history.get(0);
				evictedShapes.add(oldest);
				history.remove(0);
			}
			history.add(path);
		}
	}

	/**
	 * 撤消最近一次操作并重绘
	 */
	public final void undo() {
		// Undo replays rather than erases. With strokes 1–5 evicted and 6–25 in history, undoing
		// moves 25 to redoShapes and redraws 1–24 over the base, so evicted strokes stay visible
		// but can no longer be undone.
		if ((canUndo()) && (view != null)) {
			Stroker last = (Stroker) history.get(history.size() - 1);
			redoShapes.add(last);
			history.remove(-1 + history.size());
			if (PaintView.cachedBitmap != null) {
				view.restoreBitmap(PaintView.cachedBitmap);
			} else {
				// Without a cached base, the replay starts from a blank bitmap at the view's first
				// measured size.
				view.createBitmap(view.width, view.height);
			}
			Canvas target = view.canvas;
			Iterator evictedIterator = evictedShapes.iterator();
			while (evictedIterator.hasNext()) {
				Stroker evicted = (Stroker) evictedIterator.next();
				evicted.draw(target);
			}
			Iterator historyIterator = history.iterator();
			while (historyIterator.hasNext()) {
				Stroker stroke = (Stroker) historyIterator.next();
				stroke.draw(target);
			}
			view.invalidate();
			return;
		}
	}

	/**
	 * 恢复可用于恢复撤销的动作
	 */
	public final boolean canRedo() {
		return redoShapes.size() > 0;
	}

	/**
	 * 清除可用于重做数据
	 */
	public final void clearRedo() {
		redoShapes.clear();
	}

	/**
	 * 可返回本类的字符串
	 */
	public final String toString() {
		return "canUndo" + canUndo();
	}
}
