/*
 * Binds a list of subscribed-news entities to rows showing a title and an optional thumbnail.
 * getView recycles rows through a HolderView kept in the view tag and clears it. It then fills in
 * the title and passes a resized image URL to DownLoadImageUtil for the row's ImageView. The list
 * can be replaced later with setDates.
 */
package com.cn21.newspushplug.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.newspushplug.entity.SubedListItemEntity;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.DownLoadImageUtil;
import com.cn21.newspushplug.utils.ResourceReflect;

import java.util.ArrayList;
import java.util.List;

public class SubedListAdapter extends BaseAdapter{
	private List<SubedListItemEntity> entities;
	private static final String TAG= SubedListAdapter.class.getSimpleName();
	Activity mContext;
	
	public SubedListAdapter(Activity context,List<SubedListItemEntity> entities){
		this.entities = entities;
		this.mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if(this.entities ==null){
			this.entities = new ArrayList<SubedListItemEntity>();
		}
	}
	
	/**
	 * 替换图片url，把尺寸和屏幕尺寸结合
	 * @param url
	 * @return
	 */
	private String changeUrl(String url){
		// The thumbnail side is 16% of the client width; 720 px, for example, gives 115 (115.2
		// truncated), so "/s200x200/" becomes "/s115x115/".
		int width=(int) (ClientUtil.getClientWidth(this.mContext)*0.16);
		String size="s"+width+"x"+width;
		// Every path segment of the form /sNxM/ is rewritten, and a URL without one is returned
		// unchanged.
		return url.replaceAll("/s[0-9]+x[0-9]+/", "/"+size+"/");
	}
	
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public SubedListItemEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getView--"+position);
		View view = null;
		HolderView holderView;
		// Only a fresh row inflates the layout and looks up its views; recycled rows reuse the
		// holder stored in the tag.
		if(convertView==null){
			holderView = new HolderView();
			view = LayoutInflater.from(this.mContext).inflate(ResourceReflect
							.getInstance(this.mContext).getLayoutRes("newspush_subed_hotwords_list_item"), null);
			
			holderView.title = (TextView) view.findViewById(ResourceReflect
					.getInstance(this.mContext).getIdRes("hotwords_news_title"));
			holderView.img = (ImageView) view.findViewById(ResourceReflect
					.getInstance(this.mContext).getIdRes("hotwords_news_img"));
			
			view.setTag(holderView);
			
		}else{
			view = convertView;
			holderView = (HolderView) view.getTag();
		}
		// Clearing first keeps a recycled row from showing the previous item's title or picture
		// while the new image loads.
		holderView.clearDatas();
		SubedListItemEntity entity = this.entities.get(position);
		if(entity!=null){
			holderView.title.setText(entity.title);
			if(entity.firstPicUrl != null && entity.firstPicUrl.length()>0){
				holderView.img.setVisibility(View.VISIBLE);
				// The resized URL is written back into the entity; rewriting it again on a later
				// bind gives the same URL, since the new size segment also matches the pattern.
				entity.firstPicUrl = changeUrl(entity.firstPicUrl);
				DownLoadImageUtil down = new DownLoadImageUtil(this.mContext);
				down.seekImgCache(holderView.img, entity.firstPicUrl);
			}else{
				holderView.img.setVisibility(View.GONE);
			}
		}
		
		return view;
	}
	
	public void setDates(List<SubedListItemEntity> entities){
		// The list is swapped without a redraw, so call notifyDataSetChanged afterwards for the
		// view to show the new rows.
		this.entities = entities;
	}
	class HolderView{
		public ImageView img;
		public TextView title;
		
		public void clearDatas(){
			title.setText("");
			// Sets the placeholder logo as the image view's background, behind whatever image is
			// loaded into it.
			img.setBackgroundResource(ResourceReflect.getInstance(mContext).getDrawbleRes("newpush_bglogo_158"));
		}
	}

}
