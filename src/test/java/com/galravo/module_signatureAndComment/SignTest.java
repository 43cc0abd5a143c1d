/*
 * Drives the signature upload and signed-document helpers against a stub backend started for each
 * test, with a token for agent01 and the upload helper's held signatures cleared. upload and
 * signConfirm turn the helpers' asynchronous listener callbacks into return values: a callback
 * fills a one-element array and Backend.await polls until it is set. Tests then read order 10002
 * in the server state.
 */
package com.galravo.module_signatureAndComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.SignConfirmHelper;
import com.galravo.module_signatureAndComment.helper.UploadSignsHelper;
import com.galravo.module_signatureAndComment.listener.ISignConfirmListener;
import com.galravo.module_signatureAndComment.listener.ISunlifeSignAndCommentsListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** Remote signatures collected and uploaded at once (UploadSignsHelper), then the signed document (SignConfirmHelper). */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Fresh directory per test, deleted by JUnit; the signed PDF is downloaded here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        // Issued by the running server's own state so requests authenticate; the retry test swaps
        // in an unknown token.
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
        // as the choose-situation screen does before a room
        UploadSignsHelper.config(context).reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Draws two joined 4 px black strokes on a transparent 300x120 canvas and returns the PNG as
     * standard Base64, so the helper gets a decodable image.
     */
    private static String signatureBase64() throws Exception {
        BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(4));
        g.drawLine(20, 90, 120, 30);
        g.drawLine(120, 30, 260, 80);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The applicant's signature phase of order 10002 that takes signNum signatures. */
    private static SignatureAndCommentDTO dto(int signatureType, int signNum) {
        // Tests vary only signatureType and signNum: 1 then 2 with signNum 2 make one
        // two-signature phase, and 1 with signNum 1 fills a phase alone.
        return new SignatureAndCommentDTO().setOrderRecordId(10002).setUserRole(2).setSignatureObject(2)
                .setSignatureType(signatureType).setFullName("钱二").setIdCardNum("110101197502022226").setSignNum(signNum);
    }

    /** "phase", "success" or "failure <code>" */
    private String upload(String base64, SignatureAndCommentDTO dto, boolean isRetry) {
        // An array slot, since the anonymous listener can't assign an enclosing local; it stays
        // null until a result callback runs.
        String[] out = {null};
        UploadSignsHelper.config(context).addListener(new ISunlifeSignAndCommentsListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UploadSignAndCommentDataResult result) {
                out[0] = "success";
            }

            @Override
            public void onLittlePhaseFinish() {
                // Fired when the signature is held because the phase needs more of them.
                out[0] = "phase";
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = "failure " + code;
            }
        }).uploadSignAndComment(base64, dto, isRetry);
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    private List<?> signatures() {
        return server.state().orders.get(10002L).signatures;
    }

    @Test
    public void signaturesAreKeptUntilThePhaseCountThenSentTogether() throws Exception {
        String image = signatureBase64();
        assertEquals("phase", upload(image, dto(1, 2), false));
        // The first of two signatures stays with the helper, so the server has none yet.
        assertEquals(0, signatures().size());
        assertEquals("success", upload(image, dto(2, 2), false));
        // The second completes the phase and both arrive in one go, taking the count from 0 to 2.
        assertEquals(2, signatures().size());
    }

    @Test
    public void aFailedUploadIsRetriedWithTheSameSignaturesOnly() throws Exception {
        // With an unknown token the first upload fails with the asserted code 2909.
        SharedPreferenceUtil.getInstance(context).setToken("stale");
        String image = signatureBase64();
        assertEquals("failure 2909", upload(image, dto(1, 1), false));
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
        assertEquals("success", upload(image, dto(1, 1), true));
        // One stored signature shows the retry resent the single failed signature without adding a
        // copy.
        assertEquals(1, signatures().size());
    }

    /** [downloadUrl, title, total] or [failure code] */
    private Object[] signConfirm() {
        Object[][] out = {null};
        SignConfirmHelper.config(context).addListener(new ISignConfirmListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String url, String title, int total) {
                out[0] = new Object[]{url, title, total};
            }

            @Override
            public void onLoginTimeout() {
                // Reported as 2909, a boxed Long like onFailure's code, so callers read r[0] the
                // same way.
                out[0] = new Object[]{2909L};
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = new Object[]{code};
            }
        }).getSignatureFile(10002, "DD202401002", "L1001", 2);
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void signConfirmGivesTheSignedPdf() throws Exception {
        // One signature with signNum 1 fills the phase and uploads at once; without it signConfirm
        // fails, as the last test shows.
        upload(signatureBase64(), dto(1, 1), false);
        Object[] r = signConfirm();
        assertEquals("signConfirm_DD202401002_L1001_2.pdf", r[1]);
        ServerState.OrderDocument signed = server.state().orders.get(10002L).signedDocument;
        assertNotNull(signed);

        File pdf = new File(tmp.getRoot(), (String) r[1]);
        assertTrue(new HttpUtils(context).downloadFile(pdf, (String) r[0], null));
        // A PDF file starts with the ASCII bytes %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "US-ASCII"));
    }

    @Test
    public void signConfirmBeforeAnySignatureFails() {
        // r[0] is a boxed Long, compared here with the 1301L literal.
        assertEquals(1301L, signConfirm()[0]);
    }
}
