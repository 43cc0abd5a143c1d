/*
 * Tests the batch upload dialog built on a plain activity: one row per order in the SparseArray, a
 * re-upload tap that hands the row's own UploadInfo to the listener, and a back-to-app button
 * whose visibility the constructor's flag sets.
 */
package com.galravo.module_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.module_base.entity.UploadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The batch upload dialog: one row per order, re-upload of a failed row, and the back-to-app button. */
@RunWith(RobolectricTestRunner.class)
public class StBatchOrderUploadDialogTest {

    @Test
    public void listsOrdersAndOffersTheBackButtonWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SparseArray<UploadInfo> infos = new SparseArray<>();
        infos.put(1, new UploadInfo().setOrderRecordId(1).setCustomerName("赵一")
                .setUploadStatus(UploadInfo.UPLOAD_STATUS_FAILURE).setErrorMessage("网络异常"));
        UploadInfo[] retried = new UploadInfo[1];
        // The second argument decides whether the back button is shown, true here and false in the
        // last assertion.
        StBatchOrderUploadDialog dialog = new StBatchOrderUploadDialog(activity, true)
                .setItemClickListener(info -> retried[0] = info)
                .setUploadInfo(infos);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // With no window driving layout, the RecyclerView is measured and laid out by hand so it
        // creates its row views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        // A failed row shows "上传失败：" followed by the error message.
        assertEquals("上传失败：网络异常", ((TextView) row.findViewById(R.id.tv_uploadStatus)).getText().toString());
        row.findViewById(R.id.tv_reUpload).performClick();
        assertSame(infos.get(1), retried[0]);

        View back = dialog.findViewById(R.id.btn_back_to_app);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Nothing can answer the launch here, so the button ends in its failure toast.
        assertEquals("启动失败，未找到指定页面", ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, new StBatchOrderUploadDialog(activity, false)
                .findViewById(R.id.btn_back_to_app).getVisibility());
    }
}
