/*
 * Builds and immediately shows an AlertDialogView from values collected in one shared AlertParams.
 * Each setter writes into that params object and returns the builder for chaining, and resource
 * ids are resolved through the stored Context at call time. create() then registers the buttons,
 * applies the cancel settings and calls show(), so the layout is built only after every value is
 * in place.
 */
package com.alipay.android.app.c;

import android.content.Context;
import android.content.DialogInterface;

// 代替AlertDialog.Builder
public final class AlertDialogBuilder {
	
    /**
     * Single parameter holder shared with the dialog: the dialog reads and rewrites these same
     * fields, so values set here after create() are not seen by a dialog that has already been
     * built.
     */
    private final AlertParams params = new AlertParams();
    
    public AlertDialogBuilder(Context context) {
        params.context = context;
    }
    
    public final AlertDialogView create() {
    	AlertDialogView alertDialog = new AlertDialogView(params);
        // A button is registered only when its text was set; a null text leaves that button hidden
        // in onCreate.
        if (params.positiveButtonText != null) {
        	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener, null);
        }
        if (params.negativeButtonText != null) {
        	alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener, null);
        }
        // Touching outside never dismisses the dialog, while the back key follows
        // params.cancelable; the cancel listener is passed on even when it is null.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(params.cancelable);            
        alertDialog.setOnCancelListener(params.onCancelListener);
        if (params.onKeyListener != null) {
        	alertDialog.setOnKeyListener(params.onKeyListener);
        }
		// show() triggers onCreate on the dialog, which reads params, so every setButton call
		// above must come first.
		alertDialog.show();
		return alertDialog;
    }
    
    public final AlertDialogBuilder setMessage(int resId) {
        // getText keeps any styled spans from the resource, unlike getString in setPositiveButton.
        params.message = params.context.getText(resId);
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getString(resId);
        params.positiveButtonListener = listener;
        return this;
    }
    
    public final AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }
    
    public final AlertDialogBuilder setTitle(int resId) {
        params.title = params.context.getText(resId);
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(resId);
        params.negativeButtonListener = listener;
        return this;
    }
}
