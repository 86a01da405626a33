/*
 * Polls the OCR authentication status and redraws the result screen for each answer until the
 * server reports SUCCESS or FAIL. A Timer fires on its own thread, so CheckStopTask moves each
 * poll to the UI thread, where the response is stored and rendered by initStatus. checkTimer
 * doubles as the still-polling flag: a final status cancels and nulls it, and responses arriving
 * afterwards are ignored. Outcomes and navigation requests leave the screen as EventBus posts of
 * the payload-free event classes.
 */
package com.midarel.market.ui.ms;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.midarel.market.admin.R;
import com.midarel.market.admin.databinding.MainActivityBindOcrAuthStatusBinding;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.OnlyFlowStatusInfo;
import com.midarel.market.ui.base.SimpleTitleViewBindingActivity;
import com.midarel.market.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class OcrAuthStatusActivity extends SimpleTitleViewBindingActivity<MainActivityBindOcrAuthStatusBinding> {
    private OnlyFlowStatusInfo statusInfo;
    private Timer checkTimer;

    @Override
    public void initTitle() {
        setLeftBackView(false);
        setMiddleView(true, "认证结果页");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI() {
        // poll the authentication status until it is final
        checkTimer = new Timer();
        // First poll after 1000 ms, then every 2000 ms measured from each run (about 1 s, 3 s, 5
        // s); a poll does not wait for the previous response, so requests can overlap.
        checkTimer.schedule(new CheckStopTask(), 1000L, 2000);
    }

    private void getStatus() {
        MsMarketManager.getInstance().checkOCRAuthStatus(context, new ServerResponseListener<OnlyFlowStatusInfo>() {
            @Override
            public void onSuccess(OnlyFlowStatusInfo data) {
                // A poll still in flight when a final status stopped the timer is ignored.
                if (checkTimer == null) {
                    return;
                }
                statusInfo = data;
                initStatus();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure only shows the server message; the timer keeps running, so the next
                // poll retries, and onError does the same silently.
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initStatus() {
        // Nothing is drawn until a response has been stored.
        if (statusInfo != null) {
            if ("SUCCESS".equals(statusInfo.getFlowStatus())) {
                // Stopping and nulling the timer first makes any later response return early in
                // onSuccess, so FaceAuthSucEvent is posted at most once per screen.
                if (checkTimer != null) {
                    checkTimer.cancel();
                    checkTimer = null;
                }
                binding.imgStatus.setImageResource(R.drawable.main_ic_status_suc);
                binding.tvStatus.setText("认证成功");
                binding.btnMiddle.setVisibility(View.VISIBLE);
                binding.btnLeft.setVisibility(View.GONE);
                binding.btnRight.setVisibility(View.GONE);
                binding.btnMiddle.setText("返回首页");
                binding.btnMiddle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new GoMainPageEvent());
                        finish();
                    }
                });

                binding.tvTitleHint.setVisibility(View.GONE);
                binding.llHint1.setVisibility(View.GONE);
                binding.llHint2.setVisibility(View.GONE);
                binding.llHint4.setVisibility(View.GONE);
                binding.llHint5.setVisibility(View.GONE);

                EventBus.getDefault().post(new FaceAuthSucEvent());

            } else if ("FAIL".equals(statusInfo.getFlowStatus())) {
                if (checkTimer != null) {
                    checkTimer.cancel();
                    checkTimer = null;
                }
                binding.imgStatus.setImageResource(R.drawable.main_ic_status_failed);
                binding.tvStatus.setText("认证失败");
                binding.btnMiddle.setVisibility(View.GONE);
                binding.btnLeft.setVisibility(View.VISIBLE);
                binding.btnRight.setVisibility(View.VISIBLE);
                binding.btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new GoMainPageEvent());
                        finish();
                    }
                });
                binding.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        // Retrying opens the validation screen with an empty bundle, so no ocrInfo
                        // is passed along.
                        CommonUtils.jumpTo(context, OcrAuthValidActivity.class, bd);
                        finish();
                    }
                });

                binding.tvTitleHint.setVisibility(View.VISIBLE);
                binding.llHint1.setVisibility(View.VISIBLE);
                binding.llHint2.setVisibility(View.VISIBLE);
                binding.llHint4.setVisibility(View.VISIBLE);
                binding.llHint5.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new FaceAuthFailEvent());
            } else {
                // Any status other than SUCCESS or FAIL, including null, shows the waiting state
                // and leaves the timer polling.
                binding.imgStatus.setImageResource(R.drawable.main_ic_status_waiting);
                binding.tvStatus.setText("认证中, 请稍后…");
                binding.btnMiddle.setVisibility(View.VISIBLE);
                binding.btnLeft.setVisibility(View.GONE);
                binding.btnRight.setVisibility(View.GONE);
                binding.btnMiddle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new GoMainPageEvent());
                        finish();
                    }
                });

                binding.tvTitleHint.setVisibility(View.GONE);
                binding.llHint1.setVisibility(View.GONE);
                binding.llHint2.setVisibility(View.GONE);
                binding.llHint4.setVisibility(View.GONE);
                binding.llHint5.setVisibility(View.GONE);
            }
        }
    }

    public class CheckStopTask extends TimerTask {
        @Override
        public void run() {
            // Views and the network callback are touched only from the UI thread, never from the
            // Timer thread.
            OcrAuthStatusActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getStatus();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future polls once the activity is gone; a poll already queued by
        // runOnUiThread can still run.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Marker events with no fields; subscribers tell them apart by type alone.
     */
    public static class GoMainPageEvent {

    }


    public static class FaceAuthSucEvent {

    }

    public static class FaceAuthFailEvent {

    }
}
