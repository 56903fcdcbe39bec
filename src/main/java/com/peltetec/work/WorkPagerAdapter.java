/*
 * Pages through WorkContent items with one main_left_pageitem view each, reusing views that
 * destroyItem has taken out of the ViewPager. instantiateItem takes a recycled view or inflates
 * one and adds it to the pager. It then requests the big picture and avatar from AsyncImageLoader
 * and attaches new work and person listeners. The returned view is the page key, matched by
 * identity.
 */
package com.peltetec.work;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.peltetec.model.WorkContent;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.util.LinkedList;
import java.util.List;

//作品分页适配器，移除的页面会回收复用
public final class WorkPagerAdapter extends PagerAdapter {

	/** 作品列表 */
	private List items = null;
	/** 回收到目标缓冲区中 */
	private LinkedList recycledViews = null;
	/** 异步图片加载器 */
	private AsyncImageLoader imageLoader = null;
	/** APP上下文 */
	Context context = null;
	
    /**
     * The list is stored as given, not copied, and must hold WorkContent objects.
     */
    public WorkPagerAdapter(List items, Context context) {
    	this.items = items;
    	this.context = context;
    	this.recycledViews = new LinkedList();
    	
    	this.imageLoader = AsyncImageLoader.getInstance();
    }

    @Override
    public int getCount() {
    	// A null list gives zero pages.
    	if (this.items != null) {
    		return this.items.size();
    	}
    	
    	return 0;
    }

    //设置被添加到container中的View对象在滑动的过程中View是否来自于instantiateItem返回的对象
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
    	return (arg0 == arg1);
    }

    //滑到下一页时调用  
    @Override
    public Object instantiateItem(View arg0, int arg1) {
    	View target = null;
    	
    	if (recycledViews.size() > 0) {
    		// destroyItem adds to the front and this takes from the front, so the most recently
    		// removed view is reused first.
    		target = (View) recycledViews.removeFirst();
    	}
    	
    	//如果到目标缓冲区中找不到这个对象，那么新建一个
    	if (target == null) {
			// Reached only when no recycled view is left.
			target = LayoutInflater.from(context).inflate(R.layout.main_left_pageitem, null);
    	}
    	
    	//加入ViewPager中
    	((ViewPager) arg0).addView(target);
		
    	/** 图片控件 */	
		ImageView workView = (ImageView)target.findViewById(R.id.tuyadatu);
		// No holder is kept, so both image views are looked up again on every instantiate.
		ImageView avatarView = (ImageView)target.findViewById(R.id.tuyadxiaotu);
    	
    	//从获取当前元素
    	WorkContent review = (WorkContent)items.get(arg1);
    	
    	//作品主人ID
    	String userId = review.getUid();
    	
    	//设置作品与头像
    	imageLoader.displayImage(review.getBigPicUrl(), workView);
    	imageLoader.displayImage(review.getAvatarUrl(), avatarView);
    	
    	//作品单击事件  点大图
		String workId = review.getWid();
		// These replace the listeners a recycled view carried from its previous page.
		workView.setOnClickListener(new WorkClickListener(this, workId, userId));

		//点小图，与发布作品的人有关系
		avatarView.setOnClickListener(new PersonClickListener(this, userId));
		
    	return target;
    }

    //滑倒下一页时，从容器中移除arg1  
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    	// A null page object is ignored. Otherwise the view is detached and kept for the next
    	// instantiateItem.
    	if (arg2 != null) {
	    	//获取即将被移除的View
	    	View v = (View) arg2;
	    	
	    	//将其从容器中移除
	    	((ViewPager) arg0).removeView(v);
	    	
	    	//将其加入到目标缓冲区中，实现回收意图
	    	this.recycledViews.addFirst(v);
    	}
    }
    
}
