/*
 * Robolectric tests that drive the real-name verification form through the ID-card,
 * company-licence and passport paths against the server from TestServer. They check toasts, the
 * fields the OCR fills, upload and save hit counts, and the flow status the server records. Each
 * photo is a JSON payload that frame() draws as a QR code; shoot() taps a photo view and returns
 * the camera's result, and the OCR fills the fields from that payload. faceCheck() follows the
 * face-check page's pass or fail link back into the app and returns the status screen it opens.
 * Hit counts are compared against snapshots taken mid-test rather than read as absolute values.
 */
package com.midarel.market.ui.ms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.midarel.market.TestServer;
import com.midarel.market.admin.R;
import com.midarel.market.eqb.H5Activity;
import com.midarel.market.form.AuthCompForm;
import com.midarel.market.form.AuthPersonForm;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.ESignCompOcrInfo;
import com.midarel.market.model.ESignOcrInfo;
import com.midarel.market.model.SsoSignInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.midarel.market.TestServer.await;
import static com.midarel.market.ui.ms.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OcrAuthValidActivityTest {
    /**
     * Path whose hit count measures image uploads; each test compares it as a difference from a
     * snapshot.
     */
    private static final String UPLOAD = "/result.htm";
    /**
     * Back side of the ID card: issuing authority and a dotted validity period, whose ends the
     * form shows as 2010-03-09 and 2030-03-09.
     */
    private static final String BACK = "{\"issuedBy\":\"北京市公安局\",\"validityPeriod\":\"2010.03.09-2030.03.09\"}";
    private StandInServer server;

    /**
     * EventBus subscriber used to prove that two overlapping status polls post the success event
     * once.
     */
    public static class Passed {
        int events;

        @Subscribe
        public void on(OcrAuthStatusActivity.FaceAuthSucEvent event) {
            events++;
        }
    }

    /**
     * Camera and storage permissions are granted before any screen starts.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Resets the failing-upload mode even when a test stops midway, so the next test does not
        // start with uploads broken.
        server.setUploadDown(false);
        // Destroys every screen opened through start() or next(), stopping their EventBus
        // registrations, timers and requests before the next test.
        closeAll();
    }

    /** The form, once the OCR token arrived and the photo handlers are attached. */
    private OcrAuthValidActivity open() throws Exception {
        OcrAuthValidActivity a = start(OcrAuthValidActivity.class, null);
        // await polls until the condition holds and returns false on timeout; shoot() needs the
        // camera intent that only an attached handler starts.
        assertTrue(await(() -> a.findViewById(R.id.iv_person).hasOnClickListeners()));
        return a;
    }

    /**
     * Values are concatenated without escaping, so callers must pass text with no quotes or
     * backslashes.
     */
    private static String front(String name, String idNo) {
        return "{\"name\":\"" + name + "\",\"idNo\":\"" + idNo + "\"}";
    }

    /** Takes both sides of an ID card; the OCR fills the name and the expiry date. */
    private static void takeIdCard(Activity a, String name, String idNo) throws Exception {
        // frame() overwrites the single camera_frame.jpg, so each side is drawn just before its
        // own shot.
        frame(front(name, idNo));
        shoot(a, R.id.iv_person);
        // The name appears only once the front side's OCR answer arrives.
        assertTrue(await(() -> name.equals(text(a, R.id.et_person_name))));
        frame(BACK);
        shoot(a, R.id.iv_guohui);
        // The end of BACK's period, 2030.03.09, arrives reformatted with dashes.
        assertTrue(await(() -> "2030-03-09".equals(text(a, R.id.et_expire_time))));
    }

    /** Presses next, follows the face-check page's pass or fail link back to the flow; the status screen. */
    private OcrAuthStatusActivity faceCheck(Activity a, boolean pass) throws Exception {
        click(a.findViewById(R.id.next_btn));
        // Waits for the started intent, checks it targets H5Activity and starts it with that
        // intent.
        H5Activity h5 = next(a, H5Activity.class);
        WebView view = h5.findViewById(R.id.webview);
        // Robolectric's WebView does not load pages, so the test fetches the loaded URL's HTML
        // itself.
        URL page = new URL(shadowOf(view).getLastLoadedUrl());
        String html = new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the href of the anchor whose id is pass or fail; the id attribute must come
        // directly before href with one space between them.
        Matcher link = Pattern.compile("id=\"" + (pass ? "pass" : "fail") + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        HttpURLConnection c = (HttpURLConnection) new URL(page, link.group(1)).openConnection();
        // Redirects are not followed, so the Location header, the URL the page would send the web
        // view to, stays readable.
        c.setInstanceFollowRedirects(false);
        // Hands that URL to the screen's WebViewClient as a navigation; true means the client
        // handled it instead of letting the web view load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, c.getHeaderField("Location")));
        assertTrue(h5.isFinishing() && a.isFinishing());
        // The status screen is started from the form, not from the face-check page.
        return next(a, OcrAuthStatusActivity.class);
    }

    @Test
    public void personByIdCardFailsThenPassesFromTheSavedRecord() throws Exception {
        String sso = login("zhangsan");
        OcrAuthValidActivity a = open();
        a.findViewById(R.id.rl_cert_type).performClick();
        // Picks the personal option on the certificate-type action sheet.
        sheet("个人");
        takeIdCard(a, "张三", "110101199001011234");
        // The ID number comes from the front side; the issuing authority and the start of the
        // validity period come from BACK.
        assertEquals("110101199001011234 北京市公安局 2010-03-09", text(a, R.id.et_person_id) + " "
                + text(a, R.id.et_address) + " " + text(a, R.id.et_effect_time));

        // the upload answers with an error page: the picture failed
        server.setUploadDown(true);
        // With uploads failing, pressing next only toasts that some images or voice failed to
        // upload.
        click(a.findViewById(R.id.next_btn));
        toast("部分图片或语音没有上传成功!");
        server.setUploadDown(false);

        // a session the server doesn't know: the upload is refused and nothing is saved
        SsoSignInfo stale = new SsoSignInfo();
        // A session token the server never issued, so the upload is refused with userAuth invalid.
        stale.setSsoSign("expired");
        LoginManager.getInstance().setSsoSignInfo(stale);
        // Snapshots taken before the refused attempt; the upload delta at the face check covers
        // all three later presses of next.
        int uploads = server.hits(UPLOAD), saves = server.hits("openapi.member.realNameAuth.personalSave");
        click(a.findViewById(R.id.next_btn));
        toast("上传异常：userAuth 无效");
        // A refused upload must not lead to a personal save.
        assertEquals(saves, server.hits("openapi.member.realNameAuth.personalSave"));
        // A fresh login gives a valid session again.
        login("zhangsan");

        // the name edited while the save runs no longer matches the record: no face-check page
        click(a.findViewById(R.id.next_btn));
        // The name is changed right after next is pressed, so the saved record no longer matches
        // the form.
        type(a, R.id.et_person_name, "李四");
        toast("认证信息与身份信息不一致");
        assertEquals("INIT", server.flowStatus("zhangsan"));
        assertNull(shadowOf(a).peekNextStartedActivity());
        // The original name is restored so the next press matches the record.
        type(a, R.id.et_person_name, "张三");

        OcrAuthStatusActivity failed = faceCheck(a, false);
        // Three uploads in total across the refused, mismatched and face-check presses.
        assertEquals(3, server.hits(UPLOAD) - uploads);
        assertTrue(await(() -> "认证失败".equals(text(failed, R.id.tv_status))));
        // The failed status uses the failed icon, shows hint 5 and hides the middle button.
        assertEquals(R.drawable.main_ic_status_failed, shadowOf(((ImageView) failed.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_hint_5).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.btn_middle).getVisibility());

        // retry: the saved record fills the form and keeps its image codes, so nothing uploads again
        failed.findViewById(R.id.btn_right).performClick();
        // The right button on the failed screen opens a new form, which loads the saved record.
        OcrAuthValidActivity b = next(failed, OcrAuthValidActivity.class);
        // Waits until both the saved ID number and the saved back-side image are on screen.
        assertTrue(await(() -> "110101199001011234".equals(text(b, R.id.et_person_id))
                && ((ImageView) b.findViewById(R.id.iv_guohui)).getDrawable() != null));
        assertEquals("个人 身份证 张三 2030-03-09", text(b, R.id.tv_cert_type) + " " + text(b, R.id.tv_paper_type)
                + " " + text(b, R.id.et_person_name) + " " + text(b, R.id.et_expire_time));
        // Handlers are attached again only after the new form's OCR token arrives.
        assertTrue(await(() -> b.findViewById(R.id.iv_person).hasOnClickListeners()));
        int before = server.hits(UPLOAD);
        OcrAuthStatusActivity passed = faceCheck(b, true);
        assertTrue(await(() -> "认证成功".equals(text(passed, R.id.tv_status))));
        // No upload happened: the saved image codes were reused.
        assertEquals(before, server.hits(UPLOAD));
        assertEquals("SUCCESS", server.flowStatus("zhangsan"));
    }

    @Test
    public void companyPassesTheChecksAndReachesSuccess() throws Exception {
        login("lisi");
        MsWebViewActivity page = start(MsWebViewActivity.class, new Intent().putExtra("url", "about:blank"));
        OcrAuthValidActivity a = open();
        a.findViewById(R.id.rl_cert_type).performClick();
        sheet("企业");
        // The company option hides the paper-type row and retitles the ID section for the legal
        // representative's card.
        assertEquals(View.GONE, a.findViewById(R.id.rl_paper_type).getVisibility());
        assertEquals("法人身份证上传", text(a, R.id.tv_title_id_card));
        click(a.findViewById(R.id.next_btn));
        toast("身份证信息面未上传～");
        frame(front("李四", "110101198502023456"));
        shoot(a, R.id.iv_person);
        assertTrue(await(() -> "李四".equals(text(a, R.id.et_person_name))));
        click(a.findViewById(R.id.next_btn));
        toast("营业执照未上传～");
        // The licence term, from a date to a long-term end, fills the start date as 2016-08-28 and
        // the expiry as the long-term text.
        frame("{\"name\":\"杭州某某科技有限公司\",\"certNo\":\"91330100MA27XXXX1X\",\"validTerm\":\"2016年8月28日至长期\"}");
        shoot(a, R.id.img_cert);
        assertTrue(await(() -> "2016-08-28".equals(text(a, R.id.et_comp_effect_time))));
        assertEquals("杭州某某科技有限公司 91330100MA27XXXX1X 长期", text(a, R.id.et_comp_name) + " "
                + text(a, R.id.et_comp_card_no) + " " + text(a, R.id.et_comp_expire_time));

        // Parallel arrays: field i, when blank, must produce hint i.
        int[] fields = {R.id.et_person_name, R.id.et_person_id, R.id.et_comp_name, R.id.et_comp_card_no,
                R.id.et_comp_effect_time, R.id.et_comp_expire_time};
        String[] hints = {"请输入身份证姓名～", "请输入身份证号码～", "请输入公司名称～", "请输入统一社会信用代码～",
                "请输入营业执照生效日期～", "请输入营业执照失效日期～"};
        for (int i = 0; i < fields.length; i++) {
            String kept = text(a, fields[i]);
            // A single space stands for an empty field, so whitespace-only input must be rejected
            // too; the kept value is restored afterwards.
            type(a, fields[i], " ");
            click(a.findViewById(R.id.next_btn));
            toast(hints[i]);
            type(a, fields[i], kept);
        }
        int uploads = server.hits(UPLOAD);
        OcrAuthStatusActivity s = faceCheck(a, true);
        // Two uploads: the legal representative's ID front and the licence.
        assertEquals(2, server.hits(UPLOAD) - uploads);
        // two polls in flight at once, as when a check outlasts the interval: one result
        Passed passed = new Passed();
        EventBus.getDefault().register(passed);
        // An inner task of the status screen, run twice directly on the test thread.
        s.new CheckStopTask().run();
        s.new CheckStopTask().run();
        assertTrue(await(() -> "认证成功".equals(text(s, R.id.tv_status))));
        // The pause lets a late second result arrive, and idling the main looper then delivers any
        // queued event before the count is read.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        // Unregistered before the assertion, so later posts cannot change the count.
        EventBus.getDefault().unregister(passed);
        assertEquals(1, passed.events);
        assertEquals(R.drawable.main_ic_status_suc, shadowOf(((ImageView) s.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, s.findViewById(R.id.btn_right).getVisibility());
        // Any poll scheduled during the sleep would raise this count.
        int checks = server.hits("openapi.member.realNameAuth.check");
        Thread.sleep(2500);
        assertEquals("a final status stops polling", checks, server.hits("openapi.member.realNameAuth.check"));

        assertEquals("返回首页", text(s, R.id.btn_middle));
        s.findViewById(R.id.btn_middle).performClick();
        // The home button runs the page's goMainPage script and closes the status screen.
        assertEquals("javascript:goMainPage()", web(page, R.id.webview).getLastLoadedUrl());
        assertTrue(s.isFinishing());
    }

    @Test
    public void passportIsCheckedUploadedAndSaved() throws Exception {
        login("admin");
        OcrAuthValidActivity a = open();
        a.findViewById(R.id.rl_cert_type).performClick();
        sheet("个人");
        a.findViewById(R.id.rl_paper_type).performClick();
        // Picks passport on the paper-type sheet, which hides the person-photo row.
        sheet("护照");
        assertEquals("护照", text(a, R.id.tv_paper_type));
        assertEquals(View.GONE, a.findViewById(R.id.rl_person_img).getVisibility());
        click(a.findViewById(R.id.next_btn));
        toast("护照图片未上传～");

        // A blank picture with no QR code, here used as a gallery pick instead of a camera shot.
        File picture = frame(null);
        a.findViewById(R.id.img_passport).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picked file's URI back as the picker's result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(((ImageView) a.findViewById(R.id.img_passport)).getDrawable());
        click(a.findViewById(R.id.next_btn));
        // Required passport fields are checked in order: picture, name, nationality, then number.
        toast("请输入护照姓名～");
        type(a, R.id.et_passport_name, "JOHN SMITH");
        click(a.findViewById(R.id.next_btn));
        toast("请选择护照国籍～");

        click(a.findViewById(R.id.rl_nation));
        CountryListActivity countries = next(a, CountryListActivity.class);
        ListView list = countries.findViewById(R.id.list);
        // Waits until the country list has loaded enough rows for position 5 to exist.
        assertTrue(await(() -> list.getAdapter().getCount() > 5));
        // Position 5 is expected to be the United States; a null view is enough for the click.
        list.performItemClick(null, 5, 0);
        assertEquals("美国", text(a, R.id.tv_nation_type));
        click(a.findViewById(R.id.next_btn));
        toast("请输入护照号码～");

        type(a, R.id.et_passport_card_no, "E12345678");
        int uploads = server.hits(UPLOAD);
        click(a.findViewById(R.id.next_btn));
        // The passport path saves without a face check: the form finishes after one upload and the
        // flow stays INIT.
        toast("认证信息已上传～");
        assertTrue(a.isFinishing());
        assertEquals(1, server.hits(UPLOAD) - uploads);
        assertEquals("INIT", server.flowStatus("admin"));

        // the saved passport, switched back to 个人: next takes the ID-card path and saves the ID card
        OcrAuthValidActivity b = open();
        // The reopened form restores the saved passport type.
        assertTrue(await(() -> "护照".equals(text(b, R.id.tv_paper_type))));
        b.findViewById(R.id.rl_cert_type).performClick();
        sheet("个人");
        takeIdCard(b, "管理员", "110101198001010011");
        uploads = server.hits(UPLOAD);
        click(b.findViewById(R.id.next_btn));
        next(b, H5Activity.class);
        // Switching back to personal takes the ID-card path: a face-check page and two uploads.
        assertEquals(2, server.hits(UPLOAD) - uploads);
    }

    /**
     * Records a listener's outcome; onError stores the code "error" so it can be told apart from
     * server codes.
     */
    static class Answer<T> implements ServerResponseListener<T> {
        T data;
        String code;

        @Override public void onSuccess(T data) { this.data = data; }
        @Override public void onFailed(String code, String message) { this.code = code; }
        @Override public void onError() { code = "error"; }
    }

    @Test
    public void ocrErrorCodes() throws Exception {
        login("admin");
        OcrAuthValidActivity a = open();
        frame(null);
        // The blank frame has no QR code, so both ID-card OCR and licence OCR fail with a toast.
        shoot(a, R.id.iv_person);
        toast("OCR识别失败～");
        shoot(a, R.id.img_cert);
        toast("OCR识别失败～");
        // Robolectric's graphics decode even an empty file as a blank picture, so the screen always sends
        // one: a missing image is sent to the OCR through the manager the screen calls
        Answer<String> token = new Answer<>();
        // The OCR token is fetched the way the screen fetches it, then used for direct calls with
        // empty forms.
        MsMarketManager.getInstance().getOCRAuthToken(a, token);
        assertTrue(await(() -> token.data != null));
        Answer<ESignOcrInfo> idCard = new Answer<>();
        MsMarketManager.getInstance().goOCRAuth(a, new AuthPersonForm(), token.data, idCard);
        Answer<ESignCompOcrInfo> licence = new Answer<>();
        MsMarketManager.getInstance().goOCRCompAuth(a, new AuthCompForm(), token.data, licence);
        assertTrue(await(() -> idCard.code != null && licence.code != null));
        // Both codes are joined so one assertion reports them together.
        assertEquals("30500100 30500101", idCard.code + " " + licence.code);
    }
}
