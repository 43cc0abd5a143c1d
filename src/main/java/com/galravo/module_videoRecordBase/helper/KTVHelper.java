/*
 * Highlights a TextView's text sentence by sentence in step with audio timing, scrolling it up
 * once the highlight passes a fixed line, like karaoke lyrics. The constructor turns each
 * sentence's begin and end times into an Mp3Bean holding its duration. start() posts AUDIO_START,
 * which reads the view's text and resets the scroll state. Each NEXT_SECTION colours the text up
 * to the current sentence's end, may schedule a SCROLL_ANIMATOR, and re-posts itself after that
 * sentence's duration. All state sits in fields shared by the three messages, which are handled on
 * the main looper.
 */
package com.galravo.module_videoRecordBase.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravo.module_videoRecordBase.ktv.bean.Mp3Bean;
import com.galravo.module_videoRecordBase.ktv.bean.SentenceBean;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 同步播放文字，支持KTV效果
 * </pre>
 */
public class KTVHelper {

    /**
     * Message codes used only inside sectionHandler; they only need to be distinct from each
     * other.
     */
    private static final int AUDIO_START = 10;
    private static final int NEXT_SECTION = 11;
    private static final int SCROLL_ANIMATOR = 22;

    /**
     * Bound to the main looper, so view changes and every shared field are touched from one thread
     * only.
     */
    private Handler sectionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUDIO_START:
                    showContentTextView.setVisibility(View.VISIBLE);
                    // The text to highlight is whatever the TextView shows at start time, so it
                    // must be set before start(); sentence texts are searched for within it.
                    allContent = showContentTextView.getText().toString();
                    allSpannable = new SpannableString(allContent);
                    hasTransferY = 0;
                    needTransferY = 0;
                    showContentTextView.setTranslationY(0);
                    // The scroll threshold is the bottom of the second line: a line height of 40
                    // px gives showLineY 80, so scrolling begins once the highlight goes below two
                    // lines.
                    showLineY = showContentTextView.getLineHeight() * 2;

