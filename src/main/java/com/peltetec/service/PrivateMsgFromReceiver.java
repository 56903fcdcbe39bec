/*
 * Increments AppConstants.retryCount on every broadcast, then acts on the activity ActivityHelper
 * reports as current. A PersonChatActivity gets the CHAT_UID extra through onMessageReceived, a
 * SlidingActivity showing PrivateMessageFragment refreshes it, and any other screen is left
 * unchanged.
 */
package com.peltetec.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltetec.ActivityHelper;
import com.peltetec.core.AppConstants;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.center.PrivateMessageFragment;
import com.peltetec.ui.person.PersonChatActivity;

public class PrivateMsgFromReceiver extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        AppConstants.retryCount ++; 
        Activity activity = ActivityHelper.getInstance().currentActivity();
        if ((activity instanceof PersonChatActivity))
        {
          String str = intent.getStringExtra("CHAT_UID");
          ((PersonChatActivity)activity).onMessageReceived(str);
        }
        else if ((activity instanceof SlidingActivity) && 
          (SlidingActivity.centerFragment instanceof PrivateMessageFragment))
          ((PrivateMessageFragment)SlidingActivity.centerFragment).onRefresh();
    }
}
