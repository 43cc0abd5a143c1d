/*
 * Shows a multichannel login form with these fields: a channel chosen from a picker, an
 * organization code, an agent code row shown only for "经代", a user code and a password. Each field
 * has an icon that switches between off and on as the field empties or fills. loadData restores
 * all five values from preferences. When auto-login is on and the required values are present, it
 * hides the form and submits. loginAfterVerifyUsrAndPwd validates the fields in a fixed order,
 * maps the channel label to a code and passes everything to the ILoginEventListener. initView must
 * run before the other methods, because they use the views it finds.
 */
package com.galravo.module_login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.galravo.app.R;
import com.galravo.base.fragment.LazyLoadFragment;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.util.event.StMsgEvent;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_login.listener.ILoginEventListener;
import com.galravo.stpickerview.view.OptionsPickerView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多渠道登入的基本功能
 *
 */
public class MultichannelLoginFragment extends LazyLoadFragment {
    private ImageView iv_channel;
    private ImageView iv_organization_code;
    private ImageView iv_channel_code;
    private ImageView iv_user_code;
    private ImageView iv_password;

    private TextView tv_channel;
    private EditText et_organization_code;
    private EditText et_channel_code;
    private EditText et_user_code;
    private EditText et_password;
    private Button btn_login;
    private CheckBox cb_savePwd;

    /**
     * Holds the agent code field; visible only while the channel is "经代".
     */
    private ConstraintLayout ll_channel_code;

    private NestedScrollView scrollView;

