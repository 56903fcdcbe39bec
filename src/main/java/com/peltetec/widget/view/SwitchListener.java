/*
 * Receives MySlipSwitch's new checked state when a release changes it.
 */
package com.peltetec.widget.view;

public abstract interface SwitchListener {
	public abstract void onStateChanged(boolean checked);
}