                    sectionHandler.sendEmptyMessage(NEXT_SECTION);
                    break;
                // 播放下一段
                case NEXT_SECTION:
                    // Drops any scroll still waiting from the previous sentence, so it cannot fire
                    // after needTransferY has been recomputed below.
                    sectionHandler.removeMessages(SCROLL_ANIMATOR);
                    // mp3Position is reset only in initData, so a second start() resets the scroll
                    // and then stops here straight away.
                    if (mp3Position >= mp3Beans.size()) {
                        sectionHandler.removeCallbacksAndMessages(null);
                        return;
                    }
                    // previousBottom is measured at the old endIndex and currentBottom at the new
                    // one. The search starts at the old endIndex, so repeated phrases are matched
                    // in order. For text "ab,cd", sentence "ab" and endIndex 0, the new value is
                    // 0+2+1 = 3, which also takes in the following comma. A sentence that is not
                    // found gives -1+length+1, which is just its own length.
                    Mp3Bean mp3Bean = mp3Beans.get(mp3Position);
                    // 获取当前播放内容
                    currentContent = mp3Beans.get(mp3Position).getText();
                    // 获取当前字符串起始位置距离TextView顶部的高度
                    int previousBottom = getTextViewSelectionBottomY(showContentTextView, endIndex);
                    // 当前内容截止的位置
                    endIndex = allContent.indexOf(currentContent, endIndex) +
                            currentContent.length() + 1;// 确定结束坐标
                    // For 10 characters with a last sentence ending at index 9, 9+1+1 = 11 is cut
                    // back to 10, keeping setSpan and getLineForOffset in range.
                    if (endIndex >= allContent.length()) {// 如果一直累积增长，则可能大于文字长度
                        endIndex = allContent.length();// 所以，大于文字长度时，让它始终等于文字长度
                    }
                    // 获取当前字符串截止位置距离TextView顶部的高度
                    int currentBottom = getTextViewSelectionBottomY(showContentTextView, endIndex);
                    if (allSpannable != null) {
                        // Each sentence adds a new opaque white span starting at 0, so every
                        // sentence read so far stays highlighted.
                        allSpannable.setSpan(new ForegroundColorSpan(0xffffffff), 0, endIndex,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        showContentTextView.setText(allSpannable);
                    }
                    // <editor-fold desc="判断当前字符串内容是否要进行滑动">
                    if (hasTransferY + currentBottom > showLineY) {
                        // 这里代表当前字符串属于跨行字符串
                        if (hasTransferY + previousBottom < showLineY &&
                                hasTransferY + currentBottom > showLineY) {
                            // Example: showLineY 80, hasTransferY 0, previousBottom 40,
                            // currentBottom 120, duration 2000. The sentence spans 80 px, of which
                            // 80-40-0 = 40 lie on the upper line, so progress is 0.5. The scroll
                            // then waits 1000 ms and moves -40 px over the remaining 1000 ms.
                            float textLineCurrentLength = currentBottom - previousBottom;// 字符串所占行长度
                            int textLineOldLength = showLineY - previousBottom -
                                    hasTransferY;// 这一段字符串在上一行的长度
                            float progress = (float) textLineOldLength / textLineCurrentLength;
                            // 计算上一行内容与当前字符串所占的比例,时间consume
                            long finalDuration = (long) (progress *
                                    Long.parseLong(mp3Bean.getDuration()));
                            // 剩余时间去执行动画
                            transferDuration = Long.parseLong(mp3Bean.getDuration()) -
                                    finalDuration;
                            // 需要移动的距离
                            needTransferY = showLineY - currentBottom - hasTransferY;
                            // The scroll starts only after the share of the duration that belongs
                            // to the part of the sentence above the line.
                            sectionHandler.sendEmptyMessageDelayed(SCROLL_ANIMATOR,
                                    finalDuration);
                        } else if (previousBottom + hasTransferY > showLineY &&
                                hasTransferY + currentBottom > showLineY) {
                            // 这里代表当前字符串完全是插入Y轴以下的，是一行全新的字符串。且无缝拼接
                            // 剩余时间去执行动画
                            transferDuration = Long.parseLong(mp3Bean.getDuration());
                            // 需要移动的距离
                            needTransferY = showLineY - currentBottom - hasTransferY;
                            // A sentence lying wholly below the line scrolls at once over its full
                            // duration. When previousBottom + hasTransferY equals showLineY
                            // exactly, neither branch runs and no scroll is queued.
                            sectionHandler.sendEmptyMessageDelayed(SCROLL_ANIMATOR,0);
                        }
                    }
                    // </editor-fold>
                    sectionHandler.sendEmptyMessageDelayed(NEXT_SECTION, Long.parseLong(
                            mp3Beans.get(mp3Position).getDuration()));
                    // Incremented after both delays are scheduled, so the next NEXT_SECTION reads
                    // the following sentence.
                    mp3Position++;
                    break;
                case SCROLL_ANIMATOR:
                    if (animator != null) {
                        // Only one animator runs at a time. The new one starts from hasTransferY,
                        // which already includes any earlier scroll, even one cancelled here.
                        animator.cancel();
                    }
                    animator = ObjectAnimator.ofFloat(showContentTextView, "translationY",
                            hasTransferY, hasTransferY + needTransferY);
                    animator.setDuration(transferDuration);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // hasTransferY is updated when the scroll begins rather than when it
                            // ends, so the next NEXT_SECTION measures against the target position
                            // even mid-animation.
                            hasTransferY += needTransferY;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    animator.start();
                    break;
            }
        }
    };
    private ObjectAnimator animator;
    private String currentContent;
    private String allContent;
    private Spannable allSpannable;
    private SentenceBean sentenceBean;
    private TextView showContentTextView;
    private ArrayList<Mp3Bean> mp3Beans;
    private int mp3Position;
    /**
     * 结束的下标
     */
    private int endIndex = 0;

    /**
     * Offset from the view top, set in AUDIO_START, that the highlighted text is scrolled to stay
     * above.
     */
    private int showLineY;

    /**
     * Scroll duration in milliseconds, written by NEXT_SECTION and read by the SCROLL_ANIMATOR
     * that follows.
     */
    private long transferDuration;

    /**
     * hasTransferY is the total translationY applied so far. It starts at 0 and only grows more
     * negative, because needTransferY is negative in both scroll branches.
     */
    private int hasTransferY;
    private int needTransferY;

    /**
     * The timing list is built right away, while the TextView's text is read later, at start().
     */
    public KTVHelper(TextView showContentTextView, SentenceBean sentenceBean) {
        this.showContentTextView = showContentTextView;
        this.sentenceBean = sentenceBean;
        initData();
    }

    /**
     * 获取指定字符串的某个点距离TextView顶部的距离
     *
     * @param textView 指定的文本控件
     * @param selection 指定字符串的某个点
     */
    private int getTextViewSelectionBottomY(TextView textView, int selection) {
        // getLayout() returns null until the TextView has been laid out. The returned bottom is in
        // layout coordinates, which ignore translationY, so callers add hasTransferY themselves.
        Layout layout = textView.getLayout();
        Rect bound = new Rect();
        int line = layout.getLineForOffset(selection);
        layout.getLineBounds(line, bound);
        return bound.bottom;
    }

    private void initData() {
        mp3Beans = new ArrayList<>();
        mp3Position = 0;
        endIndex = 0;
        allContent = "";
        currentContent = "";
        for (int i = 0; i < sentenceBean.getSentences().size(); i++) {
            SentenceBean.SentenceData sentenceData = sentenceBean.getSentences().get(i);
            // Durations are end minus begin, parsed as integers: begin "1200" and end "3500" give
            // "2300", which is later read back with Long.parseLong as a handler delay in
            // milliseconds.
            int duration = Integer.parseInt(sentenceData.getEnd_time()) -
                    Integer.parseInt(sentenceData.getBegin_time());
            mp3Beans.add(new Mp3Bean(duration + "", sentenceData.getBegin_time(),
                    sentenceData.getEnd_time(), sentenceData.getText()));
        }
    }

    /**
     * 销毁Handler，防止内存泄漏
     */
    public void destroy() {
        if (sectionHandler != null) {
            // Clearing the callbacks stops every pending sentence and scroll. Because the handler
            // is then set to null, start() must not be called after destroy().
            sectionHandler.removeCallbacksAndMessages(null);
            sectionHandler = null;
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    public void start() {
        // The TextView must already hold its text and have been laid out; AUDIO_START then runs on
        // the main looper.
        sectionHandler.sendEmptyMessage(AUDIO_START);
    }
}
