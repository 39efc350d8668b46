/*
 * Shows an update prompt. The constructor inflates dialog_update, makes the window background
 * transparent and binds its views. After that, the setters fill in the message and button labels,
 * and setForceUpdate swaps the fl_update container for the single tv_update button. Clicks go to
 * an optional OnBtnClickListener. Only the left button closes the dialog itself; the right and
 * update buttons leave closing to the listener.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.util.EventListener;

@SuppressLint("InflateParams")
public class UpdateDialog extends Dialog implements View.OnClickListener {

    OnBtnClickListener onBtnClickListener;
    TextView tv_right, tv_left,tv_update;
    private TextView tv_tips,tv_content;
    private View fl_update,view;


    // width and height are accepted but not used
    public UpdateDialog(Context context, double width, double height) {
        super(context, R.style.DialogControl);
        // Inflated with a null parent, so the root's layout params are not applied, which is the
        // case the InflateParams suppression above covers.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);
        initWindow();
        initView();
    }

    private void initWindow() {
        this.setCancelable(true);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
    }

    private void initView() {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Lets message text longer than the view scroll inside tv_content.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        fl_update = view.findViewById(R.id.fl_update);
        fl_update.setVisibility(View.VISIBLE);
        tv_tips=(TextView) view.findViewById(R.id.tv_tips);
        tv_update=(TextView) view.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        // The default layout shows fl_update with tv_update hidden until setForceUpdate reverses
        // both.
        tv_update.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        // A null message leaves the layout's existing text in place.
        if (null != message && null != tv_content) {
            tv_content.setText(message);
        }
    }

    public void setLeftText(String text) {
        if (null != tv_left) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(text);
        }
    }

    public void setRightText(String text) {
        if (null != tv_right) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
        }
    }

    public void setTipsGone(){
        tv_tips.setVisibility(View.GONE);

    }
    /**
     * Hides fl_update and shows tv_update, whose click reports through onRightClick just as
     * tv_right does.
     */
    public void setForceUpdate(){
        tv_update.setVisibility(View.VISIBLE);
        fl_update.setVisibility(View.GONE);
    }
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if (null != onBtnClickListener) {
                    onBtnClickListener.onLeftClick();
                }
                // Dismisses even when no listener is set, after the listener has run.
                dismiss();
                break;
            case R.id.tv_right:
            // Neither branch dismisses, so the dialog stays open unless the listener closes it.
            case R.id.tv_update:
                if (null != onBtnClickListener) {
                    onBtnClickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks for the dialog's buttons: left for tv_left, right for both tv_right and tv_update.
     */
    public interface OnBtnClickListener extends EventListener {

        void onLeftClick();

        void onRightClick();

    }

}
