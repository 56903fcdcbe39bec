/*
 * Personal profile screen of the personal center. It looks up the profile views and sends every
 * button's click to onClick. Through initView it opens dialog 0 while a UserInfoLoader thread runs
 * with a UserInfoHandler. personInfo, avatarView, the relation buttons and the text views have
 * package access, so the loader classes in this package can reach them. Each button opens an
 * activity with string extras. The avatar instead opens a choice dialog.
 */
package com.peltetec.ui.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.person.EditorPersonInfoActivity;
import com.peltetec.ui.person.PersonAchieveActivity;
import com.peltetec.ui.person.PersonRelationListActivity;
import com.peltetec.ui.person.PhotoInfoActivity;
import com.peltetec.ui.person.WeiboIndexActivity;
import com.peltetec.ui.work.WorkInfoActivity;
import com.peltetec.util.AsyncImageLoader;

/**
 * 个人中心-个人
 * 
 */
public class PersonFragment extends BaseCenterFragment {

    /**
     * Holds the class's simple name, usable as a log tag.
     */
    protected static String tag = PersonFragment.class.getSimpleName();

    ImageView avatarView = null;
    private ImageView editorView = null;
    ImageView qqView = null;
    ImageView sinaView = null;

    Button followingButton = null;
    Button fansButton = null;
    Button friendsButton = null;
    private Button achievementButton = null;
    private Button albumButton = null;
    private Button worksButton = null;
    private Button activityButton = null;

    TextView nickView = null;
    TextView provinceView = null;
    TextView cityView = null;
    TextView genderView = null;
    TextView birthdayView = null;

    /**
     * The sina and qq taps read it directly, so it must be set before either is tapped.
     */
    User personInfo = null;
    AsyncImageLoader loader = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // createView also rebuilds the shared popup. Every lookup here must finish before
        // onActivityCreated attaches listeners.
        View view = super.createView(inflater, R.layout.frame_center_person);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        editorView = (ImageView) view.findViewById(R.id.iv_editor);
        qqView = (ImageView) view.findViewById(R.id.iv_qq);
        sinaView = (ImageView) view.findViewById(R.id.iv_sina);

        nickView = (TextView) view.findViewById(R.id.tv_nick);
        provinceView = (TextView) view.findViewById(R.id.tv_province);
        cityView = (TextView) view.findViewById(R.id.tv_city);
        genderView = (TextView) view.findViewById(R.id.tv_gender);
        birthdayView = (TextView) view.findViewById(R.id.tv_birthday);

        followingButton = (Button) view.findViewById(R.id.btn_guanzhu);
        fansButton = (Button) view.findViewById(R.id.btn_fensi);
        friendsButton = (Button) view.findViewById(R.id.btn_haoyou);

        albumButton = (Button) view.findViewById(R.id.btn_xiangce);
        worksButton = (Button) view.findViewById(R.id.btn_works);
        activityButton = (Button) view.findViewById(R.id.btn_huodong);
        achievementButton = (Button) view.findViewById(R.id.btn_chengjiu);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The base class wires the header and popup buttons first. Then every profile view gets
        // this fragment as its click listener.
        super.onActivityCreated(savedInstanceState);
        avatarView.setOnClickListener(this);
        editorView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        sinaView.setOnClickListener(this);

        followingButton.setOnClickListener(this);
        fansButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        achievementButton.setOnClickListener(this);

        albumButton.setOnClickListener(this);
        worksButton.setOnClickListener(this);
        activityButton.setOnClickListener(this);
        // initView runs last, after every listener is attached.
        initView();
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the shared header and popup ids. The ids below belong to this
        // fragment.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_avatar:
            // The dialog lists two items, album first and camera second, so LogoutClickListener
            // receives index 0 for album and 1 for camera.
            CharSequence[] items = new CharSequence[] { getString(R.string.img_from_album),
                    getString(R.string.img_from_camera) };
            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.msg_upload_img))
                    .setIcon(android.R.drawable.btn_star)
                    .setItems(items,
                            new LogoutClickListener(this)).show();
            break;

        // 编辑个人资料
        case R.id.iv_editor:
            // The editor starts from the activity with no extras.
            Intent intent = new Intent(getActivity(), EditorPersonInfoActivity.class);
            getActivity().startActivity(intent);
            break;

        case R.id.iv_sina:
            intent = new Intent(getActivity(), WeiboIndexActivity.class);
            // This has the same target as the qq case; only the weiboindex extra differs, taken
            // from personInfo's Sina index.
            intent.putExtra("weiboindex", personInfo.getSinaIndex());
            // This uses the fragment's own startActivity, while most other cases go through
            // getActivity(). Both start the given intent.
            startActivity(intent); 
            break;

        case R.id.iv_qq:
            intent = new Intent(getActivity(), WeiboIndexActivity.class);
            intent.putExtra("weiboindex", personInfo.getQqIndex());
            startActivity(intent);
            break;
            
        // 我的好友
        case R.id.btn_haoyou:
            // TYPE tells the relation list which list to show: "3" here, "1" for the fans button
            // and "2" for the following button. TOUID is empty in all three.
            intent = new Intent(getActivity(), PersonRelationListActivity.class);
            intent.putExtra("TYPE", "3");
            intent.putExtra("TOUID", "");
            getActivity().startActivity(intent);
            break;

        // 我的粉丝
        case R.id.btn_fensi:
            intent = new Intent(getActivity(), PersonRelationListActivity.class);
            intent.putExtra("TYPE", "1");
            intent.putExtra("TOUID", "");
            getActivity().startActivity(intent);
            break;

        // 我关注的人
        case R.id.btn_guanzhu:
            intent = new Intent(getActivity(), PersonRelationListActivity.class);
            intent.putExtra("TYPE", "2");
            intent.putExtra("TOUID", "");
            getActivity().startActivity(intent);
            break;

        // 用户专辑
        case R.id.btn_xiangce:
            // The album and works screens get empty id extras. Only the activity screen below gets
            // the session user's uid as TOUID.
            intent = new Intent(getActivity(), PhotoInfoActivity.class);
            intent.putExtra("PID", "");
            intent.putExtra("TOUID", "");
            getActivity().startActivity(intent);
            break;

        // 用户作品
        case R.id.btn_works:
            intent = new Intent(getActivity(), WorkInfoActivity.class);
            intent.putExtra("WID", "");
            intent.putExtra("TOUID", "");
            getActivity().startActivity(intent);
            break;

        // 用户活动
        case R.id.btn_huodong:
            intent = new Intent(getActivity(), ExerciseWorkingInfoActivity.class);
            // Reads the static AppContext.userSession, which must be non-null when this button is
            // tapped.
            intent.putExtra("TOUID", AppContext.userSession.getUid());
            intent.putExtra("WID", "");
            intent.putExtra("TYPE", "1");
            getActivity().startActivity(intent);
            break;

        // 用户成就
        case R.id.btn_chengjiu:
            // Achievements open with no extras.
            intent = new Intent(getActivity(), PersonAchieveActivity.class);
            getActivity().startActivity(intent);
            break;
        }
    }

    @Override
    public final void initView() {
        // Dialog 0 opens before the loader thread starts, and each call builds a fresh handler.
        getActivity().showDialog(0);
        UserInfoHandler handler = new UserInfoHandler(this);
        new UserInfoLoader(this, handler).start();
    }

}
