/*
 * Applies the banner reply from PropsBannerLoader: what 1 replaces the fragment's banners list and
 * gives the pager a fresh BannerPagerAdapter, what 0 is dropped without a prompt, and what -1
 * shows the exception's toast.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.adapter.shop.BannerPagerAdapter;

import java.util.List;

final class PropsBannerHandler extends Handler {
	final PropsStoreFragment owner;

	PropsBannerHandler(PropsStoreFragment propsStoreFragment) {
		owner = propsStoreFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==1) {
			// update top list
			List topList = (List) msg.obj;
			owner.banners.clear();
			owner.banners.addAll(topList);
			// A new adapter is built on each reply, sized from the pager's current width and
			// height.
			BannerPagerAdapter adapter = new BannerPagerAdapter(owner.getActivity(), owner.banners, owner.bannerPager.getWidth(), owner.bannerPager.getHeight());
		    owner.bannerPager.setAdapter(adapter);
		}else if(msg.what==0){
			// not prompt
		}else if(msg.what==-1) {
			((AppException)msg.obj).showToast(owner.getActivity());
		}	
	}
}
