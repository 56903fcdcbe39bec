/*
 * Feeds award rows to a list. It recycles row views through ViewHolder tags and loads each row's
 * picture through the shared AsyncImageLoader. A row whose award status is "0" gets a claim
 * listener, which starts the AwardClickListener → AwardLoadThread → AwardHandler chain.
 */
package com.peltetec.award;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.AwardItem;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

public final class AwardAdapter extends BaseAdapter {
    Context context = null;
    private LayoutInflater inflater = null;
    private List items = null;
    private AsyncImageLoader imageLoader = null;
    /**
     * The adapter's appContext is read by AwardLoadThread to make the claim request.
     */
    AppContext appContext = null;
	
    public AwardAdapter(Context context, List items) {
        this.context = context;
    	inflater = LayoutInflater.from(this.context);
    	this.items = items;
    	// The context must be a SlidingActivity, or this cast throws ClassCastException.
    	this.appContext = ((SlidingActivity)this.context).appContext;
    	imageLoader = AsyncImageLoader.getInstance();
    }

    @Override
    public int getCount() { return this.items.size(); }
    @Override
    public Object getItem(int position) { return null; }
    @Override
    public long getItemId(int position) { return 0; }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.award_listitem, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            viewHolder.statusView = (ImageView) convertView.findViewById(R.id.iv_status_receive);
            convertView.setTag(viewHolder);
        } else{
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        AwardItem awardItem = (AwardItem)this.items.get(position);
        this.imageLoader.displayImage(awardItem.getPicUrl(), viewHolder.icon);
    	viewHolder.nameView.setText(awardItem.getName());
    	viewHolder.rankView.setText(awardItem.getRank());
        // Status "0" shows one status icon and makes it clickable, while any other status,
        // including null, shows the other icon.
        if("0".equals(awardItem.getStatus())){
        	viewHolder.statusView.setBackgroundResource(R.drawable.com_ico_0167);
        	viewHolder.statusView.setOnClickListener(new AwardClickListener(this, awardItem));
        }else{
        	viewHolder.statusView.setBackgroundResource(R.drawable.com_ico_0168);
        	// Clearing the listener stops a recycled row from keeping the claim action of the
        	// award it showed before.
        	viewHolder.statusView.setOnClickListener(null);
        }
        return convertView;
    }
}
