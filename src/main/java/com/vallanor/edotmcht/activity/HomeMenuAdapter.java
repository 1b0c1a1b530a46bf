/*
 * Supplies the home grid's cells from a list of menu entries, padding the count up to full rows of
 * three so that the last row ends in blank filler cells. getItem returns null for filler
 * positions, and getView hides the icon and clears the text for them. Each entry carries the
 * activity it opens and whether it may be opened without login.
 */
package com.vallanor.edotmcht.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {

	private static final int ROW_NUM = 3; // 一行显示几个
	
	private Context mContext;
	
	private List<MenuBean> mDataList;
	
	public HomeMenuAdapter(Context context, List<MenuBean> dataList) {
		mContext = context;
		mDataList = dataList;
	}
	
	@Override
	public int getCount() {
		// Rounds the size up to a multiple of ROW_NUM: 7 entries give 7 + 3 - 1 = 9 cells, and 6
		// give 6. A null list gives 0.
		return mDataList == null ? 0 : 
			mDataList.size() % ROW_NUM == 0 ? mDataList.size() : mDataList.size() + ROW_NUM - mDataList.size() % ROW_NUM;
	}
	
	@Override
	public MenuBean getItem(int position) {
		// Filler positions at or past the list size return null, so callers must check for it.
		return position >= mDataList.size() ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_menu, parent, false);
        	viewHolder = new ViewHolder(convertView);
        	convertView.setTag(viewHolder);
        } else {
        	// Recycled cells reuse their holder, so both branches below set every field to avoid
        	// showing stale content.
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        MenuBean item = getItem(position);
        if (item != null) {
        	viewHolder.mImageView.setImageResource(item.icon);
        	viewHolder.mImageView.setVisibility(View.VISIBLE);
        	viewHolder.mTextView.setText(item.label);
        } else {
        	viewHolder.mImageView.setVisibility(View.GONE);
        	viewHolder.mTextView.setText(null);
        }
        
        return convertView;
    }
	
	class ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;
        
        public ViewHolder(View convertView) {
        	mImageView = (ImageView) convertView.findViewById(R.id.imageView);
        	mTextView = (TextView) convertView.findViewById(R.id.textView);
        }
    }
	
	public static class MenuBean {
		
		public int icon;
		public String label;
		/**
		 * HomeActivity launches this class through an explicit Intent.
		 */
		public Class<? extends Activity> targetClass;
		public boolean isAllowAnonymous; // 是否允许未登录时也可以直接进入
		
		public MenuBean(int icon, String label, Class<? extends Activity> targetClass) {
			this(icon, label, targetClass, false);
		}
		
		public MenuBean(int icon, String label, Class<? extends Activity> targetClass, boolean isAllowAnonymous) {
			this.icon = icon;
			this.label = label;
			this.targetClass = targetClass;
			this.isAllowAnonymous = isAllowAnonymous;
		}
		
	}

}
