/*
 * Queues outgoing group messages and resends the message at the head every timer tick until
 * pollMessage removes it. The head is peeked, not removed, so sending never advances the queue by
 * itself. addMsgQueue and the timer callbacks share the queue and msgLoopFree under msgLock. The
 * loop stops and marks itself free once a tick finds the queue empty.
 */
package com.galravo.module_remote.extension;

import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.log.CLog;
import com.galravo.rtc2.utils.MsgFactory;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageManager {

    private final RecordManager recordManager;
    private StTimerHelper msgLooperHelper;
    /**
     * True when no timer is sending; addMsgQueue starts a new loop only while this is set.
     */
    private volatile boolean msgLoopFree = true;
    /**
     * Zero-length array used only as the monitor for msgLock.
     */
    private final byte[] msgLock = new byte[0];
    private final LinkedBlockingQueue<String> msgQueue = new LinkedBlockingQueue<>();

    public MessageManager(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    // 将msg放入消息队列，并开启消息轮询
    public void addMsgQueue(String msg) {
        synchronized (msgLock) {
            // Only the head is checked, so with [A, B] queued, adding B appends a second B, while
            // adding A does nothing.
            if (!msg.equals(msgQueue.peek())) {
                msgQueue.add(msg);
            }
            if (msgLoopFree) {
                // 开启消息轮询
                startLoop();
            }
        }
    }

    public void pollMessage() {
        // Removes the head so the next tick sends the following message; an empty queue returns
        // null and nothing changes.
        msgQueue.poll();
    }

    // 启动轮训发送消息
    public void startLoop() {
        if (msgQueue.isEmpty()) {
            // Marks the loop free so the next addMsgQueue starts it again.
            msgLoopFree = true;
            return;
        }
        // Ticks with a unit of 3000 and a maximum time of Integer.MAX_VALUE; onCompletion is
        // empty, so stopLoop is what ends sending.
        msgLooperHelper = StTimerHelper.config(recordManager.getContext()).setMaxTime(Integer.MAX_VALUE).setUnit(3000L).addListener(new StTimerHelper.IStTimerListener() {
            @Override
            public void onStart() {
                synchronized (msgLock) {
                    msgLoopFree = false;
                }
            }

            @Override
            public void onProgress(int progress) {
                synchronized (msgLock) {
                    // While the record manager is finishing, ticks send nothing and leave the loop
                    // running.
                    if (!recordManager.isFinishing()) {
                        if (msgQueue.isEmpty()) {
                            stopLoop();
                            msgLoopFree = true;
                        } else {
                            // The head is rebuilt with the current little phase identity number on
                            // each tick, so a resend carries the phase that is current now.
                            String msg = MsgFactory.reCreateMsg(recordManager.getCurrentLittlePhaseIdentityNum(), msgQueue.peek());
                            CLog.e("202203111227", "发送msg：" + msg);
                            recordManager.sendGroupMessage(msg);
                            recordManager.AsyncLoggerMsg(msg);
                        }
                    }
                }
            }

            @Override
            public void onCompletion() {
            }
        });
        msgLooperHelper.start();
    }

    // 停止轮训发送消息
    public void stopLoop() {
        if (msgLooperHelper != null) {
            msgLooperHelper.cancel();
        }
    }

    public void release() {
    }
}
