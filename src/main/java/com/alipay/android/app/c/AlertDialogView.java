/*
 * Lays out a two-button alert dialog from an AlertParams filled by AlertDialogBuilder. setButton
 * turns each listener into a Message obtained from the dialog's own DialogHandler and stores it
 * back in params. onCreate then reads params to show or hide the title, message, custom view and
 * buttons. Each visible button carries its Message as its tag and shares one click listener.
 */
package com.alipay.android.app.c;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.lib.ResourceMap;

public final class AlertDialogView extends Dialog implements DialogInterface {
	
	private ImageView dividerView;
    private Button leftButton;
    private Button rightButton;
    private View splitView;
    private TextView titleView;
    private TextView messageView;
    private FrameLayout contentView;
    private View buttonGroup;
    Handler handler;
    DialogInterface dialogInterface;
    private AlertParams params = null;
    /**
     * On API 11 and later the positive button is placed in the right-hand view and the negative
     * button in the left-hand one.
     */
    private int buttonTag = -1;
    // 系统版本 >= 11 时左右按钮互换
    private boolean swapButtons = Build.VERSION.SDK_INT >= 11;

    public AlertDialogView(AlertParams params) {
        // The window style comes from ResourceMap, so the dialog takes its look from the resource
        // set that ResourceMap resolves.
        super(params.context, ResourceMap.getStyle_alert_dialog());
        this.params = params;
        dialogInterface = this;
        handler = new DialogHandler(dialogInterface);
    }
    
    /**
     * Stores text and click Message for one button in the shared params; any value of which other
     * than positive or negative throws IllegalArgumentException.
     */
    public final void setButton(int which, CharSequence text, OnClickListener listener, Message msg) {
        // With a listener, the caller's msg is replaced by one addressed to this dialog's handler,
        // with what set to which and obj set to the listener; without a listener, msg is stored as
        // passed and may be null.
        if (listener != null) {
            msg = handler.obtainMessage(which, listener);
        }
        switch(which) {
            case BUTTON_POSITIVE:
                params.positiveButtonText = text;
                params.positiveButtonMessage = msg;
                break;
            case BUTTON_NEGATIVE:
                params.negativeButtonText = text;
                params.negativeButtonMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    private View.OnClickListener clickListener = new DialogClickListener(this);
    
    @Override
    protected final void onCreate(Bundle bundle) {
    	super.onCreate(bundle);
        setContentView(ResourceMap.getLayout_alert_dialog());
        
        leftButton = (Button)findViewById(ResourceMap.getId_left_button());
        rightButton = (Button)findViewById(ResourceMap.getId_right_button());
        
        splitView = findViewById(ResourceMap.getId_dialog_split_v());
        
        titleView = (TextView)findViewById(ResourceMap.getId_dialog_title());
        messageView = (TextView)findViewById(ResourceMap.getId_dialog_message());
        dividerView = (ImageView)findViewById(ResourceMap.getId_dialog_divider()); 
        contentView = (FrameLayout)findViewById(ResourceMap.getId_dialog_content_view());
        buttonGroup = findViewById(ResourceMap.getId_dialog_button_group());
        
        // TextUtils.isEmpty treats both null and "" as having no title, so the title and its
        // divider are hidden together.
        boolean hasTitle= !TextUtils.isEmpty(params.title);
        if (!hasTitle) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // 如果有自定图标
            if (params.icon != null){
            	// The icon is drawn to the left of the title text at its intrinsic size.
            	titleView.setCompoundDrawablesWithIntrinsicBounds(
            			params.icon, null, null, null);
            }
            titleView.setText(params.title);
        }
        
        boolean hasMessage = !TextUtils.isEmpty(params.message);
        // A custom view takes the place of the message: when customView is set, the message stays
        // hidden even if its text is non-empty.
        if(hasMessage && params.customView == null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        
        if (params.customView != null){
        	// Any existing children of the content frame are removed first, so only the custom
        	// view is shown there.
        	contentView.removeAllViews();
        	contentView.addView(params.customView);
        }
        
        // Positive text always goes to leftBtn and negative text to rightBtn; the swap decides
        // which physical view each of them is.
        Button leftBtn = (swapButtons ? rightButton : leftButton);
        Button rightBtn = (swapButtons ? leftButton : rightButton);
        
        // count is the number of visible buttons (0 to 2) and drives the separator and button bar
        // below.
        int count = 0;
        boolean hasButton = !TextUtils.isEmpty(params.positiveButtonText);
        if (!hasButton) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(params.positiveButtonText);
            leftBtn.setOnClickListener(clickListener);
            // The tag holds the Message from setButton, which may be null when no listener was
            // given.
            leftBtn.setTag(params.positiveButtonMessage);
            count++;
        }
        
        boolean hasRightButton = !TextUtils.isEmpty(params.negativeButtonText);
        if (!hasRightButton) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(params.negativeButtonText);
            rightBtn.setOnClickListener(clickListener);
            rightBtn.setTag(params.negativeButtonMessage);
            count++;
        }
        // For example, a positive button alone gives count 1, so the separator is hidden while the
        // button bar stays visible; with no buttons at all the whole bar is hidden.
        splitView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        buttonGroup.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
    }
}
