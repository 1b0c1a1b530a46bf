/*
 * Stand-in for the merchant server that the app talks to at App.mHost. It is not the app's code:
 * a small HTTP server of its own (the JDK's HttpServer, JSON with org.json) that answers the
 * app's requests from the data in seed.json, keeping what the app changes while it runs.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=merchant.MerchantServer -Dexec.args=PORT
 */
package merchant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantServer {
    private static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** The live data: loaded from seed.json, changed by the requests (and by tests). */
    public final JSONObject data;

    private final Map<String, String> mImageTxn = new HashMap<String, String>(); // imgId -> sysSeqNum
    private final Map<String, byte[]> mImages = new HashMap<String, byte[]>();
    private final Map<String, String> mLoginDevice = new HashMap<String, String>(); // oprId -> deviceId
    private int mSeq;
    private HttpServer mServer;

    public MerchantServer() throws Exception {
        InputStream in = MerchantServer.class.getResourceAsStream("/seed.json");
        data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        in.close();
        // Seed rows give days before today; each gets its real date.
        for (String table : new String[] {"transactions", "cashApplications", "payouts", "settlements"}) {
            for (JSONObject row : rows(table)) {
                row.put("date", LocalDate.now().minusDays(row.getInt("daysAgo")).format(SHOWN_DATE));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        MerchantServer server = new MerchantServer();
        int port = server.start(Integer.parseInt(args[0]));
        System.out.println("Merchant server stand-in at " + server.getHost() + " (debug.host for the app)");
    }

    /** Starts on 127.0.0.1 at port (0: any free port) and returns the port. */
    public int start(int port) throws Exception {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The address to give the app as debug.host. */
    public String getHost() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/MerApp";
    }

    private synchronized void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.contains("/download/")) {
                download(exchange);
                return;
            }
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String param = form.get("paramData");
            Object paramData = param == null || param.isEmpty() ? new JSONObject()
                    : param.trim().startsWith("[") ? new JSONArray(param) : new JSONObject(param);
            JSONObject answer = answer(path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1)), form, paramData);
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> form, Object paramData) throws JSONException {
        if (!"/mchtInfo/getVersion.do".equals(path)
                && toInt(form.get("versionCode")) < data.getJSONObject("version").getInt("minVersionCode")) {
            return reply("02", "当前版本过低，请升级");
        }
        String oprId = form.get("oprId");
        if (!"/oprInfo/login.do".equals(path) && oprId != null && mLoginDevice.containsKey(oprId)
                && !mLoginDevice.get(oprId).equals(form.get("deviceId"))) {
            return reply("04", "您的账号已在其他终端登录");
        }
        JSONObject req = paramData instanceof JSONObject ? (JSONObject) paramData : new JSONObject();
        switch (path) {
            case "/oprInfo/login.do":
                return login(req, form);
            case "/oprInfo/updPwd.do":
                return updatePassword(req);
            case "/mchtInfo/getVersion.do":
                return version();
            case "/mchtInfo/getMchtInfo.do":
                return merchantInfo(req);
            case "/mchtTxn/getMchtTxnDetail.do":
                return transactions(req);
            case "/mchtTxn/getCanCashTxn.do":
                return canCashTransactions(req);
            case "/mchtTxn/getCanCashTime.do":
                return cashTime();
            case "/mchtTxn/cashImgUpload.do":
                return uploadImage((JSONArray) paramData);
            case "/mchtTxn/mchtCash.do":
                return applyCash((JSONArray) paramData);
            case "/mchtTxn/getCashTxnDeatil.do":
                return cashApplications(req);
            case "/mchtTxn/getCashTxnLog.do":
                return payouts(req);
            case "/mchtTxn/getMchtSettleTxnDetail.do":
                return settlements(req);
            default:
                return reply("99", "未知的请求: " + path);
        }
    }

    private JSONObject login(JSONObject req, Map<String, String> form) throws JSONException {
        JSONObject operator = find("operators", "oprId", req.optString("oprId"));
        if (operator == null || !operator.getString("oprPwd").equals(req.optString("oprPwd"))) {
            return reply("01", "账号或密码错误");
        }
        mLoginDevice.put(operator.getString("oprId"), form.get("deviceId"));
        if (operator.getBoolean("mustChangePwd")) {
            return reply("03", "请先修改登录密码");
        }
        JSONObject merchant = find("merchants", "mchtNo", operator.getString("mchtNo"));
        JSONObject content = pick(merchant, "mchtNo", "mchtNm", "settleType");
        return reply("00", content);
    }

    private JSONObject updatePassword(JSONObject req) throws JSONException {
        JSONObject operator = find("operators", "oprId", req.optString("oprId"));
        if (operator == null || !operator.getString("oprPwd").equals(req.optString("oprPwd"))) {
            return reply("01", "原登录密码错误");
        }
        operator.put("oprPwd", req.getString("newOprPwd"));
        operator.put("mustChangePwd", false);
        return reply("00", "密码修改成功");
    }

    private JSONObject version() throws JSONException {
        JSONObject version = data.getJSONObject("version");
        JSONObject content = new JSONObject();
        content.put("version_code", String.valueOf(version.getInt("versionCode")));
        content.put("version_num", version.getString("versionNum"));
        content.put("version_data", version.getString("versionData"));
        content.put("version_url", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/download/" + version.getString("fileName"));
        return reply("00", content);
    }

    /**
     * The latest version's package: fileSize bytes, named by a Content-Disposition header; sent
     * chunked, without a length, when the version says "chunked".
     */
    private void download(HttpExchange exchange) throws Exception {
        JSONObject version = data.getJSONObject("version");
        byte[] pattern = ("edotmcht " + version.getString("versionNum") + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[version.getInt("fileSize")];
        for (int i = 0; i < body.length; i++) {
            body[i] = pattern[i % pattern.length];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + version.getString("fileName") + "\"");
        exchange.sendResponseHeaders(200, version.optBoolean("chunked") ? 0 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private JSONObject merchantInfo(JSONObject req) throws JSONException {
        JSONObject merchant = find("merchants", "mchtNo", req.optString("mchtNo"));
        if (merchant == null) {
            return reply("01", "商户不存在");
        }
        return reply("00", pick(merchant, "mchtNo", "mchtNm", "brhId", "brhName", "settleBankNo", "settleBankNm",
                "settleAcctNm", "settleAcct", "commTel", "addr"));
    }

    private JSONObject transactions(JSONObject req) throws JSONException {
        JSONObject merchant = find("merchants", "mchtNo", req.optString("mchtNo"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject txn : rows("transactions")) {
            if (txn.getString("mchtNo").equals(req.optString("mchtNo")) && onDay(txn, req.optString("txnDate"))) {
                JSONObject row = pick(txn, "sysSeqNum", "termSsn", "authrIdResp", "pan", "retrivlRef", "acqInstIdCode", "txnNum", "respCode");
                row.put("instDate", txn.getString("date") + " " + txn.getString("txnTime"));
                row.put("cardAccpId", txn.getString("mchtNo"));
                row.put("cardAccpName", merchant.getString("mchtNm"));
                row.put("cardAccpTermId", txn.getString("termId"));
                row.put("amtTrans", txn.getString("txnAmt"));
                list.add(row);
            }
        }
        return page(list, "instDate", req);
    }

    private JSONObject canCashTransactions(JSONObject req) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject txn : openTransactions(req.optString("mchtNo"))) {
            list.add(cashRow(txn));
        }
        return page(list, "sortKey", req);
    }

    private JSONObject cashTime() throws JSONException {
        JSONObject window = data.getJSONObject("cashWindow");
        LocalTime now = LocalTime.now();
        boolean open = !now.isBefore(LocalTime.parse(window.getString("startTime")))
                && !now.isAfter(LocalTime.parse(window.getString("endTime")));
        JSONObject content = pick(window, "startTime", "endTime");
        content.put("isCanCash", open ? "1" : "0");
        return reply("00", content);
    }

    private JSONObject uploadImage(JSONArray items) throws JSONException {
        String imgId = null;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (openTransaction(item.optString("mchtNo"), item.optString("sysSeqNum")) == null) {
                return reply("01", "交易不存在或已申请提现");
            }
            byte[] image = Base64.getMimeDecoder().decode(item.optString("imgData"));
            if (image.length == 0) {
                return reply("01", "凭证图片为空");
            }
            imgId = "IMG" + (++mSeq);
            mImages.put(imgId, image);
            mImageTxn.put(imgId, item.getString("sysSeqNum"));
        }
        return reply("00", imgId);
    }

    private JSONObject applyCash(JSONArray items) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String sysSeqNum = item.optString("sysSeqNum");
            if (openTransaction(item.optString("mchtNo"), sysSeqNum) == null) {
                return reply("01", "交易" + sysSeqNum + "不能申请提现");
            }
            if (!sysSeqNum.equals(mImageTxn.get(item.optString("imgId")))) {
                return reply("01", "交易" + sysSeqNum + "未上传凭证");
            }
        }
        LocalDateTime now = LocalDateTime.now();
        String cashPatch = "P" + now.format(REQUEST_DATE) + String.format("%03d", ++mSeq);
        for (int i = 0; i < items.length(); i++) {
            JSONObject application = new JSONObject();
            application.put("cashPatch", cashPatch);
            application.put("sysSeqNum", items.getJSONObject(i).getString("sysSeqNum"));
            application.put("date", now.toLocalDate().format(SHOWN_DATE));
            application.put("cashTime", now.toLocalTime().withNano(0).toString());
            application.put("cashStatus", "1");
            application.put("errDesc", "");
            data.getJSONArray("cashApplications").put(application);
        }
        return reply("00", cashPatch);
    }

    private JSONObject cashApplications(JSONObject req) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject application : rows("cashApplications")) {
            JSONObject txn = find("transactions", "sysSeqNum", application.getString("sysSeqNum"));
            if (txn.getString("mchtNo").equals(req.optString("mchtNo")) && onDay(application, req.optString("txnDate"))
                    && matches(application, "cashPatch", req) && matches(application, "cashStatus", req)) {
                JSONObject row = cashRow(txn);
                row.put("cashTime", application.getString("date") + " " + application.getString("cashTime"));
                row.put("cashPatch", application.getString("cashPatch"));
                row.put("cashStatus", application.getString("cashStatus"));
                row.put("errDesc", application.getString("errDesc"));
                list.add(row);
            }
        }
        return page(list, "cashTime", req);
    }

    private JSONObject payouts(JSONObject req) throws JSONException {
        JSONObject merchant = find("merchants", "mchtNo", req.optString("mchtNo"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject payout : rows("payouts")) {
            if (payout.getString("mchtNo").equals(req.optString("mchtNo")) && onDay(payout, req.optString("txnDate"))) {
                JSONObject row = pick(payout, "cashPatch", "txnTime", "txnId", "mchtNo", "txnAmt", "cashAmt", "feeAmt",
                        "tranFeeAmt", "settleAmt", "txnStatus", "errDesc");
                row.put("txnDate", payout.getString("date"));
                row.put("mchtNm", merchant.getString("mchtNm"));
                row.put("acctNm", merchant.getString("settleAcctNm"));
                row.put("acctNo", merchant.getString("settleAcct"));
                row.put("bankNm", merchant.getString("settleBankNm"));
                row.put("bankCode", merchant.getString("settleBankNo"));
                list.add(row);
            }
        }
        return page(list, "txnTime", req);
    }

    private JSONObject settlements(JSONObject req) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject settlement : rows("settlements")) {
            if (settlement.getString("mchtNo").equals(req.optString("mchtNo")) && onDay(settlement, req.optString("settleDate"))) {
                JSONObject row = pick(settlement, "termId", "retrivlRef", "txnAmt02", "discCd", "discRate", "stlmAmt02",
                        "txnFee02", "txnAmt03", "txnFee03", "stlmAmt03");
                row.put("priKey", settlement.getString("retrivlRef"));
                row.put("mchntCd", settlement.getString("mchtNo"));
                row.put("settleDate", settlement.getString("date"));
                list.add(row);
            }
        }
        return page(list, "retrivlRef", req);
    }

    /** The merchant's successful purchases that no application holds yet. */
    private List<JSONObject> openTransactions(String mchtNo) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject txn : rows("transactions")) {
            if (txn.getString("mchtNo").equals(mchtNo) && "1101".equals(txn.getString("txnNum"))
                    && "00".equals(txn.getString("respCode"))
                    && find("cashApplications", "sysSeqNum", txn.getString("sysSeqNum")) == null) {
                list.add(txn);
            }
        }
        return list;
    }

    private JSONObject openTransaction(String mchtNo, String sysSeqNum) throws JSONException {
        for (JSONObject txn : openTransactions(mchtNo)) {
            if (txn.getString("sysSeqNum").equals(sysSeqNum)) {
                return txn;
            }
        }
        return null;
    }

    /** A transaction as the cash screens show it, its fee from the merchant's rate. */
    private JSONObject cashRow(JSONObject txn) throws JSONException {
        JSONObject merchant = find("merchants", "mchtNo", txn.getString("mchtNo"));
        BigDecimal amount = new BigDecimal(txn.getString("txnAmt"));
        BigDecimal rate = new BigDecimal(merchant.getString("feeRate"));
        BigDecimal fee = amount.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        JSONObject row = pick(txn, "txnTime", "mchtNo", "termId", "sysSeqNum", "pan", "txnAmt");
        row.put("txnDate", txn.getString("date"));
        row.put("feeAmt", fee.toPlainString());
        row.put("cashAmt", amount.subtract(fee).toPlainString());
        row.put("feeRate", rate.toPlainString() + "%");
        row.put("sortKey", txn.getString("date") + " " + txn.getString("txnTime"));
        return row;
    }

    /** Newest first by sortField, then rows startRowNum (inclusive) to endRowNum (exclusive). */
    private JSONObject page(List<JSONObject> list, final String sortField, JSONObject req) throws JSONException {
        list.sort(Comparator.comparing((JSONObject row) -> row.optString(sortField)).reversed());
        int start = Math.min(toInt(req.optString("startRowNum")), list.size());
        int end = Math.max(start, Math.min(toInt(req.optString("endRowNum")), list.size()));
        JSONArray content = new JSONArray();
        for (JSONObject row : list.subList(start, end)) {
            row.remove("sortKey");
            content.put(row);
        }
        JSONObject answer = reply("00", content);
        answer.put("tatalCount", list.size());
        return answer;
    }

    private static boolean onDay(JSONObject row, String requestDate) throws JSONException {
        return row.getString("date").equals(LocalDate.parse(requestDate, REQUEST_DATE).format(SHOWN_DATE));
    }

    /** An empty request field matches every row. */
    private static boolean matches(JSONObject row, String field, JSONObject req) throws JSONException {
        String wanted = req.optString(field);
        return wanted.isEmpty() || wanted.equals(row.getString(field));
    }

    private List<JSONObject> rows(String table) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String table, String field, String value) throws JSONException {
        for (JSONObject row : rows(table)) {
            if (row.getString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... fields) throws JSONException {
        JSONObject to = new JSONObject();
        for (String field : fields) {
            to.put(field, from.get(field));
        }
        return to;
    }

    private static JSONObject reply(String respCode, Object respMsg) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("respCode", respCode);
        answer.put("respMsg", respMsg);
        return answer;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
