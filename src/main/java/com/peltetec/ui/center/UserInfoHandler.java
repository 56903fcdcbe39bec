/*
 * Fills the person screen from UserInfoLoader's reply. what 1 stores the User on the fragment,
 * starts the avatar download with a bundled placeholder image, and writes the nickname, province,
 * city, gender, birthday, bound-account icons and the follow, fan and friend counts into the
 * fragment's views. what 0 shows a toast with the server message and what -1 the exception's
 * toast; dialog 0 is removed after any reply.
 */
package com.peltetec.ui.center;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ToastUtil;

final class UserInfoHandler extends Handler {
    final PersonFragment owner;
	
	UserInfoHandler(PersonFragment personFragment) {
		owner = personFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==1) {
			owner.personInfo = (User) msg.obj;
			owner.loader = AsyncImageLoader.getInstance();
			// The placeholder is decoded from resources on every successful load and passed to
			// displayImage along with the small head URL.
			Bitmap cachedBitmap = BitmapFactory.decodeResource(((SlidingActivity) owner.getActivity()).getResources(), R.drawable.com_pho_0013);
			owner.loader.displayImage(owner.personInfo.getHeadSmall(),owner.avatarView,cachedBitmap); //加载头像
			
			// 填充数据到个人信息界面
			String province = "";
			String birthday = "";
			String city = "";
			// An empty province is replaced with the nowriteprovince text; the city has no such
			// fallback and is shown as received.
			if("".equals(owner.personInfo.getProvince())){
				province = owner.getActivity().getResources().getString(R.string.nowriteprovince);
			}else{
				province = owner.personInfo.getProvince();
			}
			// The all-zero timestamp marks an unset birthday and is replaced with the
			// nowritebirthday text.
			if("0000-00-00 00:00:00".equals(owner.personInfo.getBirthday())){
				birthday = owner.getActivity().getResources().getString(R.string.nowritebirthday);
			}else{
				birthday = owner.personInfo.getBirthday();
			}
			city = owner.personInfo.getCity();
			
			owner.nickView.setText(owner.personInfo.getNick());
			owner.provinceView.setText(province);
			owner.cityView.setText(city);
			// isGenderZero true selects gender_girl; false selects gender_boy.
			owner.genderView.setText(owner.personInfo.isGenderZero()? 
					((SlidingActivity) owner.getActivity()).getResources().getString(R.string.gender_girl)
					: ((SlidingActivity) owner.getActivity()).getResources().getString(R.string.gender_boy));
			owner.birthdayView.setText(birthday);
			// Each bound-account icon is shown or hidden explicitly, so a reload after unbinding
			// hides it again.
			if(owner.personInfo.isQqBound()){
				owner.qqView.setVisibility(View.VISIBLE);
			}else{
				owner.qqView.setVisibility(View.GONE);
			}
			if(owner.personInfo.isSinaBound()){
				owner.sinaView.setVisibility(View.VISIBLE);
			}else{
				owner.sinaView.setVisibility(View.GONE);
			}
			// 粉丝，关注，好友数量
			owner.followingButton.setText(owner.personInfo.getFollow());
			owner.fansButton.setText(owner.personInfo.getFans());
			owner.friendsButton.setText(owner.personInfo.getFriend());
		}else if(msg.what==0){
			ToastUtil.show(owner.getActivity(), (String) msg.obj);
		}else if(msg.what==-1) {
			((AppException)msg.obj).showToast(owner.getActivity());
		}	
		// Runs for every what, including the error cases.
		owner.getActivity().removeDialog(0);
	}
}
