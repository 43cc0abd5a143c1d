package com.galravo.module_videoRecordBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_videoRecordBase.helper.AiOrderInsuranceClauseMp3DownloadHelper;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseMp3DownloadListener;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

/** The order's spoken-clause audio as one zip (order/tts/v3), written to the given file. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceClauseMp3DownloadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String download(long orderRecordId, File file) {
        StringBuilder out = new StringBuilder();
        AiOrderInsuranceClauseMp3DownloadHelper.config(RuntimeEnvironment.getApplication())
                .addListener(new IAiOrderInsuranceClauseMp3DownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onCompletion() {
                        out.append("done");
                    }

                    @Override
                    public void onFailure(long code, String msg) {
                        out.append("failed");
                    }
                }).downloadAiOrderInsuranceClauseMp3(orderRecordId, System.currentTimeMillis(), 0, file);
        Backend.await(() -> out.length() > 0);
        return out.toString();
    }

    @Test
    public void downloadsTheClauseAudioZip() throws Exception {
        StubServer server = Backend.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
            File zip = new File(tmp.getRoot(), "tts.zip");
            assertEquals("done", download(10001, zip));
            try (ZipFile entries = new ZipFile(zip)) {
                assertTrue(entries.getEntry("p1_1_0.mp3") != null);
            }
            assertEquals("failed", download(99999, new File(tmp.getRoot(), "none.zip")));
        } finally {
            server.stop();
        }
    }
}
