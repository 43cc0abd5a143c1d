/*
 * Controls which of seven fragments fills R.id.record_fragment_container_root during a recording
 * session. Each fragment field stays null until its show method first runs, which creates the
 * fragment with recordManager and adds it; later calls re-run its initEvent and show the same
 * instance. Every show builds one transaction that also hides all other created fragments and
 * commits once, so only the chosen fragment is left visible after a switch. The remaining methods
 * forward phase-specific events to one fragment and do nothing while that fragment has not been
 * created.
 */
package com.galravo.module_remote.extension;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galravo.app.R;
import com.galravo.module_remote.fragment.AskFragment;
import com.galravo.module_remote.fragment.CardShowFragment;
import com.galravo.module_remote.fragment.CommonFragment;
import com.galravo.module_remote.fragment.FacePairFragment;
import com.galravo.module_remote.fragment.FileShowFragment;
import com.galravo.module_remote.fragment.SignConfirmFragment;
import com.galravo.module_remote.fragment.StateFragment;

/**
 * 视图切换管理器
 * 
 * 职责：
 * 1. Fragment 视图的切换和显示/隐藏
 * 2. 各个子 Fragment 的状态管理
 */
public class ViewSwitchManager {

    /**
     * Supplies the fragment manager for every transaction and is passed into each fragment created
     * here.
     */
    private final RecordManager recordManager;

    // Fragments
    private AskFragment askFragment;
    private CardShowFragment cardShowFragment;
    private CommonFragment commonFragment;
    private FacePairFragment facePairFragment;
    private FileShowFragment fileShowFragment;
    private SignConfirmFragment signConfirmFragment;
    private StateFragment stateFragment;

