/*
 * Lists a fixed set of help questions and opens the answer for the tapped one. Each HelpBean pairs
 * a question title with the URL of a bundled HTML page. HelpAdapter shows the array as rows. A row
 * tap looks up the bean at that position and passes its answer URL to HelpAnswerActivity.
 */
package com.vallanor.edotmcht.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.util.ViewUtils;

/**
 * 帮助页面
 * 
 */
public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String ASSET_DIR = "file:///android_asset/help/";
    /** 问题集 */
    private static final HelpAdapter.HelpBean[] QUESTIONS = {
            new HelpAdapter.HelpBean("提现规则及额度", ASSET_DIR + "faq1.html"),
            new HelpAdapter.HelpBean("提现时间及到账时间", ASSET_DIR + "faq2.html"),
            new HelpAdapter.HelpBean("客户在刷卡后必须要在POS签购单上签名吗？", ASSET_DIR + "faq3.html"),
            new HelpAdapter.HelpBean("刷卡交易显示交易失败，却被扣款了怎么处理？", ASSET_DIR + "faq4.html"),
            new HelpAdapter.HelpBean("刷卡交易成功，未出交易小票怎么处理？", ASSET_DIR + "faq5.html"),
            new HelpAdapter.HelpBean("APP显示无法连接怎么处理？", ASSET_DIR + "faq6.html"),
            new HelpAdapter.HelpBean("商户交易常见错误代码表", ASSET_DIR + "faq7.html") };

    /**
     * Must be found in initView before initData attaches the adapter.
     */
    private ListView mListView;

    /**
     * Kept so onItemClick can map a tapped position back to its HelpBean.
     */
    private HelpAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("用户帮助");

        mListView = (ListView) findViewById(R.id.listView);

        // The listener is attached through ViewUtils rather than directly on the ListView.
        ViewUtils.setOnItemClickListener(mListView, this);
    }

    private void initData() {
        // Rows appear in the same order as the QUESTIONS array.
        mAdapter = new HelpAdapter(this, QUESTIONS);

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps from the help list are handled, checked by the parent's view id.
        if (parent.getId() == R.id.listView) {
            // Position 0 gives the first QUESTIONS entry, the faq1.html bean; position 6 gives the
            // last, the faq7.html bean.
            HelpAdapter.HelpBean item = mAdapter.getItem(position);
            // Only the answer URL is passed on; the question title stays here.
            startActivity(HelpAnswerActivity.getLaunchIntent(this, item.answer));
        }
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        return intent;
    }

}
