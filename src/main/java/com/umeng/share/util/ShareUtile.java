/*
 * Builds a UMWeb card (link, title, description, thumbnail) and hands it to the Umeng ShareAction
 * for WeChat, WeChat Moments or QQ, chosen by the integer code given to the constructor (4, 5 or
 * 3). The constructor only stores the context and text; share(imgurl) does the work and also picks
 * the thumbnail. Failure and cancel are reported as toasts from the one shared listener. Each
 * branch casts the context to Activity, so the caller must pass an Activity or the cast throws
 * ClassCastException.
 */
package com.umeng.share.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtile {
    private Context mContext;
    //分享类型
    private int type = 0;
    //分享内容
    private String content = "";
    private String title = "";
    /**
     * Stays "" unless the constructor receives a non-empty URL.
     */
    private String extendUrl = "";

    private UMImage image;
    /**
     * 分享监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public ShareUtile(Context context, int type, String content, String extendUrl, String title) {
        this.mContext = context;
        this.type = type;
        this.content = content;
        this.title = title;
        if(!TextUtils.isEmpty(extendUrl))
            this.extendUrl=extendUrl;
    }


    /**
     * A null, empty or "2" argument uses the bundled logo drawable as thumbnail; any other string
     * is handed to UMImage as an image location. A type code other than 3, 4 or 5 builds the card
     * but shares nothing.
     */
    public void share(String imgurl) {

                    // "2" 或空时用应用自带的 logo 作为缩略图
                    if (("2").equals(imgurl) || TextUtils.isEmpty(imgurl)) {
                        image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
                    } else {
                        image = new UMImage(mContext, imgurl);
                    }
        // 分享url封装
        UMWeb web = new UMWeb(extendUrl);
        web.setTitle(title);
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述

        switch (type) {

            case 4://微信
               new ShareAction (((Activity) mContext)).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(web)//调用卡片样式分享url
                        .share();
                break;

            case 5://朋友圈
                new ShareAction (((Activity) mContext)).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(web)//调用卡片样式分享url
                        .share();
                break;
            case 3://QQ
                // QQ with the logo thumbnail only shares when WRITE_EXTERNAL_STORAGE is already
                // held; otherwise it calls DensityUtil.requestPermission (passing 1) and shares
                // nothing on this call, so the user has to trigger the share again.
                if ("2".equals(imgurl) || TextUtils.isEmpty(imgurl)) {
                    if (DensityUtil.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        new ShareAction(((Activity) mContext)).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    } else {
                        DensityUtil.requestPermission(mContext, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    // A caller-supplied image goes to QQ with no permission check.
                    new ShareAction(((Activity) mContext)).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withMedia(web)//调用卡片样式分享url
                            .share();
                }
                break;
        }
    }


}