    /**
     * Holds the most recent picker so that the next showPicker call can dismiss it first.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    private boolean isSupportAutomaticLogIn;//实现自动登陆功能，前提是传过来登陆的句柄
    private ILoginEventListener iLoginEventListener;

    /**
     * Holds the last values read, from preferences in refreshUsrAndPwd or from the fields at
     * login; each of those calls overwrites them.
     */
    private String userCode;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mulit_login;
    }

    @Override
    public void initView(Bundle bundle) {
        scrollView = (NestedScrollView) findView(com.galravo.ai.R.id.scrollView);
        iv_channel = (ImageView) findView(R.id.iv_channel);
        iv_organization_code = (ImageView) findView(R.id.iv_organization_code);
        iv_channel_code = (ImageView) findView(R.id.iv_channel_code);
        iv_user_code = (ImageView) findView(R.id.iv_user_code);
        iv_password = (ImageView) findView(R.id.iv_password);
        tv_channel = (TextView) findView(R.id.tv_channel);
        et_organization_code = (EditText) findView(R.id.et_organization_code);
        et_channel_code = (EditText) findView(R.id.et_channel_code);
        et_user_code = (EditText) findView(R.id.et_user_code);
        et_password = (EditText) findView(R.id.et_password);
        btn_login = (Button) findView(R.id.btn_login);
        cb_savePwd = (CheckBox) findView(R.id.cb_savePwd);
        ll_channel_code = (ConstraintLayout) findView(R.id.ll_channel_code);
    }

    @Override
    public void loadData() {
        //支持自动登录且登录信息都不为空时，实现自动登陆
        refreshUsrAndPwd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StMsgEvent stMsgEvent) {
        // 2001：重新显示登录界面
        if (stMsgEvent.getType() == 2001) {
            if (scrollView != null)
                scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void setListener() {
        // Each field gets its own watcher, which switches on the field's id. A field added here
        // without a matching case keeps its icon unchanged.
        setLoginEditTextWatcher(et_channel_code);
        setLoginEditTextWatcher(et_organization_code);
        setLoginEditTextWatcher(et_user_code);
        setLoginEditTextWatcher(et_password);

        btn_login.setOnClickListener(mOnNonDoubleClickListener);
        // The channel is chosen by tapping this text, which opens the picker.
        tv_channel.setOnClickListener(mOnNonDoubleClickListener);

        // This dedicated watcher drives iv_channel. It fires when either the picker or
        // refreshUsrAndPwd sets the channel text.
        tv_channel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The value is trimmed and its inner spaces are removed before the length check,
                // so "" and "  " give the off icon and "个代" gives the on icon.
                boolean isEmpty = s.toString().trim().replace(" ", "").length() <= 0;
                iv_channel.setImageDrawable(ResourcesCompat.getDrawable(getResources(), isEmpty
                        ? R.drawable.ic_login_channel_off
                        : R.drawable.ic_login_channel_on, null));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Only the login button and the channel text are registered here; any other id falls through
     * and does nothing.
     */
    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_login) {
                loginAfterVerifyUsrAndPwd();
            } else if (i == R.id.tv_channel) {
                showPicker();
            }
        }
    };

    private void setLoginEditTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same emptiness rule as the channel watcher; for example, " 12 " counts
                // as non-empty.
                boolean isEmpty = s.toString().trim().replace(" ", "").length() <= 0;
                // The switch uses the id of the field this watcher was created for, so one method
                // serves all four fields.
                switch (editText.getId()) {
                    case R.id.et_channel_code:
                        iv_channel_code.setImageDrawable(ResourcesCompat.getDrawable(getResources(), isEmpty
                                ? R.drawable.ic_login_channel_code_off
                                : R.drawable.ic_login_channel_code_on, null));
                        break;
                    case R.id.et_organization_code:
                        iv_organization_code.setImageDrawable(ResourcesCompat.getDrawable(getResources(), isEmpty
                                ? R.drawable.ic_login_organization_off
                                : R.drawable.ic_login_organization_on, null));
                        break;
                    case R.id.et_password:
                        iv_password.setImageDrawable(ResourcesCompat.getDrawable(getResources(), isEmpty
                                ? R.drawable.ic_login_password_off
                                : R.drawable.ic_login_password_on, null));
                        break;
                    case R.id.et_user_code:
                        iv_user_code.setImageDrawable(ResourcesCompat.getDrawable(getResources(), isEmpty
                                ? R.drawable.ic_login_work_number_off
                                : R.drawable.ic_login_work_number_on, null));
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Maps picker labels to the codes sent at login: "个代" to AG, "银保" to BK_BOSS, "经代" to AB and
     * "WSM" to WSM. Any other label, such as a stored value outside the picker list, yields an
     * empty string.
     */
    private String getEncodedChannelNumber(String channel) {
        switch (channel) {
            case "个代":
                return "AG";
            case "银保":
                return "BK_BOSS";
            case "经代":
                return "AB";
            case "WSM":
                return "WSM";
        }
        return "";
    }

    /**
     * 用户名或密码检测通过后，进行登入
     */
    private void loginAfterVerifyUsrAndPwd() {
        // All inputs are trimmed before they are checked and sent.
        userCode = et_user_code.getText().toString().trim();
        password = et_password.getText().toString().trim();
        String agentCode = et_channel_code.getText().toString().trim();
        String organizationCode = et_organization_code.getText().toString().trim();
        String channel = tv_channel.getText().toString().trim();

        // Checks run in this order: channel, organization code, agent code, user code, password.
        // They stop at the first failure, show the form again in case an auto-login hid it, and
        // show a toast.
        if (TextUtils.isEmpty(channel)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "渠道不能为空");
            return;
        }

        if (TextUtils.isEmpty(organizationCode)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "机构代码不能为空");
            return;

        } else if (organizationCode.length() != 3){
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "机构代码为3位字符");
            return;
        }

        // The agent code is required only for "经代". For other channels, whatever the field holds
        // is still passed on unchanged.
        if (channel.equals("经代") && TextUtils.isEmpty(agentCode)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "经代代码不能为空");
            return;
        }

        if (TextUtils.isEmpty(userCode)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "密码不能为空");
            return;
        }

        if(null != iLoginEventListener) {
            // Example: channel "银保" gives channel_number BK_BOSS, which is sent along with the raw
            // label.
            String channel_number = getEncodedChannelNumber(channel);
            iLoginEventListener.toLogin(userCode, password, channel, channel_number, organizationCode, agentCode, cb_savePwd.isChecked());
        }
    }

    private void refreshUsrAndPwd() {
        if (null != iLoginEventListener) {
            iLoginEventListener.passwordExpired();
        }

        // Nothing here sets the icons directly; they update through the watchers from setListener,
        // and only if those are attached before these setText calls.
        password = SharedPreferenceUtil.getInstance(mContext).getPwd();
        userCode = SharedPreferenceUtil.getInstance(mContext).getUsr();
        et_user_code.setText(userCode);
        et_password.setText(password);
        // This only ever checks the box; it never clears it.
        if (userCode.length() > 0 && password.length() > 0) {
            cb_savePwd.setChecked(true);
        }

        // Each value has its own preference key and defaults to an empty string.
        String channel = SharedPreferenceUtil.getInstance(mContext).getString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME", "");
        String organizationCode = SharedPreferenceUtil.getInstance(mContext).getString("ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE", "");
        String agentCode = SharedPreferenceUtil.getInstance(mContext).getString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_CODE", "");

        tv_channel.setText(channel);
        et_organization_code.setText(organizationCode);
        et_channel_code.setText(agentCode);
        // Shows the agent row for the restored channel by the same rule the picker uses on
        // selection.
        setChannelCodeLayoutVisibility("经代".equals(channel) ? View.VISIBLE : View.GONE);

        // The agent code is not part of this check. A "经代" channel with an empty agent code still
        // attempts login, and validation stops it with a toast and shows the form again.
        if (isSupportAutomaticLogIn && password.length() > 0 && userCode.length() > 0 && channel.length() > 0 && organizationCode.length() > 0) {
            scrollView.setVisibility(View.INVISIBLE);
            loginAfterVerifyUsrAndPwd();
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check means a layout without this row is simply left alone.
     */
    private void setChannelCodeLayoutVisibility(int visibility) {
        if (ll_channel_code != null) {
            ll_channel_code.setVisibility(visibility);
        }
    }

    /**
     * 是否支持一進來就登錄的機制
     *
     * @param supportAutomaticLogIn 开启标记
     */
    public void setSupportAutomaticLogIn(boolean supportAutomaticLogIn) {
        isSupportAutomaticLogIn = supportAutomaticLogIn;
    }

    /**
     * 設置回調句柄
     *
     * @param iLoginEventListener 登录事件监听器
     */
    public void setiLoginEventListener(ILoginEventListener iLoginEventListener) {
        this.iLoginEventListener = iLoginEventListener;
    }

    private void showPicker() {
        // Dismissing the previous picker keeps at most one of this fragment's pickers on screen.
        if (null != mOptionsPickerView)
            mOptionsPickerView.dismiss();

        // The list order fixes which index the callback receives: options1 of 1 selects "经代".
        final List<String> items = Arrays.asList("个代", "经代", "银保", "WSM");
        // On selection, the agent code is cleared, so switching channels never keeps an old code.
        // The agent row is shown only for "经代".
        mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, option2, options3, v) -> {
            tv_channel.setText(items.get(options1));
            et_channel_code.setText("");
            setChannelCodeLayoutVisibility("经代".equals(items.get(options1)) ? View.VISIBLE : View.GONE);

        });
        mOptionsPickerView.setPicker(items);
        mOptionsPickerView.show();
    }

}
