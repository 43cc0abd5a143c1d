/*
 * Checks two helpers against a stub backend started per test with an agent01 token: the
 * phase-content query for an order the server refuses, and the file-list download when one file
 * fails. queryPhases and downloadAll wait with Backend.await on a done flag set by any final
 * callback and return what the callbacks captured, so a failure surfaces as data rather than an
 * exception.
 */
package com.galravo.module_videoRecordBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.AiOrderFileInfo;
import com.galravo.module_base.entity.Video;
import com.galravo.module_base.helper.StFileListDownloadHelper;
import com.galravo.module_base.listener.IStFileListDownloadListener;
import com.galravo.module_videoRecordBase.helper.AiOrderInsuranceClauseQueryHelper;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseQueryListener;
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

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The local recording's refused phase-content query and the file-list download stopping at a failure, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** [video, failure code, failure message] of the screen's phase-content query. */
    private Object[] queryPhases(long orderRecordId) {
        // Slots for video, failure code and message; unused slots stay null, which the refusal
        // test checks for the video.
        Object[] out = new Object[3];
        // A separate flag, because a login timeout ends the wait without filling any slot.
        boolean[] done = {false};
        AiOrderInsuranceClauseQueryHelper.config(context).addListener(new IAiOrderInsuranceClauseQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Video video) {
                out[0] = video;
                done[0] = true;
            }

            @Override
            public void onLoginTimeout() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                out[1] = code;
                out[2] = msg;
                done[0] = true;
            }
        }).queryAiOrderInsuranceClause(orderRecordId, System.currentTimeMillis());
        Backend.await(() -> done[0]);
        return out;
    }

    /** Downloads the list the way the screens do; returns the failure message or null on success. */
    private String downloadAll(List<AiOrderFileInfo> files) {
        // Only onFailure fills this, so null means the whole list downloaded.
        String[] failure = {null};
        boolean[] done = {false};
        StFileListDownloadHelper.config(context).addListener(new IStFileListDownloadListener() {
            @Override
            public void onStart() {
            }

            // Progress is ignored; only the final outcome matters here.
            @Override
            public void onProgress(int currentIndex, int fileTotal) {
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                failure[0] = msg;
                done[0] = true;
            }
        }).download(files);
        Backend.await(() -> done[0]);
        return failure[0];
    }

    @Test
    public void phaseContentOfAnOrderAwaitingAuditIsRefusedWithTheServerMessage() {
        // Order 10004 is one the server refuses: no video, code 1103 and the server's message
        // passed through unchanged.
        Object[] r = queryPhases(10004);
        assertEquals(null, r[0]);
        assertEquals(1103L, r[1]);
        assertEquals("订单当前状态不可录制", r[2]);
    }

    @Test
    public void fileListDownloadStopsAtTheFirstFailure() {
        // Neither file exists before the download, so their existence afterwards shows which
        // downloads ran.
        File missing = new File(tmp.getRoot(), "missing");
        File after = new File(tmp.getRoot(), "after");
        // The first link names a path the server has no file for, the second a real resource.
        String failure = downloadAll(Arrays.asList(
                new AiOrderFileInfo().setFile(missing).setDownloadLink(server.baseUrl() + "files/no-such-file"),
                new AiOrderFileInfo().setFile(after).setDownloadLink(server.baseUrl() + "files/resource.zip")));
        // The failure message reaches the listener as the helper reports it.
        assertEquals("文件下载失败,请重试", failure);
        // The second file was never written, showing the download stopped at the first failure
        // instead of going on.
        assertFalse(after.exists());
    }
}