    public ViewSwitchManager(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    /**
     * 显示提问界面
     */
    public void showAskFragment() {
        // On first call the fragment is added without an initEvent call from here, while a reused
        // one gets initEvent before being shown; the other show methods follow the same pattern.
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != askFragment) {
            askFragment.initEvent();
            fragmentTransaction.show(askFragment);
        } else {
            askFragment = new AskFragment(recordManager);
            fragmentTransaction.add(R.id.record_fragment_container_root, askFragment);
        }
        // Hiding goes into the same transaction as the add or show, so the switch is applied in
        // one commit; e.g. with the card and state fragments already created, this hides those two
        // and shows the ask fragment.
        hideAllFragment(askFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 显示卡证展示界面
     */
    public void showCardShowFragment() {
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != cardShowFragment) {
            cardShowFragment.initEvent();
            fragmentTransaction.show(cardShowFragment);
        } else {
            cardShowFragment = new CardShowFragment(recordManager);
            fragmentTransaction.add(R.id.record_fragment_container_root, cardShowFragment);
        }
        hideAllFragment(cardShowFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 显示通用界面
     */
    public void showCommonFragment() {
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != commonFragment) {
            commonFragment.initEvent();
            fragmentTransaction.show(commonFragment);
        } else {
            commonFragment = new CommonFragment(recordManager);
            fragmentTransaction.add(R.id.record_fragment_container_root, commonFragment);
        }
        hideAllFragment(commonFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 显示人证比对界面
     */
    public void showFacePairFragment() {
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != facePairFragment) {
            facePairFragment.initEvent();
            fragmentTransaction.show(facePairFragment);
        } else {
            facePairFragment = new FacePairFragment(recordManager);
            fragmentTransaction.add(R.id.record_fragment_container_root, facePairFragment);
        }
        hideAllFragment(facePairFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 显示文件展示界面
     */
    public void showFileShowFragment() {
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != fileShowFragment) {
            fileShowFragment.initEvent();
            fragmentTransaction.show(fileShowFragment);
        } else {
            fileShowFragment = new FileShowFragment(recordManager);
            fragmentTransaction.add(R.id.record_fragment_container_root, fileShowFragment);
        }
        hideAllFragment(fileShowFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 显示签名确认界面
     */
    public void showSignConfirmFragment() {
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != signConfirmFragment) {
            signConfirmFragment.initEvent();
            fragmentTransaction.show(signConfirmFragment);
        } else {
            signConfirmFragment = new SignConfirmFragment(recordManager);
            fragmentTransaction.add(R.id.record_fragment_container_root, signConfirmFragment);
        }
        hideAllFragment(signConfirmFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 显示陈述界面
     */
    public void showStateFragment(boolean shouldRecord) {
        // shouldRecord reaches the state fragment through its constructor on first show and
        // through initEvent(shouldRecord) on every later show, so each call applies the value
        // passed this time.
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != stateFragment) {
            stateFragment.initEvent(shouldRecord);
            fragmentTransaction.show(stateFragment);
        } else {
            stateFragment = new StateFragment(recordManager, shouldRecord);
            fragmentTransaction.add(R.id.record_fragment_container_root, stateFragment);
        }
        hideAllFragment(stateFragment, fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有 Fragment
     */
    public void hideAllFragment() {
        // Uses its own transaction and commits it, unlike the private overload, so every created
        // fragment ends up hidden and none is shown; the fields stay set, so the next show reuses
        // the instance.
        FragmentTransaction fragmentTransaction = recordManager.getSupportFragmentManager().beginTransaction();
        if (null != askFragment) {
            fragmentTransaction.hide(askFragment);
        }
        if (null != cardShowFragment) {
            fragmentTransaction.hide(cardShowFragment);
        }
        if (null != commonFragment) {
            fragmentTransaction.hide(commonFragment);
        }
        if (null != facePairFragment) {
            // Face pair views are hidden through hideAllViews before the fragment itself is
            // hidden.
            facePairFragment.hideAllViews();
            fragmentTransaction.hide(facePairFragment);
        }
        if (null != fileShowFragment) {
            fragmentTransaction.hide(fileShowFragment);
        }
        if (null != signConfirmFragment) {
            fragmentTransaction.hide(signConfirmFragment);
        }
        if (null != stateFragment) {
            fragmentTransaction.hide(stateFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏除指定 Fragment 外的所有 Fragment
     */
    private void hideAllFragment(Fragment aimFragment, FragmentTransaction fragmentTransaction) {
        // Adds hide operations to the caller's transaction without committing, so the caller must
        // commit; the target is skipped by reference comparison, and null fields are skipped
        // because that fragment was never created.
        if (null != askFragment && askFragment != aimFragment) {
            fragmentTransaction.hide(askFragment);
        }
        if (null != cardShowFragment && cardShowFragment != aimFragment) {
            fragmentTransaction.hide(cardShowFragment);
        }
        if (null != commonFragment && commonFragment != aimFragment) {
            fragmentTransaction.hide(commonFragment);
        }
        if (null != facePairFragment && facePairFragment != aimFragment) {
            // Switching to another fragment only hides the face pair fragment; unlike the public
            // hideAllFragment, it does not call hideAllViews first.
            fragmentTransaction.hide(facePairFragment);
        }
        if (null != fileShowFragment && fileShowFragment != aimFragment) {
            fragmentTransaction.hide(fileShowFragment);
        }
        if (null != signConfirmFragment && signConfirmFragment != aimFragment) {
            fragmentTransaction.hide(signConfirmFragment);
        }
        if (null != stateFragment && stateFragment != aimFragment) {
            fragmentTransaction.hide(stateFragment);
        }
    }

    /**
     * 卡证模式：验证成功后的识别框展示
     */
    public void cardShowRecognitionBoxWhenPassed() {
        // These card forwarders do nothing until showCardShowFragment has created the fragment, so
        // a result that arrives earlier has no effect.
        if (null != cardShowFragment) {
            cardShowFragment.cardShowRecognitionBoxWhenPassed();
        }
    }

    /**
     * 卡证模式：验证失败后的识别框展示
     */
    public void cardShowRecognitionBoxWhenRejected() {
        if (null != cardShowFragment) {
            cardShowFragment.cardShowRecognitionBoxWhenRejected();
        }
    }

    /**
     * 文件展示模式：验证成功后的识别框展示
     */
    public void fileShowRecognitionBoxWhenPassed() {
        // Same null guard: file-show results only reach the fragment after showFileShowFragment
        // has run once.
        if (null != fileShowFragment) {
            fileShowFragment.fileShowRecognitionBoxWhenPassed();
        }
    }

    /**
     * 文件展示模式：验证失败后的识别框展示
     */
    public void fileShowRecognitionBoxWhenRejected() {
        if (null != fileShowFragment) {
            fileShowFragment.fileShowRecognitionBoxWhenRejected();
        }
    }

    /**
     * 营业执照图隐藏
     */
    public void hideLicense() {
        // Also goes to the card fragment, so it has no effect before that fragment exists.
        if (null != cardShowFragment) {
            cardShowFragment.hideLicense();
        }
    }

    /**
     * 重启人证比对
     */
    public void restartFacePair() {
        // The face pair forwarders depend on showFacePairFragment having run at least once.
        if (null != facePairFragment) {
            facePairFragment.restartFacePair();
        }
    }

    /**
     * 隐藏人证比对视图
     */
    public void startFacePairAndHideView() {
        if (null != facePairFragment) {
            // Only hides the face pair fragment's views; it starts nothing here and does nothing
            // while the fragment is null.
            facePairFragment.hideAllViews();
        }
    }

    /**
     * 显示提问提示
     */
    public void showAskHint() {
        if (null != askFragment) {
            askFragment.showAskHint();
        }
    }

    /**
     * 显示ASR识别结果（图片展示阶段）
     */
    public void showAsrAnswerInImageShowPhase() {
        if (null != signConfirmFragment) {
            // Reaches only the sign confirm fragment and has no effect before
            // showSignConfirmFragment has run.
            signConfirmFragment.showAsrAnswerInImageShowPhase();
        }
    }

    public void release() {
    }
}
