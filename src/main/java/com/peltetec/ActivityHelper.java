package com.peltetec;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities. Activities add themselves on create and remove themselves on
 * destroy; finishing one leaves it on the stack until its onDestroy removes it.
 */
public final class ActivityHelper {
	private static final ActivityHelper instance = new ActivityHelper();
	private static final Stack<Activity> activities = new Stack<Activity>();

	public static ActivityHelper getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static Activity currentActivity() {
		return activities.isEmpty() ? null : activities.lastElement();
	}

	public static void finishCurrentActivity() {
		if (!activities.isEmpty()) {
			activities.lastElement().finish();
		}
	}

	public static void finishActivity(Activity activity) {
		activity.finish();
	}

	public static void finishActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}
}
