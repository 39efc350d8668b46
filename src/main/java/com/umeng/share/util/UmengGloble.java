/*
 * Supplies the share-dialog entries, WeChat (code 4) then Moments (code 5), appended to this
 * instance's list on each call.
 */
package com.umeng.share.util;

import java.util.ArrayList;
import java.util.List;

public class UmengGloble {

    List<IconModel> models = new ArrayList<IconModel>();

    public List<IconModel> getAllIconModels() {
        IconModel weixin = new IconModel();
        weixin.setType(4);
        weixin.setTitle("微信");

        IconModel friend = new IconModel();
        friend.setType(5);
        friend.setTitle("朋友圈");

        // This order fixes grid positions 0 and 1, which ShareDialogUtil relies on.
        models.add(weixin);
        models.add(friend);

        return models;
    }

}
