/*
 * Builds a centered dialog from the loading_dialog layout and dims the screen behind it. It keeps
 * the tv_loading text view so that setMessage can change the text after the dialog is created.
 */
package com.peltetec.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

// loading动画
/**
 * 自定义对话框
 */
public final class LoadingDialog extends Dialog {

    private Context context = null;
    private TextView loadingText = null;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        // The text view is found before setContentView and kept in a field. If the layout has no
        // tv_loading, findViewById returns null and setMessage will throw.
        loadingText = (TextView) view.findViewById(R.id.tv_loading);
        this.setContentView(view);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.3f;
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * 设置文字内容
     * @param message 文字内容
     */
    public final void setMessage(String message) {
        loadingText.setText(message);
    }
}
