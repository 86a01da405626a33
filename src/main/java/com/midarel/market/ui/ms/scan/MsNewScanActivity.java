/*
 * Sets up the scan screen's controls: a top spacer sized to the notch or status bar, a close
 * control that finishes the activity, and a light control whose selected state flips on each tap.
 * One helper posts a given string through EventBus as a MsWebViewActivity.QrScanSucEvent and then
 * closes the screen, or shows a toast when the string is blank. Another helper makes the device
 * vibrate for 200 ms.
 */
package com.midarel.market.ui.ms.scan;

import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.midarel.market.admin.databinding.MainActivityMsScanBinding;
import com.midarel.market.ui.base.BaseViewBindingActivity;
import com.midarel.market.ui.ms.MsWebViewActivity;
import com.midarel.market.util.StatusBarUtil;
import com.midarel.util.common.StringUtil;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描主页面
 */
public class MsNewScanActivity extends BaseViewBindingActivity<MainActivityMsScanBinding> {

    @Override
    public void initData() {

    }

    @Override
    public void initBaseUI() {
        // 顶部占位高度适配刘海屏或状态栏
        NotchScreenManager.getInstance().getNotchInfo(context, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                // The notch query reports back through this callback, so the spacer height is set
                // only once the result arrives.
                if (notchScreenInfo.hasNotch) {
                    // Each reported notch rectangle replaces the spacer's layout params, so when
                    // there are several rectangles the last one's height is the one that stays.
                    for (Rect notch : notchScreenInfo.notchRects) {
                        RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, notch.height());
                        binding.vTop.setLayoutParams(top);
                    }
                } else {
                    // Without a notch, the spacer takes the status bar height instead.
                    int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
                    RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    binding.vTop.setLayoutParams(top);
                }
            }
        });
        binding.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection flips on every tap, and this selected state is the only thing the
                // listener changes.
                if (binding.light.isSelected()) {
                    binding.light.setSelected(false);
                } else {
                    binding.light.setSelected(true);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The duration argument is in milliseconds.
        vibrator.vibrate(200);
    }

    private void goDetail(String content) {
        // Both branches end in finish(), so the screen closes whether or not the content is
        // accepted. Only non-blank content reaches the event's subscribers.
        if (StringUtil.isNotBlank(content)) {
            EventBus.getDefault().post(new MsWebViewActivity.QrScanSucEvent(content));
            finish();
        } else {
            Toast.makeText(this, "不是有效的二维码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
