/*
 * Validates a recorded video file in two stages, playback and then frame content. check attaches a
 * 1x1 StVideoView to the activity's content root and loads the file. On prepare it rejects
 * durations above 130 minutes or not above zero; otherwise it plays the last three seconds muted
 * under a watchdog timer, and player errors reload the file after a one-second delay up to five
 * times. On completion the view is removed and checkVideoBlack samples two frames on a pool
 * thread, then reports back on the UI thread: failure if the frames could not be read, invalid if
 * both are black, valid otherwise. Each invalid outcome carries a reason text, and the context
 * must be an Activity.
 */
package com.galravo.module_finish.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.IStBaseListener;
import com.galravo.base.log.CLog;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.base.view.StVideoView;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_finish.listener.IVideoInspectionListener;

import java.io.File;

/**
 * 视频检验工具，检测视频是否有效
 */
public class VideoInspectionHelper extends BaseHelper {
  private static final int MAX_RETRY_COUNT = 5;
  private static final int MAX_PLAY_TIME = 3 * 1000;
  /**
   * 130 × 60 × 1000 = 7,800,000 ms.
   */
  private static final long MAX_TIME_OFFSET = 130 * 60 * 1000; //130分钟
  private StVideoView videoView;
  private File videoFile;
  /**
   * Starts at 1. Errors seen at counts 1 to 5 retry, and the sixth error reports invalid.
   */
  private int curRetryCount = 1;
  /**
   * One field is shared by the watchdog and the retry delay, so stopXsTimer cancels whichever is
   * current.
   */
  private StTimerHelper mTimerHelperOfXs;
  private IVideoInspectionListener mVideoValidityCheckListener;

  private VideoInspectionHelper(Activity activity) {
    super(activity);
  }

  public static VideoInspectionHelper config(Activity activity) {
    return new VideoInspectionHelper(activity);
  }

  public VideoInspectionHelper addListener(IVideoInspectionListener listener) {
    mVideoValidityCheckListener = listener;
    return this;
  }

  public void check(File file) {
    if (null != mVideoValidityCheckListener) {
      mVideoValidityCheckListener.onStart();
    }

    if (null == file || !file.isFile()) {
      if (null != mVideoValidityCheckListener) {
        mVideoValidityCheckListener.onVideoInvalid("\u6587\u4ef6\u4e0d\u5b58\u5728");
      }
    } else {
      addVideoView();
      videoFile = file;
      loadVideo();
    }
  }

  private void addVideoView() {
    videoView = new StVideoView(context);
    videoView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
    if (context instanceof Activity) {
      ViewGroup rootView = ((Activity) context).findViewById(android.R.id.content);
      rootView.addView(videoView);
    } else {
      // A non-Activity context fails here, before any playback begins.
      throw new IllegalArgumentException("\u5165\u53c2\u53ea\u63a5\u6536Activity, \u800c\u975eContext");
    }
  }

  private void checkVideoBlack() {
    // Frames are decoded on a pool thread, and the verdict is posted back to the UI thread for the
    // listener.
    StThreadPoolUtil.getInstance().execute(() -> {
      boolean checked = true;
      boolean black = false;
      try {
        black = fetchBitmapFromVideoAndCheckBlack();
      } catch (Throwable throwable) {
        CLog.e("\u89c6\u9891\u53d6\u5e27\u5931\u8d25: " + throwable);
        // Any throwable from extraction, including checked ones rethrown through sneakyThrow,
        // becomes an onFailure result rather than an invalid verdict.
        checked = false;
      }
      final boolean isBlack = black;
      final boolean isChecked = checked;
      if (context instanceof Activity) {
        ((Activity) context).runOnUiThread(() -> {
          if (null != mVideoValidityCheckListener) {
            if (!isChecked) {
              mVideoValidityCheckListener.onFailure(ERROR_CODE_REQUEST_FAILED, "\u89c6\u9891\u53d6\u5e27\u5931\u8d25");
            } else if (isBlack) {
              mVideoValidityCheckListener.onVideoInvalid("\u89c6\u9891\u5185\u5bb9\u9ed1\u5c4f\u65e0\u6548");
            } else {
              mVideoValidityCheckListener.onVideoValid();
            }
          }
        });
      } else {
        throw new IllegalArgumentException("\u5165\u53c2\u53ea\u63a5\u6536Activity, \u800c\u975eContext");
      }
    });
  }

