/*
 * Username-and-password login screen. initBaseUI wires two TextWatchers that toggle each field's
 * clear icon and keep the login button enabled only while both fields are non-blank. The button
 * runs goLogin, which checks the fields again and calls LoginManager.login. On a non-null user it
 * saves the username for prefilling, opens MsWebViewActivity with the session id as token, and
 * finishes. A back press within two seconds of the one that showed the exit toast closes the app.
 */
package com.midarel.market.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.midarel.base.application.BaseApplication;
import com.midarel.market.admin.databinding.MainActivityLoginBinding;
import com.midarel.market.listener.OnMultiClickListener;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.model.UserInfo;
import com.midarel.market.ui.base.BaseViewBindingActivity;
import com.midarel.market.ui.ms.MsWebViewActivity;
import com.midarel.market.util.CommonUtils;
import com.midarel.market.util.ToastUtil;
import com.midarel.util.common.StringUtil;
import com.midarel.util.shareprefs.SharedPrefsUtil;

public class LoginActivity extends BaseViewBindingActivity<MainActivityLoginBinding> {

    @Override
    public void initData() {

    }

    @Override
    public void initBaseUI() {
        // The watcher is registered before the saved username is written into the field, so that
        // setText already updates the clear icon and the button state.
        binding.etName.addTextChangedListener(nameWatcher);
        binding.etName.setText(SharedPrefsUtil.getValue(context, "userName", ""));
        binding.etPsd.addTextChangedListener(psdWatcher);
        // Clearing the field fires nameWatcher, so the button is disabled as soon as the name is
        // gone.
        binding.imgNameDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.imgNameDel.setVisibility(View.GONE);
                binding.etName.setText("");
            }
        });
        binding.imgPsdDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.imgPsdDel.setVisibility(View.GONE);
                binding.etPsd.setText("");
            }
        });
        binding.imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is shown in plain text. The toggle flips first, then
                // the unselected state brings masking back.
                binding.imgEye.setSelected(!binding.imgEye.isSelected());
                if (!binding.imgEye.isSelected()) {
                    binding.etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    binding.etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        binding.btnLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                goLogin();
            }
        });

        binding.tvGoLoginBySms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpTo(context, SmsLoginActivity.class);
            }
        });

        // Sets the button state for the initial field contents, even if no watcher has fired.
        checkBtnEnable();
    }

    /**
     * The blank checks here mirror checkBtnEnable. Either field being blank shows a toast, and no
     * request is made.
     */
    private void goLogin() {
        String userName = binding.etName.getText().toString();
        String password = binding.etPsd.getText().toString();
        if (StringUtil.isBlank(userName)) {
            ToastUtil.showToast("请输入用户名～");
            return;
        }
        if (StringUtil.isBlank(password)) {
            ToastUtil.showToast("请输入密码～");
            return;
        }
        LoginManager.getInstance().login(context, userName, password, new ServerResponseListener<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user info leaves the screen as it is. Otherwise the name is stored under
                // the same userName key that initBaseUI reads back, and the session id travels as
                // token next to the page url. This activity then finishes, so it is removed from
                // the back stack.
                if (userInfo != null) {
                    SharedPrefsUtil.putValue(context, "userName", userName);
                    Bundle bundle = new Bundle();
                    bundle.putString("token", userInfo.getSessionId());
                    bundle.putString("url", "https://ms.example/manage/pages/index/index");
                    CommonUtils.jumpTo(context, MsWebViewActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public void onFailed(String statusCode, String errorString) {
                // The server's error text is shown as it is; onError shows nothing.
                Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
            }
        });
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // A blank name hides the clear icon, and every edit ends by recomputing the button state.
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

    private TextWatcher psdWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isBlank(s.toString())) {
                binding.imgPsdDel.setVisibility(View.GONE);
            } else {
                binding.imgPsdDel.setVisibility(View.VISIBLE);
            }
            checkBtnEnable();
        }
    };

    /**
     * Enabled only when both fields are non-blank. Called from both watchers and once at the end
     * of initBaseUI.
     */
    private void checkBtnEnable() {
        String userName = binding.etName.getText().toString();
        String psw = binding.etPsd.getText().toString();
        binding.btnLogin.setEnabled(StringUtil.isNotBlank(userName) && StringUtil.isNotBlank(psw));
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the two-second window.
     */
    private long exitTime = 0;//退出app控制变量

    //退出程序时窗口
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, a press at t=10000 ms with exitTime 0 shows the toast and stores 10000. A
        // press at 11500 is 1500 ms later, not over 2000, so the activity finishes and
        // BaseApplication.exit runs; a press at 12500 would instead toast again. Returning true
        // consumes the key either way.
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
}
