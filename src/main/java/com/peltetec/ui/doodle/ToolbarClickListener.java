/*
 * Single click handler for the doodle screen's toolbar, panel and back buttons, dispatching on
 * view id. Most cases switch the visibility of the activity's layouts or delegate to static
 * DoodleActivity helpers. The lvjing and pen panel cases also set the paint mode, open the drawer
 * if it is closed, and call confirmOperation when edits are pending. Any exception is printed and
 * swallowed, so a case that throws partway keeps the visibility changes already made.
 */
package com.peltetec.ui.doodle;

import android.os.Environment;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ToolbarClickListener
    implements android.view.View.OnClickListener
{
    final DoodleActivity activity;

    ToolbarClickListener(DoodleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
                case R.id.ib_goback:
                    // Go-back, share and clear each hand the activity to a static DoodleActivity
                    // helper.
                    DoodleActivity.resetPaint(activity);
                    break;
                case R.id.ib_share:
                    DoodleActivity.startLoadingTask(activity);
                    break;
                case R.id.ib_clear:
                    DoodleActivity.restoreBackground(activity);
                    break;
                case R.id.ib_choose:
                    // isSaved acts as the toggle for filterLayout here: after each tap it is true
                    // exactly when filterLayout is visible.
                    if(activity.isSaved)
                    {
                        activity.isSaved = false;
                        activity.filterLayout.setVisibility(View.GONE);
                    } else
                    {
                        activity.isSaved = true;
                        activity.filterLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.ib_lvjing:
                    activity.drawer.setVisibility(View.VISIBLE);
                    activity.centerLayout.setVisibility(View.VISIBLE);
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.daojuPager.setVisibility(View.GONE);
                    activity.daojuGoBackLayout.setVisibility(View.GONE);
                    activity.paintView.setMode(1);
                    activity.daojuLayout.setVisibility(View.GONE);
                    activity.huabiLayout.setVisibility(View.GONE);
                    activity.penWeightLayout.setVisibility(View.GONE);
                    activity.lvjingLayout.setVisibility(View.VISIBLE);
                    activity.daojuPager.setVisibility(View.GONE);
                    // Back and share become INVISIBLE rather than GONE, so they keep their space
                    // in the layout.
                    activity.backView.setVisibility(View.INVISIBLE);
                    activity.shareButton.setVisibility(View.INVISIBLE);
                    if(!activity.drawer.isOpened())
                    {
                        activity.drawer.open();
                    }
                    // dirtyFlag is read through the class name, so it is a static value shared
                    // across DoodleActivity instances.
                    if(DoodleActivity.dirtyFlag != 0 || activity.drawCount != 0)
                    {
                        activity.confirmOperation();
                    }
                    break;
                // Pen panel: paint mode 0, with huabiLayout and penWeightLayout shown and the
                // lvjing and daoju layouts hidden.
                case R.id.ib_huabi:
                    activity.drawer.setVisibility(View.VISIBLE);
                    activity.centerLayout.setVisibility(View.VISIBLE);
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.daojuPager.setVisibility(View.GONE);
                    activity.daojuGoBackLayout.setVisibility(View.GONE);
                    activity.paintView.setMode(0);
                    activity.huabiLayout.setVisibility(View.VISIBLE);
                    activity.penWeightLayout.setVisibility(View.VISIBLE);
                    activity.lvjingLayout.setVisibility(View.GONE);
                    activity.daojuLayout.setVisibility(View.GONE);
                    activity.daojuPager.setVisibility(View.GONE);
                    activity.backView.setVisibility(View.INVISIBLE);
                    activity.shareButton.setVisibility(View.INVISIBLE);
                    if(!activity.drawer.isOpened())
                    {
                        activity.drawer.open();
                    }
                    // Unlike the lvjing case, which checks dirtyFlag and drawCount, the pen panel
                    // checks undoCount and drawCount before asking to confirm.
                    if(activity.undoCount != 0 || activity.drawCount != 0)
                    {
                        activity.confirmOperation();
                    }
                    break;
                // Both prop buttons open the panel through showDaojuPanel; only ib_daoju hides
                // back and share first.
                case R.id.ib_daoju:
                    activity.backView.setVisibility(View.INVISIBLE);
                    activity.shareButton.setVisibility(View.INVISIBLE);
                    DoodleActivity.showDaojuPanel(activity);
                    break;
                case R.id.ib_daoju_goback:
                    DoodleActivity.showDaojuPanel(activity);
                    break;
                case R.id.iv_pen_weight:// 点击 画笔粗细按钮
                    // Only GONE counts as hidden here, so a tap on an INVISIBLE container makes it
                    // GONE.
                    if(activity.penWeightContainer.getVisibility() == View.GONE)
                    {
                        activity.penWeightContainer.setVisibility(View.VISIBLE);
                    } else
                    {
                        activity.penWeightContainer.setVisibility(View.GONE);
                    }
                    break;
                case R.id.iv_paizhao:
                    // getExternalStorageState returns "mounted" (Environment.MEDIA_MOUNTED) only
                    // when external storage is readable and writable; in any other state a toast
                    // shows msg_sdcard and the camera does not open.
                    if(!Environment.getExternalStorageState().equals("mounted"))
                    {
                        ToastUtil.show(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.msg_sdcard));
                    } else
                    {
                        activity.openCamera();
                    }
                    break;
                case R.id.iv_xiangce:
                    // Same storage check as the camera case, guarding the gallery.
                    if(!Environment.getExternalStorageState().equals("mounted"))
                    {
                        ToastUtil.show(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.msg_sdcard));
                    } else
                    {
                        activity.openGallery();
                    }
                    break;
                case R.id.back:
                    // The timer is cancelled before either exit path, so its scheduled tasks do
                    // not run after leaving.
                    if(activity.timer != null)
                    {
                        activity.timer.cancel();
                        activity.timer = null;
                    }

                    // 如果不需要刷新图片，并且没有撤销绘画操作，则直接退出
                    if(activity.needsRefresh || DoodleActivity.dirtyFlag != 0 || activity.undoCount != 0 || activity.drawCount != 0)
                    {
                        // Any one of needsRefresh, dirtyFlag, undoCount or drawCount being set
                        // routes here; hasSnapshot is set before the clear dialog opens.
                        activity.hasSnapshot = true;
                        DoodleActivity.showClearDialog(activity);
                    } else
                    {
                        ActivityHelper.getInstance();
                        ActivityHelper.finishCurrentActivity();
                    }
                    break;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
