/*
 * Full-screen consent popup built on SimplePopupWindow, with agree and disagree buttons and a
 * sentence that holds two tappable links. Agree dismisses the window and calls the listener's
 * onAgree. Disagree calls onDisagree and shows a toast while the window stays open. Each link
 * opens WebViewActivity with a title and either the user-agreement URL or the privacy URL passed
 * to the constructor. setListener must be called before either button is tapped, since both click
 * handlers call the listener without a null check.
 */
package com.midarel.market.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.elvilix.bt.R;
import com.midarel.market.ui.base.web.WebViewActivity;
import com.midarel.market.util.CommonUtils;
import com.midarel.market.util.KeyboardUtil;

public class AgreementPopWindow {

    private Context context;
    private SimplePopupWindow agreementWindow;
    private OnAgreeListener listener;
    private String privacyUrl;
    private String userUrl;

    public AgreementPopWindow(Context context, String privacyUrl, String userUrl) {
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.userUrl = userUrl;
        agreementWindow = new SimplePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,com.midarel.market.admin.R.layout.main_window_read_agreement).builder();

        agreementWindow.setDisableBackKey();
        agreementWindow.setStatusBarCover();
        TextView tvAgree = (TextView) agreementWindow.findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the callback runs, and in StartActivity that
                // callback finishes the activity.
                agreementWindow.dismiss();
                listener.onAgree();
            }
        });
        TextView tvDisagree = (TextView) agreementWindow.findViewById(com.midarel.market.admin.R.id.tv_disagree);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
                Toast.makeText(context, "若您不同意本隐私政策条款，很遗憾我们将无法为您提供服务", Toast.LENGTH_SHORT).show();
            }
        });

        TextView tvProtocol = (TextView) agreementWindow.findViewById(R.id.tv_protocol);
        SpannableString spannableString=new SpannableString("您可以通过阅读完整的《用户协议》和《隐私政策条款》来了解更多详细信息。");
        // The span fields are declared below, but field initializers run before the constructor
        // body, so both spans are non-null here. Offsets count characters in the text above: 10 to
        // 16 covers 《用户协议》 at positions 10 to 15, and 17 to 25 covers 《隐私政策条款》 at 17 to 24. These
        // offsets must change whenever the text changes.
        spannableString.setSpan(clickableSpan, 10,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPri, 17,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a colored box from staying behind after a link is tapped.
        tvProtocol.setHighlightColor(context.getResources().getColor(R.color.transparent));
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick methods.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(spannableString);
    }

    public void setListener(OnAgreeListener listener){
        this.listener = listener;
    }
    public void showAtLocation(View rootView, int gravity){
        // The cast requires the constructor's context to be an Activity. The soft keyboard is
        // hidden before the popup appears.
        KeyboardUtil.hideSoftInput((Activity) context);
        agreementWindow.showAtLocation(rootView, gravity);
    }

    public void setBackground(Drawable drawable){
        agreementWindow.setBackgroundDrawable(drawable);
    }

    public interface OnAgreeListener{
        void onAgree();
        void onDisagree();
    }

    /**
     * 《用户协议》点击跳转
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Passes the user-agreement title and the URL given to the constructor on to
            // WebViewActivity.
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户使用协议");
            bundle.putString("url", userUrl);
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the theme color, with no underline and no shadow.
            ds.setColor(context.getResources().getColor(R.color.theme_color));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

    };


    /**
     * 《隐私政策条款》点击跳转
     */
    ClickableSpan clickableSpanPri = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Passes the privacy title and the privacy URL given to the constructor on to
            // WebViewActivity.
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户隐私协议");
            bundle.putString("url", privacyUrl);
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the same styling as the user-agreement link, so both links look alike.
            ds.setColor(context.getResources().getColor(R.color.theme_color));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

    };
}
