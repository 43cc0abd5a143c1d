/*
 * Holds the per-sentence timing list of one audio segment. The list starts out empty rather than
 * null, so a bean whose setter is never called iterates as empty.
 */
package com.galravo.module_videoRecordBase.ktv.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段话术音频的逐句时间信息（tts 返回的 sentences）
 */
public class SentenceBean {
    private List<SentenceData> sentences = new ArrayList<>();

    public List<SentenceData> getSentences() {
        return sentences;
    }

    public void setSentences(List<SentenceData> sentences) {
        // This replaces the list reference rather than copying it; passing null makes getSentences
        // return null.
        this.sentences = sentences;
    }

    /**
     * 一句话：开始、结束时间（毫秒）与文字
     */
    public static class SentenceData {
        private final String begin_time;
        private final String end_time;
        private final String text;

        /**
         * All three values are fixed here; there are no setters.
         */
        public SentenceData(String begin_time, String end_time, String text) {
            this.begin_time = begin_time;
            this.end_time = end_time;
            this.text = text;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getText() {
            return text;
        }
    }
}
