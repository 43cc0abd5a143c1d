/*
 * Defers a subclass's data loading until its page is actually shown, whether visibility arrives
 * through a pager's user-visible hint, a show/hide transaction or a resume. onAttach arms
 * pendingLoad and onCreateView inflates the layout and sets viewCreated. Every visibility signal
 * funnels into lazyLoad, which retries until the view exists and then calls tryLoadData, so
 * loadData runs once per attach. The class also keeps two loading dialogs and a weakly held
 * handler that keeps a quickly closed dialog on screen a little longer.
 */
package com.galravo.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravo.base.util.StAppUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.util.event.StEventBusUtils;
import com.galravo.base.widget.dialog.StLoadingDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 懒加载Fragment基础父类
 * 作用:当FragmentPagerAdapter模式FragmentTabHost模式
 * a:Fragment切换 当前页面在获取焦点后才加载数据
 * b:切换到此Fragment所依赖的Activity加载该Fragment后加载数据
 * c:切换到此Fragment所依赖的Fragment加载该Fragment后加载数据
 */
public abstract class LazyLoadFragment extends RxFragment {

    /**
     * Message code that the handler maps to closing mDelayLoadingDialog.
     */
    private static final int DISMISS_DELAY_DIALOG = 0x100;

    private StLoadingDialog mLoadingDialog;
    private StLoadingDialog mDelayLoadingDialog;

    /**
     * Time in milliseconds when mDelayLoadingDialog was last shown. It stays 0 until then, so
     * dismissDelayCloseDialog sees a large elapsed time and closes at once.
     */
    private long startTime;

    /**
     * Set by any setUserVisibleHint call and never cleared; isVisibleToUser then trusts the
     * user-visible hint instead of isVisible.
     */
    private boolean mIsInViewPager;
    private Handler handler = new MyHandler(this);

    /**
     * 是否已经开始加载数据 如果已经开始控制是否触发lazyLoad
     */
    protected boolean loadStarted = false;

    /**
     * 是否渲染完成 如果没有渲染完成前不开放lazyLoad
     */
    protected boolean viewCreated;
    /**
     * Armed in onAttach and cleared just before loadData, so loadData runs once per attach even if
     * visibility changes many times.
     */
    protected boolean pendingLoad;
    /**
     * 通过{@link #findView(int)}查找View 实现类可以直接使用view
     */
    public View parentView;

    //所属Activity的Context
    public Context mContext;

    /**
     * 获取布局文件id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置监听器
     */
    protected abstract void setListener();

    /**
     * 初始化
     */
    protected void onLazyInit() {

    }

    /**
     * 获取对应的逻辑数据
     */
    protected abstract void loadData();

    /**
     * 查找View
     *
     * @param id
     * @param <T> 查找View继承类的泛型
     * @return
     */
    protected <T extends View> T findView(int id) {
        // parentView is set only in onCreateView, so this must not be called before the layout is
        // inflated.
        return parentView.findViewById(id);
    }

    /**
     * 是否注册EventBus
     *
     * @return true时在onCreateView注册 在onDestroyView注销
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 检查单个懒加载
     *
     * @return 当前fragment下如果不是只有一个懒加载为false:如果只有一个懒加载true
     */
    protected boolean isSingleLazyFragment() {
        // Counts the fragments in the same manager that use this lazy loading; none or one counts
        // as single.
        int cnt = 0;
        FragmentManager m = getFragmentManager();
        if (m != null) {
            for (Fragment f : m.getFragments()) {
                if (f instanceof LazyLoadFragment) {
                    cnt++;
                }
            }
        }
        return cnt <= 1;
    }

    /**
     * onLazyInit runs on every call once the view exists, while loadData also needs pendingLoad,
     * so it runs once.
     */
    protected void tryLoadData() {
        if (viewCreated) {
            onLazyInit();
        }
        if (pendingLoad && viewCreated) {
            pendingLoad = false;
            loadData();
        }
    }

