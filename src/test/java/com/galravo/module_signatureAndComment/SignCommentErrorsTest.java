/*
 * Checks how signing rejects bad input and reports cancels, without running a recording. Each test
 * builds its own sign page, control or dispatcher from a dto made by dto(). page() wraps that dto
 * into the only intent extra the sign activity gets and runs the activity through setup. Outcomes
 * are read from the application's last broadcast, the latest toast and the dialog text, so
 * "nothing happened" is checked as a null broadcast and an unfinished or unstarted screen.
 */
package com.galravo.module_signatureAndComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galravo.app.R;
import com.galravo.ca.CaSignPad;
import com.galravo.module_launcher.app.ConfigJsonModel;
import com.galravo.module_signatureAndComment.activity.ThirdPartWebViewShowSignatureAndCommentActivity1;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.core.SignCommentControl;
import com.galravo.module_signatureAndComment.core.SignatureAndCommentInitializationDispatcher;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.testing.App;
import com.galravo.testing.Screen;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Signing's refusals and cancels: on the sign web page, in the sign control, in the BJCA flow without position data. */
@RunWith(RobolectricTestRunner.class)
public class SignCommentErrorsTest {

    /** The dto the recording screen hands to SignCommentControl for the applicant's SIGN phase 5 of order 10001. */
    private static SignatureAndCommentDTO dto(int signatureType, int userRole) {
        // Order 10001, identify number 5 and the signer's details are fixed. Only the signature
        // type (1 sign, 2 copy) and the role vary. The copy test treats role 3 as a non-applicant,
        // and role 2 is the one the other tests accept.
        return new SignatureAndCommentDTO().setOrderRecordId(10001).setIdentifyNumber(5).setUserRole(userRole)
                .setSignatureObject(2).setSignatureType(signatureType).setFullName("赵一").setIdCardNum("110101198001011128")
                .setSignaturePrompt("请在签名框内签署您的姓名").setSignatureRiskPrompt("本人已知晓风险").setSignNum(1);
    }

    /** The sign page as SignCommentControl starts it (its URL built from the dto). */
    private static ThirdPartWebViewShowSignatureAndCommentActivity1 page(SignatureAndCommentDTO dto) {
        // The page's address travels inside the dto, because the dto is the only thing the intent
        // carries to the activity.
        dto.setDestinationUrl("http://127.0.0.1:8080/files/sign.html#/?orderId=10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartWebViewShowSignatureAndCommentActivity1.class)
                .putExtra("SIGNATURE_AND_COMMENT_DTO", dto);
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // WebView and the JavaScript interface it registers exist before a test looks them up.
        return Robolectric.buildActivity(ThirdPartWebViewShowSignatureAndCommentActivity1.class, intent).setup().get();
    }

    /**
     * Returns the newest broadcast, or null when none has been sent. A null result is how the
     * tests show that a refusal reported nothing.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void webPageAsksToSignAgainOnBadDataAndBroadcastsItsCancel() throws Exception {
        ThirdPartWebViewShowSignatureAndCommentActivity1 page = page(dto(1, 2));
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.webView);
        // The SDK WebView wraps an android WebView. That view's shadow holds the object registered
        // under "messageHandlers", which is the object the page's script calls.
        Object js = shadowOf((WebView) x5.getView()).getJavascriptInterface("messageHandlers");
        // the page's script calls window.messageHandlers.onSignatureSuccess with data that is not the signature's JSON
        java.lang.reflect.Method callback = js.getClass().getMethod("onSignatureSuccess", String.class);
        // Reflection reaches the handler method whatever the visibility of its class. The argument
        // stops after the key, so it cannot be parsed as the signature JSON.
        callback.setAccessible(true);
        callback.invoke(js, "{\"base64\":");
        assertEquals("请重新签字", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the page open and sends nothing, so the recording screen is left waiting
        // on its phase.
        assertFalse(page.isFinishing());
        assertNull(lastBroadcast());

        // "x" cancels the signing; the recording screen is told which phase
        Screen.tap(page, R.id.iv_close);
        Intent cancel = lastBroadcast();
        assertEquals("com.galravo.ergolife.action.signature.and.comment.result", cancel.getAction());
        // The cancel carries result type 2 and echoes the dto's identify number 5, which is how
        // the receiver knows which phase was cancelled.
        assertEquals(2, cancel.getIntExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 0));
        assertEquals("签字已取消", cancel.getStringExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT"));
        assertEquals(5, cancel.getIntExtra("IDENTIFY_NUMBER", 0));
        assertTrue(page.isFinishing());

        // back on the copy page (no page history) cancels the copying
        ThirdPartWebViewShowSignatureAndCommentActivity1 copy = page(dto(2, 2));
        // Type 2 opens the copy page. Because its WebView has no history, back ends the activity
        // and sends the copy-cancel message instead of navigating.
        copy.onBackPressed();
        assertEquals("抄录风险提示语已取消", lastBroadcast().getStringExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT"));
        assertTrue(copy.isFinishing());
    }

    @Test
    public void copyingByANonApplicantIsAConfigurationError() {
        ThirdPartWebViewShowSignatureAndCommentActivity1 screen = page(dto(1, 2));
        // The page only serves as an Activity to host the control. Taking its own start off the
        // queue first means the later null check sees only what startSignComment starts.
        shadowOf(screen).getNextStartedActivity();
        // Copying (type 2) requested for role 3 is rejected up front with a configuration-error
        // dialog, and no screen is started.
        new SignCommentControl(screen, false).startSignComment(dto(2, 3));
        assertEquals("话术配置错误，请重新配置。", Screen.dialogText());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void bjcaSigningWithoutThePositionOfTheRoleStops() {
        // Installs the preset whose signing runs on the CA pad, so that sign() takes that path.
        App.useConfig(new ConfigJsonModel().getAVIVACOFCOGlobalConfig());
        SignatureAndCommentDTO dto = dto(1, 2).setBusinessId("DD202401001").setChannel("AG").setEncryptionMode("RSA").setSystemSource("2");
        // the position data has the applicant's entry but no signing position in it
        dto.setGetSignPositionBean(new Gson().fromJson("{\"businessId\":\"DD202401001\",\"appnt\":{}}", GetSignPositionBean.class));
        // Because the applicant's entry has no position, sign() stops with a toast: the pad is
        // never shown and no result is broadcast.
        new SignatureAndCommentInitializationDispatcher(RuntimeEnvironment.getApplication(), 11, 21).sign(dto);
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());
        assertFalse(CaSignPad.isShowing());
        assertNull(lastBroadcast());
    }
}
