/*
 * Plays back one recorded video of an order. startActivity passes the order id and the video index
 * as long extras, and onCreate reads them back. initDataAfterViews then looks up the local file
 * and starts it in the video view with a standard MediaController. If the file is missing, a
 * dialog is shown instead, and its button closes the page. Playback is paused in onPause and
 * stopped in onDestroy.
 */
package com.galravo.module_videoPlay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.view.StVideoView;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;

import java.io.File;

/**
 * 视频回放：播放订单某次录制的本地视频文件
 */
public class VideoPlayerActivity extends StBaseActivity {
    private long orderRecordId;
    private long videoIndex;
    private StVideoView videoView;

    public static void startActivity(Context context, long orderRecordId, long videoIndex) {
        // The keys and the long types here must match the getLongExtra calls in onCreate,
        // otherwise the values read back as 0.
        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                .putExtra("orderRecordId", orderRecordId)
                .putExtra("videoIndex", videoIndex));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so they are already set if the base class runs
        // its setup hooks from there; an absent extra defaults to 0.
        orderRecordId = getIntent().getLongExtra("orderRecordId", 0);
        videoIndex = getIntent().getLongExtra("videoIndex", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        hideRightIcon();
        setTitleText(getString(R.string.rec_video_player_title));
    }

    @Override
    protected void initViews() {
        findTitleViews();
        videoView = findViewById(R.id.videoView_player);
    }

    @Override
    protected void initDataAfterViews() {
        File videoFile = AiOrderFileManager.getInstance().queryAiOrderVideoFile(usr, String.valueOf(orderRecordId), videoIndex);
        if (videoFile == null) {
            // 本地视频已删除（如上传后清理）时无法回放
            showAlertDialog(getString(R.string.rec_video_file_not_exist), new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    finish();
                }
            });
            // Returning here leaves the video view with no path and no controller.
            return;
        }
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the playback controls over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoFile.getAbsolutePath());
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears the page down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