    @SuppressLint("CheckResult")
    protected void lazyLoad(boolean needLoad) {
        //如果visible变化发生在view未渲染完成前 等待10ms再重试
        loadStarted = true;
        // loadStarted is set even when needLoad is false, so a hide or an invisible hint that
        // comes before the view exists also keeps onCreateView from loading on its own.
        if (needLoad) {
            if (!viewCreated) {
                // Polls every 10 ms on the main thread until onCreateView sets viewCreated;
                // binding to DESTROY ends the chain if the fragment is destroyed first.
                Observable
                        .just(10)
                        .delay(10, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                lazyLoad(true);
                            }
                        });
            } else {
                tryLoadData();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mContext = (Activity) context;
        //如果在Attach后直接调用lazyload更新默认标示
        pendingLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before inflation and is undone in onDestroyView, keeping the two
        // balanced for each created view.
        if (isEventBusEnabled()) {
            StEventBusUtils.register(this);
        }
        parentView = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        setListener();

        //这里如果是因为viewpager触发那顺序是
        //       1. setUserVisibleHint -> 2. onCreateView -> 3. onViewCreated (view渲染完成前页面展示)
        viewCreated = true;
        //单个Fragment在viewpager中,切换时不会进入这个方法,直接显示
        //这里补充这个判断是因为上面提到的第一种情况,第一种情况下viewcreated为false是无法load数据
        //需要在这里补充一次, hidden/user_visible 两个判断是 还未做selected的时候但已经在屏幕内
        if (isSingleLazyFragment() && !loadStarted && (getUserVisibleHint() || isVisible() || !isHidden())) {
            lazyLoad(true);
        }
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With viewCreated false again, later lazyLoad calls go back to polling. pendingLoad stays
        // false, so a recreated view runs onLazyInit but not loadData until the fragment is
        // attached again.
        viewCreated = false;
        if (isEventBusEnabled()) {
            StEventBusUtils.unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown requests a load; becoming hidden only marks loadStarted.
        lazyLoad(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is loaded for a fragment that is not currently added to an activity.
        if (!isAdded()) {
            return;
        }

        if (isVisibleToUser(this)) {
            lazyLoad(true);
        }
    }

    /**
     * Walks up the parent chain, so the fragment counts as visible only if every ancestor does
     * too. Each level uses its pager hint once it has received one, and otherwise isVisible. Each
     * parent must itself be a LazyLoadFragment, since the cast throws otherwise.
     */
    private boolean isVisibleToUser(LazyLoadFragment fragment) {
        if (fragment == null) {
            return false;
        }

        boolean flag = true;
        if (fragment.getParentFragment() != null) {
            flag = isVisibleToUser((LazyLoadFragment) fragment.getParentFragment());
        }

        if (flag == false) {
            return false;
        } else {
            if (fragment.isInViewPager()) {
                return fragment.getUserVisibleHint();
            } else {
                return fragment.isVisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any call marks the fragment as paged for isVisibleToUser before the load request is
        // passed on.
        mIsInViewPager = true;
        lazyLoad(isVisibleToUser);
    }

    public boolean isInViewPager() {
        return mIsInViewPager;
    }

    /**
     * 显示Dialog
     *
     * @param content
     */
    public void showLoadingDialog(String content) {
        // The dialog is created once from the current activity and reused; new content only takes
        // effect when the dialog is not already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = StAppUtil.getLoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setLoadingContent(content);
            mLoadingDialog.show();
        }
    }


    /**
     * 关闭Dialog
     */
    public void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            StAppUtil.closeDialog(getActivity(), mLoadingDialog);
        }
    }


    /**
     * @param content A toast message to be displayed to the user.
     */
    public void showToast(String content) {
        // Null or empty messages are dropped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(content)) {
            StToastUtil.showShort(content);
        }

    }

    /**
     * @param resId The resource id of the string resource to use. Can be formatted text.
     */
    public void showToast(int resId) {
        StToastUtil.showShort(resId);
    }

    /**
     * Follows the same reuse rule as showLoadingDialog, but with a separate dialog, and it records
     * the show time for dismissDelayCloseDialog.
     */
    public void showDelayCloseDialog(String content) {
        if (mDelayLoadingDialog == null) {
            mDelayLoadingDialog = StAppUtil.getLoadingDialog(getActivity());
        }
        if (!mDelayLoadingDialog.isShowing()) {
            mDelayLoadingDialog.setLoadingContent(content);
            mDelayLoadingDialog.show();

            startTime = System.currentTimeMillis();
        }
    }

    public void dismissDelayCloseDialog() {
        // A dialog shown less than a second ago closes 300 ms from now: shown 400 ms ago, it
        // closes about 700 ms after appearing. A dialog shown 1500 ms ago closes on the handler's
        // next pass.
        if (System.currentTimeMillis() - startTime < 1000) {
            handler.sendEmptyMessageDelayed(DISMISS_DELAY_DIALOG, 300);
        } else {
            handler.sendEmptyMessage(DISMISS_DELAY_DIALOG);
        }
    }

    private void dismissDelayLoadingDialog() {
        if (mDelayLoadingDialog != null) {
            StAppUtil.closeDialog(getActivity(), mDelayLoadingDialog);
        }
    }

    /**
     * Holds the fragment weakly, so pending delayed messages do not keep it reachable; messages
     * arriving after it is collected are ignored.
     */
    private static class MyHandler extends Handler {

        WeakReference<LazyLoadFragment> fragmentRef;

        public MyHandler(LazyLoadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null) {
                LazyLoadFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    switch (msg.what) {
                        case DISMISS_DELAY_DIALOG:
                            fragment.dismissDelayLoadingDialog();
                            break;
                    }
                }
            }

        }
    }

}
