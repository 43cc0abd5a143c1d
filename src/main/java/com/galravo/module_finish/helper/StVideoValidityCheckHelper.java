/*
 * Checks whether a local video file really plays by playing its last seconds, muted, in a 1x1
 * StVideoView attached to the activity's content root. check reports onStart and rejects a missing
 * file; otherwise it attaches the view and loads the file. Once prepared, a duration over two
 * hours or not above zero is invalid; otherwise playback starts near the end and a watchdog timer
 * is armed. Completion reports valid, watchdog expiry reports invalid, and player errors reload
 * the file after a one-second delay until the retry limit is passed. One timer field is shared by
 * the watchdog and the retry delay, so starting one replaces the other.
 */
package com.galravo.module_finish.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.galravo.base.helper.StBaseHelper;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.IStBaseListener;
import com.galravo.base.view.StVideoView;
import com.galravo.module_finish.listener.IStVideoValidityCheckListener;

import java.io.File;

public class StVideoValidityCheckHelper extends StBaseHelper {
  private static final int MAX_RETRY_COUNT = 5;
  private StVideoView videoView;
  private File videoFile;
  private IStVideoValidityCheckListener mStVideoValidityCheckListener;
  /**
   * Counts load attempts starting at 1. retry gives up once the count exceeds MAX_RETRY_COUNT, so
   * the first load can be followed by five retries, and the sixth error reports invalid.
   */
  private int curRetryCount = 1;
  private long videoDuration;
  private static final int MAX_PLAY_TIME = 5 * 1000;
  /**
   * Holds whichever timer is running, the watchdog or the one-second retry delay, so stopXsTimer
   * cancels either one.
   */
  private StTimerHelper mTimerHelperOfXs;
  //2小时
  private static final long MAX_TIME_OFFSET = 2 * 60 * 60 * 1000;

  private StVideoValidityCheckHelper(Activity activity) {
    super(activity);
  }

  public static StVideoValidityCheckHelper config(Activity activity) {
    return new StVideoValidityCheckHelper(activity);
  }

  public StVideoValidityCheckHelper addListener(IStVideoValidityCheckListener listener) {
    mStVideoValidityCheckListener = listener;
    return this;
  }

  public void check(File file) {
    if (null != mStVideoValidityCheckListener) {
      mStVideoValidityCheckListener.onStart();
    }

    if (null == file || !file.isFile()) {
      if (null != mStVideoValidityCheckListener) {
        mStVideoValidityCheckListener.onVideoInvalid();
      }
    } else {
      addVideoView();
      videoFile = file;
      loadVideo();
    }
  }

  private void addVideoView() {
    videoView = new StVideoView(context);
    // A 1x1 size lets the view host playback while taking almost no room on screen.
    videoView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
    // If the context is not an Activity, the view is never attached to any layout.
    if (context instanceof Activity) {
      ViewGroup rootView = ((Activity) context).findViewById(android.R.id.content);
      rootView.addView(videoView);
    }
  }

  private void loadVideo() {
    // The listeners are registered again on every call, and each retry calls this again on the
    // same view.
    videoView.setVideoPath(videoFile.getAbsolutePath());
    videoView.setOnPreparedListener(mp -> {
      int duration = mp.getDuration();  //	当前媒体文件的播放时长
      // The duration is in milliseconds and is compared against 7,200,000 ms.
      if (duration > MAX_TIME_OFFSET) {
        //当前文件的时长大于最大时长
        if (null != mStVideoValidityCheckListener) {
          mStVideoValidityCheckListener.onVideoInvalid();
          removeVideoView();
        }
        return;
      }

      if (duration > 0) {

        mp.setVolume(0f, 0f);  //静音
        //进度调整完之后，会自动调用start播放视频哦
        mp.setOnSeekCompleteListener(mp1 -> videoView.start());

        // Only the last five seconds are played. A 60,000 ms video seeks to 55,000, while a 3,000
        // ms clip starts at 0.
        int playTime = duration > MAX_PLAY_TIME ? duration - MAX_PLAY_TIME : 0;
        videoView.seekTo(playTime);

        // 60,000 ms gives (60,000 - 55,000) / 1000 = 5, plus 6, for an 11 s watchdog. A 3,000 ms
        // clip gives 3 + 6 = 9 s.
        int time = (duration - playTime) / 1000;
        time += 6; //延迟容错
        startXsTimer(time);
      } else {
        //当前文件的时长不大于0，失败
        if (null != mStVideoValidityCheckListener) {
          mStVideoValidityCheckListener.onVideoInvalid();
          removeVideoView();
        }
      }
    });
    videoView.setOnErrorListener((mp, what, extra) -> {
      // Returning true marks the error as handled, so MediaPlayer does not also call the
      // completion listener and report the file as valid.
      retry();
      return true;
    });
    videoView.setOnCompletionListener(mp -> {
      if (null != mStVideoValidityCheckListener) {
        mStVideoValidityCheckListener.onVideoValid();
        removeVideoView();
      }
    });
  }

  private void releaseVideoView() {
    videoView.stopPlayback();
    videoView.suspend();
  }

  private void removeVideoView() {
    // The watchdog is cancelled first so that it cannot report invalid after a result has already
    // been delivered.
    stopXsTimer();
    releaseVideoView();
    if (context instanceof Activity) {
      ViewGroup rootView = ((Activity) context).findViewById(android.R.id.content);
      rootView.removeView(videoView);
    }
  }

  private void retry() {
    if (curRetryCount > MAX_RETRY_COUNT) {
      if (null != mStVideoValidityCheckListener) {
        mStVideoValidityCheckListener.onVideoInvalid();
        removeVideoView();
      }
    } else {
      curRetryCount++;
      // Stops the failed attempt's watchdog so that it does not report invalid while the reload is
      // pending.
      stopXsTimer();
      start1sTimer();
    }
  }

  private void start1sTimer() {
    mTimerHelperOfXs = StTimerHelper.config(context).setMaxTime(1).addListener(new StTimerHelper.IStTimerListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onProgress(int progress) {

      }

      @Override
      public void onCompletion() {
        // Reloads the same file into the same view once the one-second delay has ended.
        loadVideo();
      }
    });
    mTimerHelperOfXs.start();
  }

  private void startXsTimer(int maxTime) {
    mTimerHelperOfXs = StTimerHelper.config(context).setMaxTime(maxTime).addListener(new StTimerHelper.IStTimerListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onCompletion() {
        // Expiry means completion did not arrive within the allowed seconds after preparation.
        if (null != mStVideoValidityCheckListener) {
          mStVideoValidityCheckListener.onVideoInvalid();
          removeVideoView();
        }
      }
    });
    mTimerHelperOfXs.start();
  }

  private void stopXsTimer() {
    if (null != mTimerHelperOfXs) {
      mTimerHelperOfXs.cancel();
    }
  }

  public StVideoValidityCheckHelper setVideoDuration(long duration) {
    this.videoDuration = duration;
    return this;
  }
}
