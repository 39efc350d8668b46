/*
 * Shows a bottom share dialog of the WeChat and Moments icons and turns a tap into a ShareUtile
 * call with platform code 4 or 5, passing the type string on as the thumbnail image argument of
 * share.
 */
package com.umeng.share.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valletro.zgh.R;

/**
 * 分享对话框
 */

public class ShareDialogUtil {

    public static void shareDialog(final Context context, final String content, final String extendUrl, final String title, final String type) {
        final UmengDialog dialog = new UmengDialog(context, R.style.DialogControl, new UmengGloble().getAllIconModels());
        dialog.setItemLister(new UmengDialog.OnListItemClickListener() {
            @Override
            public void OnItemClick(AdapterView<?> parent, View view, int position, long id, Object model) {
                // Position 0 maps to code 4 and position 1 to code 5 because getAllIconModels
                // returns WeChat then Moments; any other position does nothing.
                switch (position) {
                    case 0://微信
                        new ShareUtile(context, 4, content, extendUrl, title).share(type);
                        break;
                    case 1://朋友圈
                        new ShareUtile(context, 5, content, extendUrl, title).share(type);
                        break;
                }
            }
        });
        dialog.show();
    }
}
