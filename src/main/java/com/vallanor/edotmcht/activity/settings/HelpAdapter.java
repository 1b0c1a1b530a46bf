/*
 * List adapter over a fixed array of question and answer pairs. Each row inflates item_help once,
 * then reuses the recycled view and only resets the question text. Positions map straight to array
 * indexes and also serve as item ids.
 */
package com.vallanor.edotmcht.activity.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

/**
 * 帮助问题列表, 每行显示一个问题
 */
public class HelpAdapter extends BaseAdapter {

    private Context mContext;

    private HelpBean[] mDatas;

    public HelpAdapter(Context context, HelpBean[] datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows; getItem itself has no null check.
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public HelpBean getItem(int position) {
        return mDatas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false, so the list supplies layout params but adds the row view
            // itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_help, parent, false);
        }
        TextView questionView = (TextView) convertView.findViewById(R.id.tv_question);
        questionView.setText(getItem(position).question);
        return convertView;
    }

    /**
     * 一个问题和它的答案页面地址
     */
    public static class HelpBean {
        public String question;
        public String answer;

        public HelpBean(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }
    }
}
