/*
 * An abstract base for recording screens that also acts as a RecordActivityResponseService. It
 * declares each recording step as abstract for subclasses to supply, including screenshots, phase
 * views, message-id tracking, keep-alive, screen-record permission and the current video index.
 */
package com.galravo.module_remote.activity;

import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_remote.service.RecordActivityResponseService;

import java.util.Set;

public abstract class RecordBaseActivity extends StBaseActivity implements RecordActivityResponseService {
    public abstract void hideBoardContainerView();

    public abstract void recordScreenShot(String operateType);

    public abstract void hideAllLittlePhaseView();

    public abstract void allBigPhaseCompleted();

    public abstract void setCurrentUserId();

    public abstract void putMsgIntoMsgMap(String messageId, Set<String> userNameSet);

    public abstract boolean isMsgMapContainsKey(String messageId);

    public abstract void keepAgentAlive();

    public abstract void prepareCompletedBeforeRecord();

    public abstract void askScreenRecordPermission();

    public abstract long getVideoIndex();
}
