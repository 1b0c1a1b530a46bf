/*
 * Loads the day's cash window first and only then the paged transaction list, so mCanTx is known
 * before the first adapter is built. For a row, the user picks a receipt from the camera or the
 * album. The result arrives in onActivityResult, is downsampled, saved under App.CAMERA_DIR and
 * uploaded, and a successful upload is handed to the adapter. Submit sends the checked rows with
 * their upload results in one request; the success screen's return opens the progress list for the
 * new batch. mPhotoPosition, mCameraFile and mCashPatch carry state across these asynchronous
 * steps.
 */
package com.vallanor.edotmcht.activity.tx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.libs.util.LogUtils;
import com.android.libs.util.StreamUtils;
import com.weldera.widget.page.OnPtrPageListener;
import com.weldera.widget.page.OnPtrRefreshListener;
import com.weldera.widget.pulltorefresh.PtrPageListView;
import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.activity.SuccessActivity;
import com.vallanor.edotmcht.activity.progress.TxCheckProgressListActivity;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.GetTxTimeRes;
import com.vallanor.edotmcht.model.net.QueryTxTransPageListRes;
import com.vallanor.edotmcht.model.net.UploadTxImgRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.FileUtils;
import com.vallanor.edotmcht.util.ImageUtils;
import com.vallanor.edotmcht.util.ViewUtils;
import com.vallanor.edotmcht.widget.CustomFrameDialog;
import com.vallanor.edotmcht.widget.EmptyView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请提现: the merchant's open transactions with the daily cash window. A receipt photo is
 * uploaded for each row, the rows with a receipt are ticked and submitted as one application.
 */
public class TxTransListActivity extends BaseActivity implements OnPtrRefreshListener, OnPtrPageListener, TxTransListAdapter.Callback, View.OnClickListener {

    /**
     * Codes that tell onActivityResult which started activity is returning.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_ALBUM = 1001;
    private static final int REQUEST_CODE_SUCCESS = 1002;

    // 凭证图片压缩后的最大像素数
    private static final long MAX_PIXELS = 1024 * 768;

    private PtrPageListView mListView;
    private TextView mTxTimeView;
    private TxTransListAdapter mAdapter;

    // 当前是否在可提现时间内
    private boolean mCanTx;

    // 正在选择凭证的行
    private int mPhotoPosition;

    // 拍照保存的文件
    private File mCameraFile;

    // 提交成功后的提现批次号
    private String mCashPatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_trans_list);

        // initView runs first because the network callbacks started by initData write to
        // mTxTimeView and mListView.
        initView();
        initData();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        BackHeaderHelper.init(this).setTitle("申请提现");

        mListView = (PtrPageListView) findViewById(R.id.listView);
        mListView.setOnPtrRefreshListener(this);
        mListView.setOnPtrPageListener(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.view_tx_trans_list_header, null);
        mTxTimeView = (TextView) headerView.findViewById(R.id.tv_tx_time);
        // Added as a non-selectable header, so the cash-window text is not treated as a clickable
        // row.
        mListView.getRefreshableView().addHeaderView(headerView, null, false);

        ViewUtils.setEmptyView(mListView, new EmptyView(this, "没有可申请提现的交易"));

        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void initData() {
        // The loading view shown here is dismissed by doGetTxTime on failure, or otherwise by the
        // list query's callback.
        showLoad();
        doGetTxTime();
    }

    /** 查询可提现时间, 之后再查询交易列表 */
    private void doGetTxTime() {
        ServerApi.getTxTime(new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                GetTxTimeRes res = (GetTxTimeRes) response;
                if (res.isSuccess()) {
                    // Only the exact string 1 enables cashing; null or any other value leaves it
                    // false.
                    mCanTx = "1".equals(res.isCanCash);
                    mTxTimeView.setText("提现时间：" + res.startTime + " - " + res.endTime);
                    // Chaining here instead of querying in parallel makes sure mCanTx is set when
                    // showList builds the adapter.
                    onRefresh();
                } else {
                    dismissLoad();
                    showFailure(res);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down restarts at the first page, and showList then replaces the adapter, dropping
        // checked rows and their upload results.
        mPage.firstPage();
        doQueryPageList();
    }

    @Override
    public void onPageLoad() {
        // The page counter moves before the request, and a failed load moves it back in
        // doQueryPageList, so the next scroll asks for the same page again: from page 2, if page 3
        // fails the counter returns to 2.
        mPage.nextPage();
        doQueryPageList();
    }

    @Override
    public void onReload() {
        // Retrying after a connection failure repeats the whole chain, cash window included.
        super.onReload();
        initData();
    }

    private void doQueryPageList() {
        String mchtNo = App.getInstance().mSession.mchtNo;
        ServerApi.queryTxTransPageList(mchtNo, mPage, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                // Both outcomes end the loading view and the pull-to-refresh spinner.
                dismissLoad();
                mListView.onRefreshComplete();
                QueryTxTransPageListRes res = (QueryTxTransPageListRes) response;
                if (res.isSuccess()) {
                    showList(res);
                } else {
                    mPage.previousPage();
                    showFailure(res);
                }
            }
        });
    }