  private void loadVideo() {
    videoView.setVideoPath(videoFile.getAbsolutePath());
    videoView.setOnPreparedListener(mp -> {
      // 当前媒体文件的播放时长
      int duration = mp.getDuration();
      // The duration is in milliseconds and is compared against MAX_TIME_OFFSET.
      if (duration > MAX_TIME_OFFSET) {
        //当前文件的时长大于最大时长
        if (null != mVideoValidityCheckListener) {
          mVideoValidityCheckListener.onVideoInvalid("\u5f55\u5236\u65f6\u95f4\u8d85\u8fc7\u6700\u5927\u65f6\u957f");
          removeVideoView();
        }
        return;
      }

      if (duration > 0) {
        mp.setVolume(0f, 0f);  //静音
        //进度调整完之后，会自动调用start播放视频哦
        mp.setOnSeekCompleteListener(mp1 -> videoView.start());

        // Only the last three seconds are played. 90,000 ms seeks to 87,000, while a 2,000 ms clip
        // starts at 0.
        int playTime = duration > MAX_PLAY_TIME ? duration - MAX_PLAY_TIME : 0;
        videoView.seekTo(playTime);

        // 90,000 ms gives 3 + 2 + 5 = 10 s for the watchdog. A 2,000 ms clip gives 2 + 7 = 9 s.
        int time = (duration - playTime) / 1000;
        time += 2; //加上容错时间
        time += 5;
        startXsTimer(time);
      } else {
        //当前文件的时长不大于0，失败
        if (null != mVideoValidityCheckListener) {
          mVideoValidityCheckListener.onVideoInvalid("\u5f55\u5236\u65f6\u957f\u4e3a0");
          removeVideoView();
        }
      }
    });
    videoView.setOnErrorListener((mp, what, extra) -> {
      // Returning true marks the error as handled, so the completion listener is not also invoked.
      retry();
      return true;
    });
    videoView.setOnCompletionListener(mp -> {
      if (null != mVideoValidityCheckListener) {
        // Removing the view first also cancels the watchdog, so it cannot report invalid while the
        // frame check is still running.
        removeVideoView();
        checkVideoBlack();
      }
    });
  }

  private void releaseVideoView() {
    videoView.stopPlayback();
    videoView.suspend();
  }

  private void removeVideoView() {
    stopXsTimer();
    releaseVideoView();
    if (context instanceof Activity) {
      ViewGroup rootView = ((Activity) context).findViewById(android.R.id.content);
      rootView.removeView(videoView);
    }
  }

