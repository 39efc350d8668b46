/*
 * Shows a one-time, full-width dialog whose text contains two tappable links that open the user
 * agreement and privacy policy in WebViewActivity. The agree button stores "isFirst" = "1", which
 * LoginActivity checks before showing this dialog again, and the decline button ends the whole
 * process.
 */
package com.valletro.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valletro.homefragment.WebViewActivity;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;

public class LoginTipsDialog extends Dialog {

    public LoginTipsDialog(@NonNull Context context) {
        super(context, R.style.DialogControl);
        setContentView(R.layout.dialog_login_tips);
        initWindow();
        initView();
        // Runs after initWindow, so the dialog ends up not cancelable even though initWindow sets
        // it to true.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DensityUtil.BitmapDra(findViewById(R.id.tv_right), Color.parseColor("#12c597"), DensityUtil.dip2px(getContext(),5.0f));
    }

    private void initWindow() {
        this.setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining ends the whole process at once, not just the dialog or the activity.
                System.exit(0);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map = new HashMap<>();
                // Any non-empty value stops LoginActivity.initDialog from showing the dialog
                // again.
                map.put("isFirst","1");
                SPFUtile.saveSharePreferensFinals(map,getContext());
                dismiss();
            }
        });
        tv_text = (TextView) findViewById(R.id.tv_text);

        // Each string is exactly 6 chars long, matching the span range 0 to 6 below, so the whole
        // bracketed title is clickable.
        SpannableString s_yhxy = new SpannableString("《用户协议》");
        SpannableString s_yszc = new SpannableString("《隐私政策》");

        ClickableSpan clickableSpan_yhxy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "中职健用户协议");
                intent.putExtra("url", "http://www.vendor.example/app//data/protocol/protocol.htm");
                intent.putExtra("type", "-2");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets only the color and does not call super, so the link shows in the app color
                // without the default underline.
                ds.setColor(getContext().getResources().getColor(R.color.app_color_zzj));
            }
        };
        ClickableSpan clickableSpan_yszc = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "http://www.vendor.example/app//data/policy/index.html");
                intent.putExtra("type",  "-2");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.app_color_zzj));
            }
        };
        // A range of 0 to 6 covers the whole 6-char title; SPAN_INCLUSIVE_EXCLUSIVE does not
        // matter here because the string is never edited.
        s_yhxy.setSpan(clickableSpan_yhxy, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s_yszc.setSpan(clickableSpan_yszc, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_text.setText("我们非常注重您的个人信息和隐私保护,为了更好的保证您的个人权益,请您认真阅读");
        tv_text.append(s_yhxy);
        tv_text.append("和");
        tv_text.append(s_yszc);
        tv_text.append("的全部内容,同意并接受全部条款后开始使用我们的产品和服务。\n点击“同意”视为接受全部条款,开始体验中职健的产品和服务吧~");
        // Needed for ClickableSpan.onClick to receive taps; without it the links do not respond.
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight removes the colored background a tapped link would otherwise
        // show.
        tv_text.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    TextView tv_text;
}
