/*
 * Checks OcrAuthStatementActivity when it is given an already-passed OcrDetailInfo record. The
 * statement page must load with its custom headers, its user-agent suffix and mixed content never
 * allowed. Tapping agree must mark the statement read in MsMarketManager, finish the screen and
 * open OcrAuthValidActivity filled from the passed record. The test counts hits on the detail
 * endpoint before and after the tap, which shows the form uses the record it was given instead of
 * fetching one.
 */
package com.midarel.market.ui.ms;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.midarel.market.TestServer;
import com.midarel.market.admin.R;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.OcrDetailInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.midarel.market.TestServer.await;
import static com.midarel.market.ui.ms.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OcrAuthStatementActivityTest {
    /**
     * The server method whose hit count shows whether the form fetched the record.
     */
    private static final String DETAIL = "openapi.member.realNameAuth.detail";

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void agreeRecordsTheStatementAndOpensTheFormWithThePassedRecord() throws Exception {
        login("admin");
        // A record with passport name, number and region fields; the form opened below must show
        // each of them.
        OcrDetailInfo record = JSON.parseObject("{\"authId\":\"7\",\"authType\":\"0\",\"personalCertificateType\":\"1\","
                + "\"passportName\":\"JOHN SMITH\",\"passportNo\":\"E1\",\"passportRegionId\":\"5\",\"passportRegionName\":\"美国\"}",
                OcrDetailInfo.class);
        OcrAuthStatementActivity st = start(OcrAuthStatementActivity.class, new Intent().putExtra("ocrInfo", record));
        ShadowWebView web = web(st, R.id.webview);
        assertEquals(OcrAuthStatementActivity.URL, web.getLastLoadedUrl());
        // Both custom headers are sent with the statement page's load.
        assertEquals("FromAndroid", web.getLastAdditionalHttpHeaders().get("info"));
        assertEquals("Managerandroid_v1.0.2", web.getLastAdditionalHttpHeaders().get("rs"));
        WebSettings settings = ((WebView) st.findViewById(R.id.webview)).getSettings();
        // The same client tag is appended to the default user agent after a space.
        assertTrue(settings.getUserAgentString().endsWith(" tncApp/Managerandroid_v1.0.2"));
        assertEquals("no plain-HTTP content in the HTTPS page", WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        // Before the tap, the statement counts as unread.
        assertFalse(MsMarketManager.getInstance().isOcrAuthStatementRead());

        // Baseline count, compared after the form has filled.
        int details = TestServer.get().hits(DETAIL);
        st.findViewById(R.id.tv_agree).performClick();
        assertTrue(MsMarketManager.getInstance().isOcrAuthStatementRead());
        assertTrue(st.isFinishing());
        // The form is the activity the statement screen started next.
        OcrAuthValidActivity form = next(st, OcrAuthValidActivity.class);
        // The form sets the photo click listener once it is ready, so that listener is awaited
        // before its fields are read.
        assertTrue(await(() -> form.findViewById(R.id.iv_person).hasOnClickListeners()));
        // The five field texts are joined with spaces so that a single assertion checks all of
        // them in order.
        assertEquals("个人 护照 JOHN SMITH 美国 E1", text(form, R.id.tv_cert_type) + " " + text(form, R.id.tv_paper_type) + " "
                + text(form, R.id.et_passport_name) + " " + text(form, R.id.tv_nation_type) + " " + text(form, R.id.et_passport_card_no));
        assertEquals("a passed record is not fetched again", details, TestServer.get().hits(DETAIL));
    }
}