  private void retry() {
    if (curRetryCount > MAX_RETRY_COUNT) {
      if (null != mVideoValidityCheckListener) {
        mVideoValidityCheckListener.onVideoInvalid("\u8d85\u8fc7\u6700\u5927\u91cd\u8bd5\u6b21\u6570");
        removeVideoView();
      }
    } else {
      curRetryCount++;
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
        // Reloads the same file after the one-second delay, which registers fresh listeners.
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
        if (null != mVideoValidityCheckListener) {
          mVideoValidityCheckListener.onVideoInvalid("\u89c6\u9891\u65e0\u6cd5\u6709\u6548\u64ad\u653e");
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

  /**
   * 从视频中随机取两帧，检查是否都为黑屏
   *
   * @return true： 两帧都是黑屏， 否则不是
   */
  private boolean fetchBitmapFromVideoAndCheckBlack() {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      // The duration metadata is in milliseconds. A null or non-numeric value makes parseInt
      // throw, which reaches the catch below.
      retriever.setDataSource(videoFile.getAbsolutePath());
      String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      int durationInt = Integer.parseInt(duration);

      boolean blackResult = true, blackResult5P = true;
      int diffTime = 0;
      int start = 0, end = 0;
      // Two samples are taken. The first is drawn from [2, duration - 1) ms.
      for (int i = 0; i < 2; i++) {
        if (i == 0) {
          start = 2;
          end = durationInt - 1;
        } else {
          // 剩余时长大于上次取图时间时，第二次在上次取图时间之后取图
          int remainTime = durationInt - diffTime;
          if (remainTime > diffTime) {
            start = diffTime;
            end = durationInt;
          }
        }

        // Math.random() lies in [0, 1), so the pick is at least start and below end.
        diffTime = (int) (start + Math.random() * (end - start));
        // Milliseconds times 1000 gives the microseconds that getFrameAtTime expects.
        Bitmap frame = retriever.getFrameAtTime(diffTime * 1000L);
        CLog.e("\u53d6\u56fe \u7b2c " + diffTime + "\u79d2");

        // Shrinking before the pixel reads turns, for example, a 1920x1080 frame into 240x135.
        Bitmap bitmap = Bitmap.createScaledBitmap(frame, frame.getWidth() / 8, frame.getHeight() / 8, false);//缩小为原图的1/8
        frame.recycle();//回收原始帧

        // Once one frame is not black, isBlackBitmap is skipped and the result stays false. The
        // method returns true only if both frames are black.
        if (blackResult && isBlackBitmap(bitmap)) {
          blackResult5P = true;
        } else {
          blackResult5P = false;
        }

        if (blackResult) {
          blackResult = blackResult5P;
        }
      }
      return blackResult;
    } catch (Throwable throwable) {
      // Rethrows the original throwable unchanged, so checkVideoBlack sees the real cause.
      throw sneakyThrow(throwable);
    } finally {
      // The retriever is released on both the normal and the exception path.
      releaseRetriever(retriever);//释放资源
    }
  }

  private static void releaseRetriever(MediaMetadataRetriever retriever) {
    try {
      // Errors from release are swallowed so that they cannot replace the result or the original
      // exception.
      retriever.release();
    } catch (Throwable ignored) {
    }
  }

  /**
   * 检查是否为黑屏图片，取四角附近和中心共5个点，全部为黑色即为黑屏
   *
   * @param bitmap 待检查的图片
   * @return true：黑屏
   */
  public boolean isBlackBitmap(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int widthCenter = width / 2;
    int heightCenter = height / 2;

    // Five points are sampled: near the four corners, one pixel in from the left and top edges,
    // and at the centre.
    int color_left_top = bitmap.getPixel(1, 1);
    int color_right_top = bitmap.getPixel(width - 1, 1);
    int color_center = bitmap.getPixel(widthCenter, heightCenter);
    int color_left_down = bitmap.getPixel(1, height - 1);
    int color_right_down = bitmap.getPixel(width - 1, height - 1);

    int[] pixels = new int[]{color_left_top, color_right_top, color_center, color_left_down, color_right_down};
    int count = 0;
    for (int pixel : pixels) {
      // Alpha is dropped and an opaque color is rebuilt, so only exact RGB (0,0,0) counts whatever
      // its transparency. A pixel such as (1,1,1) does not count as black.
      int red = (0xff0000 & pixel) >> 16;
      int green = (0xff00 & pixel) >> 8;
      int blue = (0xff & pixel);
      int colorVal = Color.rgb(red, green, blue);
      if (colorVal == Color.BLACK) {
        count++;
      }
    }

    // All five sampled points must be black for the frame to count as black.
    return count == 5;
  }

  // 原样抛出异常，不需要声明受检异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
