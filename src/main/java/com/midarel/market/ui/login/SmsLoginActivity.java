/*
 * Phone-number and SMS-code login screen, parallel to LoginActivity. The get-code button checks
 * the number and calls sendValidCode, which starts a CountDownTimeUtil on that button and asks
 * LoginManager for a code; the timer is cancelled if that request fails or errors. The login
 * button runs goLogin, which checks the number and code and, on success, saves the number, opens
 * MsWebViewActivity with the session id and finishes. Watchers keep the login button enabled only
 * while both fields are non-blank; a double back press within two seconds exits, and onDestroy
 * cancels the timer.
 */
package com.midarel.market.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.midarel.base.application.BaseApplication;
import com.midarel.market.admin.databinding.MainActivityLoginByMobileBinding;
import com.midarel.market.listener.OnMultiClickListener;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.model.UserInfo;
import com.midarel.market.ui.base.BaseViewBindingActivity;
import com.midarel.market.ui.ms.MsWebViewActivity;
import com.midarel.market.util.CommonUtils;
import com.midarel.market.util.CountDownTimeUtil;
import com.midarel.market.util.ToastUtil;
import com.midarel.util.common.StringUtil;
import com.midarel.util.shareprefs.SharedPrefsUtil;

public class SmsLoginActivity extends BaseViewBindingActivity<MainActivityLoginByMobileBinding> {

    @Override
    public void initData() {
    }

    @Override
    public void initBaseUI() {
        // The timer is built on the get-code view before anything else, because the listeners
        // below and sendValidCode use timeUtil. When the countdown ends, the number is written
        // back unchanged, which fires nameWatcher and recomputes the clear icon and the button
        // state.
        timeUtil = new CountDownTimeUtil(binding.tvGetValidCode);
        timeUtil.setFinishListener(new CountDownTimeUtil.FinishListener() {
            @Override
            public void onFinish() {
                binding.etName.setText(binding.etName.getText().toString());
            }
        });

        // Registered before the saved number is set, so the prefill updates the clear icon and the
        // button.
        binding.etName.addTextChangedListener(nameWatcher);
        binding.etName.setText(SharedPrefsUtil.getValue(context, "userMobile", ""));
        binding.etValidCode.addTextChangedListener(validCodeWatcher);
        binding.imgNameDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.imgNameDel.setVisibility(View.GONE);
                binding.etName.setText("");
            }
        });
        binding.tvGetValidCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The blank and format checks both run before sendValidCode.
                // CommonUtils.checkMobile decides what counts as a valid number.
                if (StringUtil.isBlank(binding.etName.getText().toString())) {
                    Toast.makeText(context, "请输入手机号～", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils.checkMobile(binding.etName.getText().toString())) {
                    ToastUtil.showToast("手机号位数不正确，请输入正确的手机号～");
                    return;
                }
                sendValidCode();
            }
        });

        binding.tvGoLoginByPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpTo(context, LoginActivity.class);
            }
        });
        binding.btnLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                goLogin();
            }
        });
        checkBtnEnable();
    }

    /**
     * Checks run in order: blank number, number format, blank code. The first failure shows a
     * toast, and no request is sent.
     */
    private void goLogin() {
        String mobile = binding.etName.getText().toString();
        String validCode = binding.etValidCode.getText().toString();
        if (StringUtil.isBlank(mobile)) {
            ToastUtil.showToast("请输入手机号～");
            return;
        }
        if(!CommonUtils.checkMobile(mobile)){
            ToastUtil.showToast("手机号位数不正确，请输入正确的手机号～");
            return;
        }
        if (StringUtil.isBlank(validCode)) {
            ToastUtil.showToast("请输入验证码～");
            return;
        }
        LoginManager.getInstance().loginByMobile(context, mobile, validCode, new ServerResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user info changes nothing. Otherwise the number is saved under
                // userMobile, the key initBaseUI prefills from, and the session id is passed as
                // token with the page url before this screen finishes.
                if (userInfo != null) {
                    SharedPrefsUtil.putValue(context, "userMobile", mobile);
                    Bundle bundle = new Bundle();
                    bundle.putString("token", userInfo.getSessionId());
                    bundle.putString("url", "https://ms.example/manage/pages/index/index");
                    CommonUtils.jumpTo(context, MsWebViewActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public void onFailed(String statusCode, String errorString) {
                Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The countdown starts before the request is sent. onFailed and onError cancel it, while
     * success leaves it running and shows a toast.
     */
    private void sendValidCode() {
        String mobile = binding.etName.getText().toString().trim();
        if (CommonUtils.isNotBlank(mobile)) {
            timeUtil.runTimer();
            LoginManager.getInstance().sendSmsCode(context, mobile, new ServerResponseListener<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showToast("验证码已发送，请注意查收~");
                }

                @Override
                public void onFailed(String statusCode, String errorString) {
                    timeUtil.cancel();
                    ToastUtil.showToast(errorString);
                }

                @Override
                public void onError() {
                    timeUtil.cancel();
                }
            });
        } else {
            // Reached only if the trimmed number is blank.
            Toast.makeText(context, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created in initBaseUI and released in onDestroy.
     */
    private CountDownTimeUtil timeUtil;

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isBlank(s.toString())) {
                binding.imgNameDel.setVisibility(View.GONE);
            } else {
                binding.imgNameDel.setVisibility(View.VISIBLE);
            }
            checkBtnEnable();
        }
    };

    private TextWatcher validCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // The code field has no clear icon, so this watcher only recomputes the button.
        @Override
        public void afterTextChanged(Editable s) {
            checkBtnEnable();
        }
    };

    /**
     * Only non-blankness is checked here; format checks wait for goLogin.
     */
    private void checkBtnEnable() {
        String userName = binding.etName.getText().toString();
        String validCode = binding.etValidCode.getText().toString();
        binding.btnLogin.setEnabled(StringUtil.isNotBlank(userName) && StringUtil.isNotBlank(validCode));
    }

    private long exitTime = 0;//退出app控制变量

    //退出程序时窗口
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same two-second double-press exit as LoginActivity. A press 1500 ms after the one that
        // showed the toast finishes the activity and calls BaseApplication.exit, while a press
        // 2500 ms after it shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                BaseApplication.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initBaseUI assigned the timer. Cancelling ends
        // the countdown along with the activity.
        if (timeUtil != null) {
            timeUtil.cancel();
            timeUtil = null;
        }
    }
}