    private void showList(QueryTxTransPageListRes res) {
        // The server's total row count lets mPage tell the list whether another page exists.
        mPage.setTotalRow(res.tatalCount);
        mListView.setCanLoadMore(mPage);

        // A new adapter is built for the first page, or when none exists yet; later pages are
        // appended to the current one.
        if (mPage.isFirstPage() || mAdapter == null) {
            mAdapter = new TxTransListAdapter(this, res._list, mCanTx);
            mAdapter.setCallback(this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.addDataList(res._list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 连接失败显示重新加载, 其他失败先交给 CommonUtils.handleResponse, 未处理的提示服务器的信息 */
    private void showFailure(BaseResponse res) {
        if (res.isConnectionError()) {
            showLoadFailedView();
        } else if (!CommonUtils.handleResponse(this, res.respCode)) {
            App.showToast(res.getErrMsg());
        }
    }

    @Override
    public void onImageItemClick(ImageView mImageView, CheckBox mCheckButton, int position) {
        // Kept in a field because the chosen photo only arrives later in onActivityResult, which
        // uploads it for this row.
        mPhotoPosition = position;
        showChoosePhotoDialog();
    }

    @Override
    public void onCheckboxItemClick(ImageView mImageView, CheckBox mCheckButton, int position) {
        // The box has already toggled itself; a row without an uploaded receipt is set back.
        if (mAdapter.getTrueItem(position).uploadImgRes == null) {
            mCheckButton.setChecked(false);
            App.showToast("请先上传交易凭证");
        } else {
            // Stores the new state in the adapter, whose checked list doAddTx submits.
            mAdapter.setChecked(position, mCheckButton.isChecked());
        }
    }

    @SuppressLint("InflateParams")
    private void showChoosePhotoDialog() {
        final CustomFrameDialog dialog = new CustomFrameDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photo, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.btn_from_carema) {
                    gotoCamera();
                } else if (v.getId() == R.id.btn_from_album) {
                    gotoAlbum();
                }
            }
        };
        view.findViewById(R.id.btn_from_carema).setOnClickListener(listener);
        view.findViewById(R.id.btn_from_album).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dialog.setContentView(view, params);
        dialog.setContentEnterAnimation(R.anim.dialog_slide_bottom_in);
        dialog.setContentExitAnimation(R.anim.dialog_slide_bottom_out);
        dialog.show();
    }

    private void gotoCamera() {
        // Each shot gets its own file; its Uri goes to the camera app as EXTRA_OUTPUT, and the
        // same field is read back when the result comes.
        mCameraFile = new File(App.CAMERA_DIR, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void gotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before resultCode, so any return from the success screen, whatever its result,
        // leads to the progress list.
        if (requestCode == REQUEST_CODE_SUCCESS) {
            // 查看刚提交的批次的审核进度
            startActivity(TxCheckProgressListActivity.getLaunchIntent(this, mCashPatch));
            finish();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // The camera wrote the photo into mCameraFile, so the image is read from that file,
            // not from the intent.
            handlePhoto(FileUtils.readFileToBytes(mCameraFile));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ALBUM && data != null) {
            handlePhoto(readUri(data.getData()));
        }
    }

    /**
     * Reads the whole content Uri into memory. Any failure is logged and yields null, which
     * handlePhoto reports as an unreadable picture. Only the input stream needs closing.
     */
    private byte[] readUri(Uri uri) {
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            is = getContentResolver().openInputStream(uri);
            StreamUtils.readStream(is, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        } finally {
            StreamUtils.closeStream(is);
        }
    }

    /** 压缩图片, 保存到 App.CAMERA_DIR 后上传 */
    private void handlePhoto(byte[] bytes) {
        Bitmap bitmap = null;
        if (bytes != null) {
            // Two-pass decode: the first pass reads only the dimensions, the second decodes with a
            // sample size meant to keep the bitmap within MAX_PIXELS, 786,432 pixels. A sample
            // size of 4, for example, turns a 4000x3000 photo into 1000x750.
            BitmapFactory.Options opts = ImageUtils.getOptionsByJustDecodeBounds(bytes);
            opts.inSampleSize = ImageUtils.calculateInSampleSizeByPixelsSize(opts, MAX_PIXELS);
            // If left true, decodeByteArray would fill in only the bounds and return a null
            // bitmap.
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        }
        if (bitmap == null) {
            App.showToast("读取图片失败");
            return;
        }
        // The downsampled image is saved as a new file and that path is uploaded, while the bitmap
        // itself goes to the adapter for the row.
        File receiptFile = new File(App.CAMERA_DIR, "receipt_" + System.currentTimeMillis() + ".jpg");
        ImageUtils.saveAsFile(bitmap, receiptFile);
        doUploadTxImg(mPhotoPosition, receiptFile.getPath(), bitmap);
    }

    private void doUploadTxImg(final int position, final String imgPath, final Bitmap bitmap) {
        // The row shows its uploading state before the request; the callback replaces it with
        // success or failure and redraws.
        mAdapter.setUploadStatus(position, TxTransListAdapter.UPLOADING);
        mAdapter.notifyDataSetChanged();

        // position and imgPath are captured as final, so the callback updates the row the photo
        // was chosen for.
        ServerApi.uploadTxImg(mAdapter.getItem(position), imgPath, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                UploadTxImgRes res = (UploadTxImgRes) response;
                if (res.isSuccess()) {
                    mAdapter.setUploadStatus(position, TxTransListAdapter.UPLOAD_SUCCESS);
                    // Hands the image and the server's upload result to the adapter; a row whose
                    // uploadImgRes is null cannot be checked, and doAddTx submits that field.
                    mAdapter.setChecked(position, imgPath, bitmap, res);
                } else {
                    mAdapter.setUploadStatus(position, TxTransListAdapter.UPLOAD_FAIL);
                    showFailure(res);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            doAddTx();
        }
    }

    /** 提交勾选的交易 */
    private void doAddTx() {
        // The two lists are filled in step, so the image at each index belongs to the transaction
        // at the same index.
        List<QueryTxTransPageListRes._List> transList = new ArrayList<QueryTxTransPageListRes._List>();
        List<UploadTxImgRes> imgList = new ArrayList<UploadTxImgRes>();
        // Before the first page loads there is no adapter, and the empty lists lead to the prompt
        // below.
        if (mAdapter != null) {
            for (TxTransListAdapter.TrueBean item : mAdapter.getCheckedList()) {
                transList.add(item.data);
                imgList.add(item.uploadImgRes);
            }
        }
        if (transList.isEmpty()) {
            App.showToast("请选择要申请提现的交易");
            return;
        }

        showProgress("正在提交");
        ServerApi.addTx(transList, imgList, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                dismissProgress();
                if (response.isSuccess()) {
                    // On success respMsg carries the new batch number, kept for the progress list
                    // opened when the success screen returns.
                    mCashPatch = response.respMsg;
                    // Started for a result so that returning from it lands in onActivityResult
                    // under REQUEST_CODE_SUCCESS.
                    startActivityForResult(SuccessActivity.getLaunchIntent(TxTransListActivity.this, "申请提现", "您的提现申请已提交，请等待审核"),
                            REQUEST_CODE_SUCCESS);
                } else {
                    showFailure(response);
                }
            }
        });
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, TxTransListActivity.class);
        return intent;
    }
}
