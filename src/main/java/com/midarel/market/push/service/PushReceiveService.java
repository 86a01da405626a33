/*
 * Receives callbacks from the com.igexin push SDK through a GTIntentService subclass. Pass-through
 * payloads are decoded as JSON and logged, and the client id the SDK assigns is handed to the
 * LoginManager singleton. The remaining callbacks are empty, so online-state changes, command
 * results and notification arrivals or clicks are ignored here.
 */
package com.midarel.market.push.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.midarel.market.manager.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiveService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 以透传形式接收的消息
     *
     * @param context
     * @param gtTransmitMessage
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null payload is skipped without logging anything.
        byte[] data = gtTransmitMessage.getPayload();
        if (data != null) {
            // Decodes the bytes with Android's default charset, UTF-8. A payload that is not a
            // JSON object throws JSONException, whose stack trace is printed before the message is
            // dropped.
            String payload = new String(data);
            try {
                JSONObject dataJson = new JSONObject(payload);
                Log.e(TAG, "onReceiveData -> data = " + dataJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e(TAG, "onReceiveClientId -> clientId = " + clientId);
        // Forwards the id to LoginManager on every callback, so the latest id the SDK reports is
        // the one passed on.
        LoginManager.getInstance().setClientId(clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {//个推SDK在线状态变化
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {//发送消息的反馈结果
    }

    /**
     * 通知
     *
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * 通知被点击
     *
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }
}
