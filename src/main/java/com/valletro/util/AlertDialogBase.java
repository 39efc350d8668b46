/*
 * Builds a modal dialog from dialog_default_layout with a title, a scrollable message and two
 * buttons, sized as a fraction of the screen. Callers construct it, then set text and callbacks.
 * setOK and setCancle also make their button visible, and onClick routes each button to its stored
 * OnBtnClickListener. When the "is_custom" preference is "1", both buttons are repainted in the
 * theme color from ChangeColorUtil.
 */
package com.valletro.util;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.util.EventListener;

/**
 * 自定义的对话框
 * 可自定义内容，确定取消按钮是否显示
 */
public class AlertDialogBase extends Dialog implements View.OnClickListener{

    /**
     * Callbacks for the two buttons. Either may be null, and then a click only does the built-in
     * action.
     */
    private OnBtnClickListener okListner;
    private OnBtnClickListener cancleListner;

    private RelativeLayout relativeLayout;
    private TextView titleTV;
    private View line;
    private TextView messageTV;
    private Button positiveBtn;
    private Button negativeBtn;
    private ChangeColorUtil changeColorUtil;
    /**
     * Stored by setisFlag and returned by getIsflag; nothing in this class reads it.
     */
    private boolean isFlag = false;
    private View view;
    /**
     * x and y are fractions of the display width and height. A y of zero or less keeps the
     * window's own height, so (0.8, -1) gives a dialog 80% as wide as the screen with its layout
     * height.
     */
    public AlertDialogBase(Context context, double x, double y) {
        super(context, R.style.easy_dialog_style1);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_default_layout, null);
        setContentView(view);
        changeColorUtil = new ChangeColorUtil(context);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * x);
        if(y > 0){
            p.height = (int) (d.getHeight() * y);
        }
        getWindow().setAttributes(p);

        titleTV = (TextView) view.findViewById(R.id.title);
        line= view.findViewById(R.id.line);
        messageTV = (TextView) view.findViewById(R.id.dlg_message);
        // Lets a long message scroll inside its text view instead of growing the dialog.
        messageTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        positiveBtn = (Button) view.findViewById(R.id.btn_ok);
        positiveBtn.setOnClickListener(this);
        negativeBtn = (Button) view.findViewById(R.id.btn_off);
        negativeBtn.setOnClickListener(this);
        
        // "1".equals treats a missing preference as not custom. The 5dp corner radius is converted
        // to pixels for this device.
        if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", context))){
        	ChangeColorUtil.BitmapDra(positiveBtn, changeColorUtil.color(), DensityUtil.dip2px(context, 5));
            ChangeColorUtil.BitmapDra(negativeBtn, changeColorUtil.color(), DensityUtil.dip2px(context, 5));
        }
    }

    public void setisFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }
    public boolean getIsflag() {
        return isFlag;
    }
    public void setMessage(String content) {
        // Null text is ignored, so the layout's current text stays.
        if ( content == null || messageTV == null ) {
            return;
        }
        messageTV.setText( content );
    }

    public void setTitle(String title) {
        if ( title == null || titleTV == null ) {
            return;
        }
        titleTV.setText(title);
    }
    /**
     * Hides the title and the divider under it together, for dialogs that show only a message.
     */
    public void setGond() {
        if (  titleTV == null ) {
            return;
        }
        titleTV.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }
    public void setOK(String title) {
        if ( title == null || positiveBtn == null ) {
            return;
        }
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(title);
    }

    public void setCancle(String title) {
        if ( title == null || negativeBtn == null ) {
            return;
        }
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(title);
    }

    public interface OnBtnClickListener extends EventListener {

        void onBtnClicked();

    }

    public void setOkListner( OnBtnClickListener listner ) {
        okListner = listner;
    }

    public void setCancleListner( OnBtnClickListener listner ) {
        cancleListner = listner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // OK only runs the callback and leaves the dialog open, so its listener must dismiss it.
        case R.id.btn_ok:
            if ( okListner != null ) {
                okListner.onBtnClicked();
            }
            break;
        // Cancel always dismisses after the callback, even when no listener was set.
        case R.id.btn_off:
            if ( cancleListner != null ) {
                cancleListner.onBtnClicked();
            }
            dismiss();
            break;
        }
    }

}
