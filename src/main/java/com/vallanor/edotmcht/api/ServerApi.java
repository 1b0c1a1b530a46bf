/*
 * Builds one request object per server call from the caller's arguments and hands it, with the
 * caller's listener, to ServerUtils.request, so results arrive only through that listener. The
 * list queries share one pattern: a merchant number, a date that falls back to today when null or
 * empty, and a start and end row taken from a Page. The image upload bypasses ServerUtils and uses
 * its own client with a longer socket timeout. addTx takes the upload results and pairs them with
 * transactions by index.
 */
package com.vallanor.edotmcht.api;

import android.text.TextUtils;
import android.util.Base64;

import com.android.libs.net.HttpClientProxy;
import com.android.libs.net.HttpTask;
import com.weldera.widget.page.Page;
import com.vallanor.edotmcht.Constant;
import com.vallanor.edotmcht.model.net.AddTxReq;
import com.vallanor.edotmcht.model.net.GetTxTimeReq;
import com.vallanor.edotmcht.model.net.GetUserReq;
import com.vallanor.edotmcht.model.net.GetVersionReq;
import com.vallanor.edotmcht.model.net.LoginReq;
import com.vallanor.edotmcht.model.net.QuerySettlePageListReq;
import com.vallanor.edotmcht.model.net.QueryTransPageListReq;
import com.vallanor.edotmcht.model.net.QueryTxCheckProgressPageListReq;
import com.vallanor.edotmcht.model.net.QueryTxOutProgressPageListReq;
import com.vallanor.edotmcht.model.net.QueryTxTransPageListReq;
import com.vallanor.edotmcht.model.net.QueryTxTransPageListRes;
import com.vallanor.edotmcht.model.net.UpdateLoginPwdReq;
import com.vallanor.edotmcht.model.net.UploadTxImgReq;
import com.vallanor.edotmcht.model.net.UploadTxImgRes;
import com.vallanor.edotmcht.net.HttpClientServer;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.net.ServerUtils;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.FileUtils;
import com.vallanor.edotmcht.util.FormatUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ServerApi {

	public static void getVersion(ServerListener listener) {
		GetVersionReq req = new GetVersionReq();
		// phoneType is fixed to "2", the same value uploadTxImg sends.
		req.phoneType = "2";
		ServerUtils.request(req, listener);
	}

	public static void login(String account, String password, ServerListener listener) {
		LoginReq req = new LoginReq();
		req.oprId = account;
		// The password goes into the request exactly as given; nothing is hashed or encoded here.
		req.oprPwd = password;
		ServerUtils.request(req, listener);
	}

	public static void queryTransPageList(String mchtNo, String txnDate, Page page, ServerListener listener) {
		QueryTransPageListReq req = new QueryTransPageListReq();
		req.mchtNo = mchtNo;
		// A null or empty txnDate means today on the device clock, formatted as an eight-digit
		// yyyyMMdd string; any other value is passed through unchecked.
		req.txnDate = TextUtils.isEmpty(txnDate) ? FormatUtils.formatDate(new Date(), "yyyyMMdd") : txnDate;
		// The row range is derived from the Page's current state through CommonUtils, so the Page
		// must already point at the wanted page.
		req.startRowNum = CommonUtils.getRequestStartRow(page);
		req.endRowNum = CommonUtils.getRequestEndRow(page);
		ServerUtils.request(req, listener);
	}

	/**
	 * Unlike the other list queries this one has no date filter; only the merchant number and row
	 * range are sent.
	 */
	public static void queryTxTransPageList(String mchtNo, Page page, ServerListener listener) {
		QueryTxTransPageListReq req = new QueryTxTransPageListReq();
		req.mchtNo = mchtNo;
		req.startRowNum = CommonUtils.getRequestStartRow(page);
		req.endRowNum = CommonUtils.getRequestEndRow(page);
		ServerUtils.request(req, listener);
	}

	public static void getTxTime(ServerListener listener) {
		GetTxTimeReq req = new GetTxTimeReq();
		ServerUtils.request(req, listener);
	}

	/**
	 * Reads the whole image file into memory and Base64-encodes it with DEFAULT flags, which
	 * insert line breaks, then sends a one-entry list carrying the transaction keys copied from
	 * trans. The returned HttpTask is the caller's only handle on this request.
	 */
	public static HttpTask<?, ?> uploadTxImg(QueryTxTransPageListRes._List trans, String imgPath, ServerListener listener) {
		UploadTxImgReq req = new UploadTxImgReq();
		UploadTxImgReq._List list = new UploadTxImgReq._List();
		list.txnDate = trans.txnDate;
		list.txnTime = trans.txnTime;
		list.mchtNo = trans.mchtNo;
		list.sysSeqNum = trans.sysSeqNum;
		list.imgData = Base64.encodeToString(FileUtils.readFileToBytes(new File(imgPath)), Base64.DEFAULT);
		list.phoneType = "2";
		req.list.add(list);
		// A dedicated client lets the socket timeout be raised to 60000 ms (60 * 1000) for this
		// request alone, while the connect timeout keeps the shared constant.
		HttpClientServer server = new HttpClientServer();
		HttpClientProxy proxy = server.getHttpProxy();
		proxy.setConnectionTimeout(Constant.SERVER_CONNECTION_TIMEOUT);
		proxy.setSocketTimeout(60 * 1000);
		return server.request(req, listener);
	}

	/**
	 * Builds one entry per transaction and takes its image id from respMsg of the upload result at
	 * the same index. imgList must therefore be in the same order as transList and at least as
	 * long, or get(i) throws IndexOutOfBoundsException. An empty transList sends an empty array.
	 */
	public static void addTx(List<QueryTxTransPageListRes._List> transList, List<UploadTxImgRes> imgList, ServerListener listener) {
		AddTxReq req = new AddTxReq();
		for (int i = 0; i < transList.size(); i++) {
			QueryTxTransPageListRes._List item = transList.get(i);
			AddTxReq._JSONArray data = new AddTxReq._JSONArray();
			data.txnDate = item.txnDate;
			data.txnTime = item.txnTime;
			data.sysSeqNum = item.sysSeqNum;
			data.pan = item.pan;
			data.mchtNo = item.mchtNo;
			data.termId = item.termId;
			data.txnAmt = item.txnAmt;
			data.feeAmt = item.feeAmt;
			data.imgId = imgList.get(i).respMsg;
			req.JSONArray.add(data);
		}
		ServerUtils.request(req, listener);
	}

	public static void queryTxOutProgressPageList(String mchtNo, String txnDate, Page page, ServerListener listener) {
		QueryTxOutProgressPageListReq req = new QueryTxOutProgressPageListReq();
		req.mchtNo = mchtNo;
		req.txnDate = TextUtils.isEmpty(txnDate) ? FormatUtils.formatDate(new Date(), "yyyyMMdd") : txnDate;
		req.startRowNum = CommonUtils.getRequestStartRow(page);
		req.endRowNum = CommonUtils.getRequestEndRow(page);
		ServerUtils.request(req, listener);
	}

	public static void queryTxCheckProgressPageList(String mchtNo, String cashPatch, String txnDate, String cashStatus, Page page, ServerListener listener) {
		QueryTxCheckProgressPageListReq req = new QueryTxCheckProgressPageListReq();
		req.mchtNo = mchtNo;
		// This uses the same date fallback as the other list queries, while cashPatch and
		// cashStatus are sent as given, null included.
		req.txnDate = TextUtils.isEmpty(txnDate) ? FormatUtils.formatDate(new Date(), "yyyyMMdd") : txnDate;
		req.cashPatch = cashPatch;
		req.cashStatus = cashStatus;
		req.startRowNum = CommonUtils.getRequestStartRow(page);
		req.endRowNum = CommonUtils.getRequestEndRow(page);
		ServerUtils.request(req, listener);
	}

	public static void querySettlePageList(String mchtNo, String settleDate, Page page, ServerListener listener) {
		QuerySettlePageListReq req = new QuerySettlePageListReq();
		req.mchtNo = mchtNo;
		// Here the fallback date fills settleDate rather than txnDate.
		req.settleDate = TextUtils.isEmpty(settleDate) ? FormatUtils.formatDate(new Date(), "yyyyMMdd") : settleDate;
		req.startRowNum = CommonUtils.getRequestStartRow(page);
		req.endRowNum = CommonUtils.getRequestEndRow(page);
		ServerUtils.request(req, listener);
	}

	public static void getUser(String mchtNo, ServerListener listener) {
		GetUserReq req = new GetUserReq();
		req.mchtNo = mchtNo;
		ServerUtils.request(req, listener);
	}

	public static void updateLoginPwd(String account, String oldPwd, String newPwd, ServerListener listener) {
		UpdateLoginPwdReq req = new UpdateLoginPwdReq();
		req.oprId = account;
		// oprPwd carries the current password and newOprPwd the replacement, both unaltered.
		req.oprPwd = oldPwd;
		req.newOprPwd = newPwd;
		ServerUtils.request(req, listener);
	}
}
