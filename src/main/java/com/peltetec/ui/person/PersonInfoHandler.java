/*
 * Fills PersonInfoActivity's profile screen from the User that PersonInfoLoadThread posts. On code
 * 1 it stores the user on the activity and sets the title in a typeface from assets. It then sets
 * the follow icon, starts the avatar load through the AsyncImageLoader singleton, and fills the
 * profile text fields, the bound-account icons and the follow, fan and friend counts. Code 0 shows
 * a fixed failure string, and -1 shows the AppException. Dialog 0 is removed after every outcome.
 */
package com.peltetec.ui.person;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.model.User;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ToastUtil;

final class PersonInfoHandler extends Handler {
	PersonInfoHandler(final PersonInfoActivity activity) {
		this.activity = activity;
	}

	private final PersonInfoActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.activity.currentUser = (User) msg.obj;
			// currentUser is kept on the activity because PersonInfoToggleThread later reads its
			// isFollow to decide between follow and unfollow.
			this.activity.profileData = AsyncImageLoader.getInstance();
			// 显示内容
			this.activity.titleText.setText(this.activity.getResources()
					.getString(R.string.person_center_title,
							this.activity.currentUser.getNick()));

			AssetManager mgr = this.activity.getAssets();// 得到AssetManager
			// The font file is read from assets again on every successful load.
			Typeface tf = Typeface.createFromAsset(mgr, "fonts/FZZBHJW.TTF");// 根据路径得到Typeface
			this.activity.titleText.setTypeface(tf);// 设置字体

			// "0" means not followed and shows icon com_ico_0124, and any other value shows
			// com_ico_0137. PersonInfoToggleHandler keeps the same pairing when it flips the
			// state.
			if ("0".equals(this.activity.currentUser.getIsFollow())) {
				this.activity.followIcon
						.setBackgroundResource(R.drawable.com_ico_0124);
			} else {
				this.activity.followIcon
						.setBackgroundResource(R.drawable.com_ico_0137);
			}
			this.activity.profileData
					.displayImage(this.activity.currentUser.getHeadSmall(),
							this.activity.avatarView, BitmapFactory
									.decodeResource(
											this.activity.getResources(),
											R.drawable.com_pho_0013));

			String provinceStr = "";
			// Only an empty province is replaced by the "not written" text. Any other value is
			// shown as is.
			if ("".equals(this.activity.currentUser.getProvince())) {
				provinceStr = this.activity.getResources().getString(
						R.string.nowriteprovince);
			} else {
				provinceStr = this.activity.currentUser.getProvince();
			}
			String birthdayStr = "";
			// "0000-00-00 00:00:00" is the only birthday value replaced by the "not written" text.
			// Anything else is shown unchanged.
			if ("0000-00-00 00:00:00".equals(this.activity.currentUser
					.getBirthday())) {
				birthdayStr = this.activity.getResources().getString(
						R.string.nowritebirthday);
			} else {
				birthdayStr = this.activity.currentUser.getBirthday();
			}
			String cityStr = "";
			// Unlike province and birthday, city gets no placeholder.
			cityStr = this.activity.currentUser.getCity();

			this.activity.nickText.setText(this.activity.currentUser.getNick());
			this.activity.provinceText.setText(provinceStr);
			this.activity.cityText.setText(cityStr);
			// isGenderZero true shows the girl label, and false shows the boy label.
			this.activity.genderText
					.setText(this.activity.currentUser.isGenderZero() ? this.activity
							.getResources().getString(R.string.gender_girl)
							: this.activity.getResources().getString(
									R.string.gender_boy));
			this.activity.birthdayText.setText(birthdayStr);
			if (this.activity.currentUser.isQqBound()) {
				this.activity.qqIcon.setVisibility(View.VISIBLE);
			} else {
				this.activity.qqIcon.setVisibility(View.GONE);
			}
			if (this.activity.currentUser.isSinaBound()) {
				this.activity.sinaIcon.setVisibility(View.VISIBLE);
			} else {
				this.activity.sinaIcon.setVisibility(View.GONE);
			}

			this.activity.followNumText.setText(this.activity.currentUser
					.getFollow());
			this.activity.fansNumText.setText(this.activity.currentUser
					.getFans());
			this.activity.friendsNumText.setText(this.activity.currentUser
					.getFriend());

		} else if (msg.what == 0) {
			// The server's message in msg.obj is not used here: a fixed string resource is shown
			// instead.
			ToastUtil.show(this.activity,
					this.activity.getString(R.string.msg_loginout_fail));
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(this.activity);
		}

		this.activity.removeDialog(0);
	}
}
