/*
 * Wraps a note label and a "read" button. One tap disables the button and notifies the listener,
 * and the button stays disabled until resetIsReadyButton is called. changeShowStatus shows or
 * hides both views together.
 */
package com.galravo.module_base.util;

import android.widget.Button;
import android.widget.TextView;

/**
 * “已阅读”提示与按钮：点击按钮后按钮不可再点，直到 resetIsReadyButton()
 */
public class AlreadyReadManager {
    private final TextView tvNote;
    private final Button btnRead;
    private OnReadClickListener onReadClickListener;

    public AlreadyReadManager(TextView tvNote, Button btnRead) {
        this.tvNote = tvNote;
        this.btnRead = btnRead;
        btnRead.setOnClickListener(v -> {
            // The button is disabled before the listener runs, so repeated taps cannot fire the
            // callback twice.
            btnRead.setEnabled(false);
            // A tap with no listener set still disables the button.
            if (onReadClickListener != null) {
                onReadClickListener.onReadClick();
            }
        });
    }

    public void setOnReadClickListener(OnReadClickListener listener) {
        this.onReadClickListener = listener;
    }

    public void setReadBtnText(String text) {
        btnRead.setText(text);
    }

    public void resetIsReadyButton() {
        btnRead.setEnabled(true);
    }

    /**
     * @param visibility View.VISIBLE / View.GONE
     */
    public void changeShowStatus(int visibility) {
        // The note and the button always share one visibility.
        tvNote.setVisibility(visibility);
        btnRead.setVisibility(visibility);
    }

    public interface OnReadClickListener {
        void onReadClick();
    }
}
