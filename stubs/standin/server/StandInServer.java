// Stand-in for the app's back ends (member/login API, app version, real-name auth, e-sign OCR and face check,
// image upload); the real servers can't be had here. Plain JDK HttpServer, state in memory, accounts and the
// newest version from accounts.json and version.json beside this class. Tests start it in-process on a free
// port; standalone: mvn -q compile exec:java -Dexec.args=PORT. The SMS gateway is this server's log.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midarel.market.retrofit.ESignRetrofitServiceManager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {
    /** The secret the app's ParamInterceptor / MyTncParamInterceptor sign with. */
    public static final String SECRET = "API_SECRET_KEY_PLACEHOLDER";
    private static final long SESSION_MS = 24 * 3600 * 1000L;
    private static final int JWT_EXPIRES_S = 24 * 3600;
    /** OcrDetailInfo's plain fields that the two saves keep. */
    private static final String[] RECORD_FIELDS = {"personalCertificateType", "idNo", "idName", "idEffectiveDate",
            "idExpirationDate", "idPsb", "businessLicenseName", "businessLicenseNo", "businessLicenseEffectiveDate",
            "businessLicenseExpirationDate", "passportNo", "passportName", "passportRegionId", "passportRegionName",
            "passportEffectiveDate", "passportExpirationDate"};

    private final JSONArray accounts = JSON.parseArray(resource("accounts.json"));
    private final JSONObject version = JSON.parseObject(resource("version.json"));
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    private final Map<String, JSONObject> sessions = new HashMap<>();      // session id (ssoSign) -> account
    private final Map<String, Long> sessionExpiry = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();          // mobile -> last code sent
    private final Set<String> ocrTokens = new HashSet<>();
    private final Map<String, JSONObject> records = new HashMap<>();       // username -> OcrDetailInfo
    private final Map<String, String[]> faceFlows = new HashMap<>();       // flowId -> {username, callbackUrl}
    private final Map<String, Object[]> images = new HashMap<>();          // imageCode -> {username, type, bytes}
    private final Map<String, Integer> hits = new HashMap<>();
    private int nextAuthId = 1;
    private Headers lastMsHeaders;
    private String lastClientId;
    private boolean uploadDown;

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer();
        s.start(Integer.parseInt(args[0]));
        System.out.println(s.url());
    }

    /** Starts on the port (0 = a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- what a test reads back ----

    /** The last SMS code sent to the number, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A header of the last /qfcapi/ request (the MSRetrofitServiceManager calls), or null. */
    public synchronized String lastMsHeader(String name) {
        return lastMsHeaders == null ? null : lastMsHeaders.getFirst(name);
    }

    /** The clientId the last login carried. */
    public synchronized String lastClientId() {
        return lastClientId;
    }

    /** The flowStatus of the account's real-name record, or null without one. */
    public synchronized String flowStatus(String username) {
        JSONObject r = records.get(username);
        return r == null ? null : r.getString("flowStatus");
    }

    /** How many requests came for a manager.json businessCode or for a path. */
    public synchronized int hits(String businessCodeOrPath) {
        return hits.getOrDefault(businessCodeOrPath, 0);
    }

    /** Opens a session for the account as a login would and returns its id (the ssoSign). */
    public synchronized String newSession(String username) {
        return createSession(account("username", username)).getString("sessionId");
    }

    /** Marks the newest version as a forced update, or not, as the version file's force flag would. */
    public synchronized void setForceUpdate(boolean force) {
        version.put("forceUpdate", force);
    }

    /** While down, the upload answers 200 with a plain error page, as a failing gateway in front of it would. */
    public synchronized void setUploadDown(boolean down) {
        uploadDown = down;
    }

    // ---- dispatch ----

    private static class Req {
        String method;
        String path;
        Headers headers;
        Map<String, String> params = new LinkedHashMap<>();
        byte[] body;
        byte[] file;
        String fileType;
    }

    private static class Answer {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        String location;
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Req r = parse(ex);
            synchronized (this) {
                a = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            a = text(500, "text/plain", String.valueOf(e));
        }
        if (a.location != null) {
            ex.getResponseHeaders().set("Location", a.location);
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(a.body);
        }
    }

    private Answer route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/qfcapi/")) {
            lastMsHeaders = r.headers;
        }
        String code = r.params.get("businessCode");
        count(p.endsWith("manager.json") && code != null ? code : p);
        if ((r.params.containsKey("validCode") || p.endsWith("manager.json"))
                && !sign(without(r.params, "validCode")).equalsIgnoreCase(String.valueOf(r.params.get("validCode")))) {
            return fail("403", "validCode 校验失败");
        }
        if (p.equals("/qfcapi/msmc/login")) {
            return login(r);
        } else if (p.equals("/qfcapi/msmc/system/login/mobile/validcode")) {
            return sendSms(r.params.get("mobile"));
        } else if (p.equals("/qfcapi/msmc/login/mobile")) {
            return loginByMobile(r);
        } else if (p.equals("/qfcapi/msmc/app/version/newVersion")) {
            if (!"ANDROID".equals(r.params.get("osType"))) {
                return fail("1", "暂无该平台的版本");
            }
            JSONObject v = (JSONObject) version.clone();
            v.put("appUrl", url() + "/app/admin-" + v.getString("versionName") + ".apk");
            return ok(v);
        } else if (p.startsWith("/app/") && p.endsWith(".apk")) {
            return bytes("application/vnd.android.package-archive", apk());
        } else if (p.endsWith("manager.json")) {
            return manager(code, r.params);
        } else if (p.equals("/v2/identity/auth/api/ocr/idcard") || p.equals("/v2/identity/auth/api/ocr/license")) {
            return ocr(r, p.endsWith("idcard"));
        } else if (p.endsWith("result.htm") && "POST".equals(r.method)) {
            return upload(r);
        } else if (p.equals("/image.htm") && images.containsKey(r.params.get("imageCode"))) {
            Object[] img = images.get(r.params.get("imageCode"));
            return bytes((String) img[1], (byte[]) img[2]);
        } else if (p.startsWith("/face/")) {
            return face(p.substring(6), r.params.get("flowId"));
        }
        return text(404, "text/plain", "not found: " + p);
    }

    // ---- logins ----

    private Answer login(Req r) {
        String name = r.params.get("username");
        JSONObject acc = account("username", name);
        if (acc == null) {
            acc = account("mobile", name);
        }
        if (acc == null || !acc.getString("password").equals(r.params.get("password"))) {
            return fail("1001", "用户名或密码错误");
        }
        lastClientId = r.params.get("clientId");
        return ok(createSession(acc));
    }

    private Answer sendSms(String mobile) {
        if (account("mobile", mobile) == null) {
            return fail("1002", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[standin-server] SMS to " + mobile + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    private Answer loginByMobile(Req r) {
        String mobile = r.params.get("mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.params.get("smsCode"))) {
            return fail("1003", "验证码错误或已失效");
        }
        smsCodes.remove(mobile);
        lastClientId = r.params.get("clientId");
        return ok(createSession(account("mobile", mobile)));
    }

    /** UserInfo: a fresh session id and its expiry (ms). */
    private JSONObject createSession(JSONObject acc) {
        String id = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() + SESSION_MS;
        sessions.put(id, acc);
        sessionExpiry.put(id, expire);
        JSONObject u = new JSONObject();
        u.put("sessionId", id);
        u.put("expireTime", expire);
        u.put("username", acc.getString("username"));
        u.put("mobile", acc.getString("mobile"));
        u.put("name", acc.getString("name"));
        return u;
    }

    /** The account of a live session, or null. */
    private JSONObject user(String ssoSign) {
        Long expire = sessionExpiry.get(ssoSign);
        return expire != null && expire > System.currentTimeMillis() ? sessions.get(ssoSign) : null;
    }

    private JSONObject account(String key, String value) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString(key).equals(value)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- manager.json (signed, user = ssoSign) ----

    private Answer manager(String code, Map<String, String> q) {
        JSONObject acc = user(q.get("ssoSign"));
        if (acc == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        String username = acc.getString("username");
        JSONObject rec = records.get(username);
        if ("openapi.member.realNameAuth.token".equals(code)) {
            String token = UUID.randomUUID().toString();
            ocrTokens.add(token);
            return ok(token);
        } else if ("openapi.member.realNameAuth.check".equals(code)) {
            JSONObject d = new JSONObject();
            d.put("flowStatus", rec == null ? null : rec.getString("flowStatus"));
            return ok(d);
        } else if ("openapi.member.realNameAuth.detail".equals(code)) {
            return ok(rec);
        } else if ("openapi.member.realNameAuth.personalSave".equals(code)) {
            boolean passport = "1".equals(q.get("personalCertificateType"));
            return save(username, q, "0", passport
                    ? new String[]{"passportImageCode", "护照图片未上传", "passportName", "请输入护照姓名",
                            "passportRegionId", "请选择护照国籍", "passportNo", "请输入护照号码"}
                    : new String[]{"idCardFrontImageCode", "身份证信息面未上传", "idName", "请输入身份证姓名",
                            "idNo", "请输入身份证号码"});
        } else if ("openapi.member.realNameAuth.companySave".equals(code)) {
            return save(username, q, "1", new String[]{"idCardFrontImageCode", "身份证信息面未上传",
                    "businessLicenseImageCode", "营业执照未上传", "idName", "请输入身份证姓名", "idNo", "请输入身份证号码",
                    "businessLicenseName", "请输入公司名称", "businessLicenseNo", "请输入统一社会信用代码",
                    "businessLicenseEffectiveDate", "请输入营业执照生效日期",
                    "businessLicenseExpirationDate", "请输入营业执照失效日期"});
        } else if ("memberapi.realName.person.face".equals(code)) {
            JSONObject d = new JSONObject();
            if (rec == null || !("realName_" + rec.getString("authId")).equals(q.get("contextId"))
                    || blank(q.get("idNo")) || !q.get("idNo").equals(rec.getString("idNo"))
                    || blank(q.get("name")) || !q.get("name").equals(rec.getString("idName"))) {
                d.put("authUrl", "");
                d.put("msg", "认证信息与身份信息不一致");
                return ok(d);
            }
            String flowId = UUID.randomUUID().toString().replace("-", "");
            faceFlows.put(flowId, new String[]{username, q.get("callbackUrl")});
            rec.put("flowStatus", "ING");
            d.put("authUrl", url() + "/face/check?flowId=" + flowId);
            d.put("msg", "");
            return ok(d);
        } else if ("openapi.member.get-market-jwt".equals(code)) {
            JSONObject d = new JSONObject();
            d.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            d.put("expires_in", JWT_EXPIRES_S);
            return ok(d);
        }
        return fail("404", "未知的 businessCode: " + code);
    }

    /** required: pairs of field and the hint when it is blank; image codes must be this user's uploads. */
    private Answer save(String username, Map<String, String> q, String authType, String[] required) {
        for (int i = 0; i < required.length; i += 2) {
            if (blank(q.get(required[i]))) {
                return fail("1", required[i + 1]);
            }
        }
        String[] imageFields = {"idCardFrontImageCode", "idCardBackImageCode", "businessLicenseImageCode", "passportImageCode"};
        for (String f : imageFields) {
            String c = q.get(f);
            if (!blank(c) && (!images.containsKey(c) || !username.equals(images.get(c)[0]))) {
                return fail("1", "图片不存在：" + c);
            }
        }
        JSONObject old = records.get(username);
        JSONObject rec = new JSONObject();
        rec.put("authId", old != null ? old.getString("authId") : String.valueOf(nextAuthId++));
        rec.put("authType", authType);
        rec.put("flowStatus", "INIT");
        for (String f : RECORD_FIELDS) {
            rec.put(f, q.get(f));
        }
        for (String f : imageFields) {
            if (!blank(q.get(f))) {
                JSONObject view = new JSONObject();
                view.put("imageCode", q.get(f));
                view.put("big", imageUrl(q.get(f)));
                rec.put(f.replace("ImageCode", "ImageView"), view);
            }
        }
        records.put(username, rec);
        return ok(rec);
    }

    // ---- face-check page (stand-in of the face service) ----

    private Answer face(String step, String flowId) {
        String[] flow = faceFlows.get(flowId);
        if (flow == null) {
            return text(404, "text/html;charset=UTF-8", "<html><body>认证链接已失效</body></html>");
        }
        // The outcome here is chosen by following one of two links; no camera image is taken or
        // compared, unlike a real face check.
        if ("check".equals(step)) {
            return text(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>人脸核验</title></head>"
                    + "<body><h3>人脸核验（stand-in）</h3><p><a id=\"pass\" href=\"/face/pass?flowId=" + flowId
                    + "\">核验通过</a></p><p><a id=\"fail\" href=\"/face/fail?flowId=" + flowId
                    + "\">核验不通过</a></p></body></html>");
        }
        faceFlows.remove(flowId);
        records.get(flow[0]).put("flowStatus", "pass".equals(step) ? "SUCCESS" : "FAIL");
        Answer a = text(302, "text/plain", "");
        a.location = flow[1];
        return a;
    }

    // ---- e-sign OCR: each image carries a QR code holding the card's fields as JSON ----

    private Answer ocr(Req r, boolean idCard) {
        if (!ESignRetrofitServiceManager.APP_ID.equals(r.headers.getFirst("X-Tsign-Open-App-Id"))
                || !ocrTokens.contains(r.headers.getFirst("X-Tsign-Open-Token"))) {
            return fail("401", "appId 或 token 无效");
        }
        JSONObject body = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
        JSONObject d = new JSONObject();
        if (idCard) {
            if (body == null || blank(body.getString("infoImg"))) {
                return fail("30500100", "身份证信息面图片不能为空");
            }
            JSONObject front = readQr(body.getString("infoImg"));
            JSONObject back = blank(body.getString("emblemImg")) ? null : readQr(body.getString("emblemImg"));
            if (front == null) {
                return fail("30503127", "OCR识别失败");
            }
            JSONObject b = back != null ? back : front;
            d.put("name", front.getString("name"));
            d.put("idNo", front.getString("idNo"));
            d.put("issuedBy", b.getString("issuedBy"));
            d.put("validityPeriod", b.getString("validityPeriod"));
        } else {
            if (body == null || blank(body.getString("img"))) {
                return fail("30500101", "营业执照图片不能为空");
            }
            JSONObject lic = readQr(body.getString("img"));
            if (lic == null) {
                return fail("30503127", "OCR识别失败");
            }
            d.put("name", lic.getString("name"));
            d.put("certNo", lic.getString("certNo"));
            d.put("validTerm", lic.getString("validTerm"));
        }
        return ok(d);
    }

    private static JSONObject readQr(String base64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            if (img == null) {
                return null;
            }
            int w = img.getWidth(), h = img.getHeight();
            RGBLuminanceSource src = new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src)), hints).getText();
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- image upload: userAuth = MD5(ssoSign + modelCode) of the uploader's session ----

    private Answer upload(Req r) {
        if (uploadDown) {
            return text(200, "text/html", "<html><body>upload service unavailable</body></html>");
        }
        String username = null;
        for (String sso : sessions.keySet()) {
            if (user(sso) != null && md5(sso + r.params.get("modelCode")).equalsIgnoreCase(String.valueOf(r.params.get("userAuth")))) {
                username = sessions.get(sso).getString("username");
            }
        }
        JSONObject a = new JSONObject(true);
        if (username == null) {
            a.put("code", 1);
            a.put("message", "userAuth 无效");
        } else if (r.file == null || r.file.length == 0) {
            a.put("code", 2);
            a.put("message", "没有收到图片");
        } else {
            String c = "IMG" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            images.put(c, new Object[]{username, r.fileType == null ? "image/jpeg" : r.fileType, r.file});
            a.put("code", 0);
            a.put("imageCode", c);
            a.put("file", imageUrl(c));
        }
        return text(200, "application/json;charset=UTF-8", a.toJSONString());
    }

    private String imageUrl(String code) {
        return url() + "/image.htm?imageCode=" + code;
    }

    // ---- helpers ----

    /** validCode: MD5 of the keys in order, each followed by its value, then the secret. */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        sb.append(SECRET);
        return md5(sb.toString());
    }

    static String md5(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> without(Map<String, String> m, String key) {
        Map<String, String> c = new HashMap<>(m);
        c.remove(key);
        return c;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private void count(String key) {
        hits.merge(key, 1, Integer::sum);
    }

    private static Answer ok(Object data) {
        return response("0", "success", data);
    }

    private static Answer fail(String code, String message) {
        return response(code, message, null);
    }

    /** AdminResponse / ESignResponse: {code, message, data}. */
    private static Answer response(String code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return text(200, "application/json;charset=UTF-8", o.toJSONString());
    }

    private static Answer text(int status, String type, String body) {
        Answer a = bytes(type, body.getBytes(StandardCharsets.UTF_8));
        a.status = status;
        return a;
    }

    private static Answer bytes(String type, byte[] body) {
        Answer a = new Answer();
        a.type = type;
        a.body = body;
        return a;
    }

    /** A placeholder APK: a zip with one manifest entry. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bo)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("stand-in apk " + version.getString("versionName")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bo.toByteArray();
    }

    private static String resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query parameters (first value wins), then a form or multipart body (last value wins). */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.headers = ex.getRequestHeaders();
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        decodeForm(ex.getRequestURI().getRawQuery(), r.params, true);
        String type = String.valueOf(r.headers.getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(r.body, StandardCharsets.UTF_8), r.params, false);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            Pattern partType = Pattern.compile("(?i)content-type:\\s*(\\S+)");
            for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
                if ("Filedata".equals(m.group(1)) && head.contains("filename=")) {
                    Matcher t = partType.matcher(head);
                    r.file = raw;
                    r.fileType = t.find() ? t.group(1) : null;
                } else if (!head.contains("filename=")) {
                    r.params.put(m.group(1), new String(raw, StandardCharsets.UTF_8));
                }
            }
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into, boolean firstWins) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (firstWins) {
                into.putIfAbsent(k, v);
            } else {
                into.put(k, v);
            }
        }
    }
}
