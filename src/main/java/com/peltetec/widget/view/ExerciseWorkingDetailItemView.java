/*
 * Page item view that inflates one layout and shows a single work entry from a list. It displays
 * the entry's image, loaded asynchronously with a bundled placeholder, its work id, a status icon
 * and a count. Both constructors run init, which caches the child views once. bind can therefore
 * be called again to repopulate the same view for another position.
 */
package com.peltetec.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.ExerciseInfo;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

public class ExerciseWorkingDetailItemView extends FrameLayout {
	private View root = null;
	private ImageView bigPic = null;
	private TextView idText = null;
	private ImageView statusIcon = null;
	private TextView numText = null;
	
	private Context context = null;
	private AsyncImageLoader imageLoader = null;
	/**
	 * Raw list whose elements bind casts to ExerciseInfo; an element of any other type fails there
	 * with a ClassCastException.
	 */
	private List items = null;
	private int position = 0;
	
	public ExerciseWorkingDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExerciseWorkingDetailItemView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.imageLoader = AsyncImageLoader.getInstance();
		// Inflating with a null parent drops the root layout parameters from the XML, so addView
		// gives the root this FrameLayout's default parameters.
		root = LayoutInflater.from(getContext()).inflate(
				R.layout.exercise_working_detail_pageitem, null);
		bigPic = (ImageView) root.findViewById(R.id.iv_bigpic);
		idText = (TextView) root.findViewById(R.id.tv_exer_working_id);
		statusIcon = (ImageView) root.findViewById(R.id.iv_exer_working_status);
		numText = (TextView) root.findViewById(R.id.tv_exer_working_num);
		this.addView(root);
	}
	
	/**
	 * 绑定一张照片的信息
	 * @param list 照片信息列表
	 * @param position 照片信息位置
	 */
	public final void bind(List list, int position) {
		this.items = list;
		this.position = position;
		
		// The position must be within the list's range, otherwise get throws before any view is
		// updated.
		ExerciseInfo photo = (ExerciseInfo) this.items.get(this.position);
		// The placeholder is shown until the image loader supplies the image from the entry's URL.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0087);
		this.imageLoader.displayImage(photo.getImageUrl(), this.bigPic, defaultBitmap);
		this.idText.setText(photo.getWorkId());
		// A status of "1" selects one icon; any other value, including null, selects the other.
		if("1".equals(photo.getStatus())){
			this.statusIcon.setBackgroundResource(R.drawable.com_ico_0152);
		} else {
			this.statusIcon.setBackgroundResource(R.drawable.com_ico_0153);
		}
		this.numText.setText(photo.getWorkingNum());
	}
}
