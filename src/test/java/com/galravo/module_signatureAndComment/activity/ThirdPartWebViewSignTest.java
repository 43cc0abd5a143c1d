/*
 * Opens the third-party sign page as a caller would, then drives its WebView by hand: checks the
 * loaded URL, feeds an SSL error and taps confirm on the dialog that appears, and calls the page's
 * JavaScript callback. The broadcast that callback sends must carry the type, identify number and
 * file path set in the DTO, and the page must finish.
 */
package com.galravo.module_signatureAndComment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.galravo.app.R;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** The third-party sign page: opens the given page, asks before an SSL risk, and reports the page's JS callback. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartWebViewSignTest {

    @Test
    public void pageSslConfirmAndSignedCallback() throws Exception {
        // A plain activity serves as caller so the intent doStartActivity starts can be read back
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartWebViewShowSignatureAndCommentActivity.doStartActivity(caller, new SignatureAndCommentDTO()
                .setDestinationUrl("https://sign.example/page?id=7")
                .setSignatureAndCommentType(1)
                .setIdentifyNumber(3)
                .setSignatureTemporaryFilePath("/tmp/sign_3.jpg"));
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The recorded intent is replayed into the page, so the page sees exactly the DTO extras
        // the caller set.
        ThirdPartWebViewShowSignatureAndCommentActivity page = Robolectric
                .buildActivity(ThirdPartWebViewShowSignatureAndCommentActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("https://sign.example/page?id=7", shadowWeb.getLastLoadedUrl());

        boolean[] proceeded = {false};
        // Only proceed is overridden; the flag shows the confirm button led to it. The SslError
        // argument is null here.
        shadowWeb.getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertTrue(proceeded[0]);

        Object js = shadowWeb.getJavascriptInterface("AndroidSignatureCallBack");
        // Called by reflection on the object registered under AndroidSignatureCallBack, as page
        // script would call it; "3" matches the identify number set above.
        js.getClass().getMethod("onSignatureSucceeded", String.class).invoke(js, "3");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The callback's broadcast is the last one recorded.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.galravo.ergolife.action.signature.and.comment.result", result.getAction());
        assertEquals(1, result.getIntExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 0));
        assertEquals(3, result.getIntExtra("IDENTIFY_NUMBER", 0));
        assertEquals("/tmp/sign_3.jpg", result.getStringExtra("SIGNATURE_BITMAP_FILE_PATH"));
        assertTrue(page.isFinishing());
    }
}
