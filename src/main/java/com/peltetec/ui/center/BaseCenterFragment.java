/*
 * Base for the personal-center fragments. It looks up the shared header buttons, handles their
 * clicks and owns a popup whose two images open the doodle editor or a new doodle. Subclasses
 * build their view through createView, call super in onActivityCreated and onClick, and supply
 * initView. The popup and popupShowing are static, so all these fragments share one popup at a
 * time.
 */
package com.peltetec.ui.center;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.widget.PopupFragment;

/**
 * 个人中心-基类
 * 
 */
public abstract class BaseCenterFragment extends PopupFragment implements View.OnClickListener {

    /**
     * Static, so it tracks the single shared popup. Both resetState and createView set it back to
     * false.
     */
    protected static boolean popupShowing = false;

    protected ImageButton leftButton = null;
    protected ImageButton rightButton = null;
    protected ImageButton yftyButton = null;

    private View footView = null;

    private ImageView bbtyView = null;
    private ImageView yftyView = null;

    /**
     * Closes the shared popup and clears the flag. It runs before either side menu opens, and when
     * the popup button is tapped while the popup shows.
     */
    public static void resetState() {
        popupWindow.dismiss();
        popupShowing = false;
    }

    public final View createView(LayoutInflater inflater, int layoutId) {
        // Inflated without a parent, so the root's layout params are not resolved against any
        // container.
        View view = inflater.inflate(layoutId, null);
        leftButton = (ImageButton) view.findViewById(R.id.showleft);
        rightButton = (ImageButton) view.findViewById(R.id.showright);
        yftyButton = (ImageButton) view.findViewById(R.id.btn_yfty);

        footView = view.findViewById(R.id.ll_above_foot);
        // The popup content comes from its own layout, inflated with the host activity's inflater.
        // The cast requires the host to be a SlidingActivity.
        View wrapView = ((SlidingActivity) getActivity()).getLayoutInflater().inflate(
                R.layout.frame_center_dialog, null);
        yftyView = (ImageView) wrapView.findViewById(R.id.iv_yfty);
        bbtyView = (ImageView) wrapView.findViewById(R.id.iv_bbty);

        // Each new view replaces the popup, so a popup left by an earlier fragment is dismissed
        // first and the flag is reset to match.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupShowing = false;
        popupWindow = new PopupWindow(wrapView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        yftyButton.setOnClickListener(this);
        // yftyView and bbtyView belong to the popup layout, yet their clicks also arrive in this
        // onClick.
        yftyView.setOnClickListener(this);
        bbtyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.showleft:
            resetState();
            ((SlidingActivity) getActivity()).showLeftMenu();
            break;

        case R.id.showright:
            resetState();
            ((SlidingActivity) getActivity()).showRightMenu();
            break;

        case R.id.btn_yfty:
            if (popupShowing) {
                resetState();
            } else {
                // Shown at the bottom centre, offset 90 pixels up, placed through footView's
                // window.
                popupWindow.showAtLocation(footView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 90);
                popupShowing = true;
            }
            break;

        case R.id.iv_yfty:
            ((SlidingActivity) getActivity()).openDoodleEditor();
            break;

        case R.id.iv_bbty:
            ((SlidingActivity) getActivity()).openDoodleNew();
            break;
        }
    }

    /**
     * Subclasses call this at the end of onActivityCreated to start their first load.
     */
    public abstract void initView();

}
