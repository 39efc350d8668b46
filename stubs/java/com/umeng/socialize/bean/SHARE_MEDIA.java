// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (the Umeng sharing service): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng has many more platforms than these three.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ
}
