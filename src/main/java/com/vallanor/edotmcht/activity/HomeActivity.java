/*
 * Home screen controller. A grid tap either opens the target screen directly or, for entries that
 * need login, opens login first and continues to the remembered target once login returns
 * RESULT_OK. The withdrawal entry is also gated on the session's settle type. Four ripple views
 * are started in a staggered loop through a Handler while the screen is resumed.
 */
package com.vallanor.edotmcht.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.progress.TxCheckProgressListActivity;
import com.vallanor.edotmcht.activity.progress.TxOutProgressListActivity;
import com.vallanor.edotmcht.activity.settings.SettingsActivity;
import com.vallanor.edotmcht.activity.settle.SettleListActivity;
import com.vallanor.edotmcht.activity.trans.TransListActivity;
import com.vallanor.edotmcht.activity.tx.TxTransListActivity;
import com.vallanor.edotmcht.activity.user.UserActivity;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.enums.SettleTypeEnum;
import com.vallanor.edotmcht.model.net.GetVersionRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.widget.VersionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: merchant name, a seven-entry menu grid, looping ripple rings, and a version check on
 * every resume.
 */
public class HomeActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private static final int RIPPLE_NUM = 4; //纹波的数量
    private static final int RIPPLE_DURATION = 800; //纹波显示的时间间隔
    /**
     * Ripple messages use WHAT_RIPPLE_MIN + index as their what value, and handleMessage gets the
     * index back as what % WHAT_RIPPLE_MIN (0x14 + 2 gives 2). This holds only while RIPPLE_NUM
     * stays at most WHAT_RIPPLE_MIN.
     */
    private static final int WHAT_RIPPLE_MIN = 0x00000014; //纹波消息 what 的起始值
    
    /**
     * initView replaces both arrays. They must keep RIPPLE_NUM entries, because the loops and
     * message indexes assume that length.
     */
    private ImageView[] mRippleViews = new ImageView[RIPPLE_NUM];
    private AnimationSet[] mRippleAnims = new AnimationSet[RIPPLE_NUM];
	
	private TextView mMchtNameView;
	private GridView mMenuGridView;
	
	private HomeMenuAdapter mMenuAdapter;
	
	/**
	 * Holds the target across the login round trip and is read in onActivityResult.
	 */
	private Class<?> mGotoActivityClass;
	
	/**
	 * Each message starts the animation of one ripple view.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int viewIndex = msg.what % WHAT_RIPPLE_MIN;
			mRippleViews[viewIndex].startAnimation(mRippleAnims[viewIndex]);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home);
		
		initView();
		
		initData();
	}
	
	private void initView() {
		// These four ids match RIPPLE_NUM, so adding a ripple means growing both the constant and
		// this list.
		mRippleViews = new ImageView[] {
				(ImageView) findViewById(R.id.iv_ripple1),
				(ImageView) findViewById(R.id.iv_ripple2),
				(ImageView) findViewById(R.id.iv_ripple3),
				(ImageView) findViewById(R.id.iv_ripple4)
		};
		mRippleAnims = new AnimationSet[] {
				createRippleAnimationSet(),
				createRippleAnimationSet(),
				createRippleAnimationSet(),
				createRippleAnimationSet()
		};
		
		mMchtNameView = (TextView) findViewById(R.id.tv_mcht_name);
		mMenuGridView = (GridView) findViewById(R.id.gv_menu);
		
		mMchtNameView.setOnClickListener(this);
		mMenuGridView.setOnItemClickListener(this);
		
		List<HomeMenuAdapter.MenuBean> menuItemList = new ArrayList<HomeMenuAdapter.MenuBean>();
		// The withdrawal entry's icon id serves as its identity: onItemClick and onActivityResult
		// compare against it, and it doubles as the login request code.
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_tx_trans, "申请提现", TxTransListActivity.class));
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_check_progress, "审核进度", TxCheckProgressListActivity.class));
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_out_progress, "出款进度", TxOutProgressListActivity.class));
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_settle, "清算明细", SettleListActivity.class));
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_trans, "交易记录", TransListActivity.class));
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_user, "我", UserActivity.class));
		menuItemList.add(new HomeMenuAdapter.MenuBean(R.drawable.btn_menu_settings, "设置", SettingsActivity.class, true));
		mMenuAdapter = new HomeMenuAdapter(this, menuItemList);
		mMenuGridView.setAdapter(mMenuAdapter);
	}
	
	private AnimationSet createRippleAnimationSet() {
        // Each ring grows from 1x to 3.5x about its centre while it fades out, over
        // RIPPLE_DURATION * RIPPLE_NUM = 3200 ms, and repeats forever.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 3.5f, 1.0f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(RIPPLE_DURATION * RIPPLE_NUM);
        sa.setRepeatCount(Animation.INFINITE);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setRepeatCount(Animation.INFINITE);
        // Passing true shares the decelerate interpolator with both children, and the set's
        // duration applies to both, so the fade also takes 3200 ms.
        AnimationSet as = new AnimationSet(true);
        as.setDuration(RIPPLE_DURATION * RIPPLE_NUM);
        as.setInterpolator(new DecelerateInterpolator());
        as.addAnimation(sa);
        as.addAnimation(aa);
        return as;
    }
	
	/**
	 * Ring i starts after i * 800 ms, at 0, 800, 1600 and 2400 ms. With a 3200 ms cycle, the rings
	 * stay a quarter cycle apart.
	 */
	private void startRippleAnimation() {
        mRippleViews[0].startAnimation(mRippleAnims[0]);
        for (int i = 1; i < RIPPLE_NUM; i++) {
            mHandler.sendEmptyMessageDelayed(i + WHAT_RIPPLE_MIN, i * RIPPLE_DURATION);
        }
    }
	
	private void stopRippleAnimation() {
		for (ImageView view : mRippleViews) {
			view.clearAnimation();
		}
	}
	
	private void initData() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Ripples begin 1 s after each resume. onPause clears running animations and removes
		// pending messages.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRippleAnimation();
			}
		}, 1000);
		
		mMchtNameView.setText(App.getInstance().mSession.mchtName);
		doGetVersion();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		mHandler.removeCallbacksAndMessages(null);
		stopRippleAnimation();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		App.doOnExit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_mcht_name:
				// Tapping the name opens login only when no one is logged in; otherwise it does
				// nothing.
				if (!App.isLogin()) {
					startActivity(LoginActivity.getLaunchIntent(this));
				}
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomeMenuAdapter.MenuBean menuItem = mMenuAdapter.getItem(position);
		// Positions past the list are the blank filler cells that the adapter pads onto the last
		// row, and getItem returns null for them.
		if (menuItem == null) {
			return;
		}
		
		if (menuItem.isAllowAnonymous) { // 即便未登录，也可以直接进入
			Intent intent = new Intent(this, menuItem.targetClass);
			startActivity(intent);
		} else {
			if (App.isLogin()) {
				if (menuItem.icon == R.drawable.btn_menu_tx_trans) { // 请求提现
					if (canTxTrans()) {
						Intent intent = new Intent(this, menuItem.targetClass);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(this, menuItem.targetClass);
					startActivity(intent);
				}
			} else {
				mGotoActivityClass = menuItem.targetClass;
				Intent loginIntent = LoginActivity.getLaunchIntent(this);
				// With the icon id as the request code, onActivityResult can tell the withdrawal
				// entry apart from the others.
				startActivityForResult(loginIntent, menuItem.icon);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result other than RESULT_OK, such as a cancelled login, leaves the user on this
		// screen.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		
		// After login the withdrawal check runs again, this time against the new session's settle
		// type.
		if (requestCode == R.drawable.btn_menu_tx_trans) { // 请求提现
			if (canTxTrans()) {
				Intent intent = new Intent(this, mGotoActivityClass);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, mGotoActivityClass);
			startActivity(intent);
		}
	}
	
	/** 商户是否能申请提现 */
	private boolean canTxTrans() {
		// Only the D_0 settle type may withdraw; any other value, null included, shows a toast and
		// returns false.
		if (!SettleTypeEnum.D_0.value.equals(App.getInstance().mSession.settleType)) {
			App.showToast("您当前拥有的清算类型不支持申请提现");
			return false;
		}
		return true;
	}
	
	/** 检查新版本 */
	private void doGetVersion() {
		ServerApi.getVersion(new ServerListener() {
			@Override
			public void onCompleted(BaseResponse response) {
				GetVersionRes res = (GetVersionRes) response;
				// A failed response or an empty version code skips the check. parseInt throws
				// NumberFormatException if the code is not a decimal integer.
				if (!res.isSuccess() || TextUtils.isEmpty(res.version_code)) {
					return;
				}
				
				int currentVersion = App.getInstance().mVersionCode;
				int newestVersion = Integer.parseInt(res.version_code);
				// The dialog shows only when the server's code is strictly greater, for example
				// installed 12 and server 13.
				if (currentVersion < newestVersion) {
					showVersionDialog(res);
				}
			}
		});
	}
	
	/**
	 * Each call creates a new dialog, so every resume that finds a newer version shows another
	 * one.
	 */
	private void showVersionDialog(GetVersionRes res) {
		VersionDialog versionDialog = new VersionDialog(this);
		versionDialog.setDownloadUrl(res.version_url);
		versionDialog.setVersionName(res.version_num);
		versionDialog.setVersionDesc(res.version_data);
		versionDialog.show();
	}
	
	public static Intent getLaunchIntent(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		return intent;
	}

}
