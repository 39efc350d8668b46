/*
 * Shows share icons in a grid inside a dialog; IconAdapter draws each IconModel with its title and
 * an image picked by its type code, and a tap passes the position and model to the registered
 * OnListItemClickListener, then closes the dialog. The adapter and the click handler read the same
 * icon list, so grid positions and list indexes match. Call setItemLister before the user can tap;
 * with no listener a tap only dismisses.
 */
package com.umeng.share.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class UmengDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context mContext;
    private List<IconModel> icon = new ArrayList<IconModel>();
    private OnListItemClickListener itemLister;
    private View view;
    private GridView grid;

    /**
     * Styled variant: besides inflating the content it stretches the window to the display width,
     * anchors it to the bottom and applies the popup animation.
     */
    public UmengDialog(Context context, int style, List<IconModel> icons) {

        super(context, style);
        this.mContext = context;
        this.icon = icons;
        view = LayoutInflater.from(mContext).inflate(R.layout.umeng_share_dialog, null);
        setContentView(view);

        Display displayses = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lps = this.getWindow().getAttributes();
        // The factor 1 keeps the full display width, e.g. a 1080 px wide display gives a 1080 px
        // wide dialog.
        lps.width = (int) (displayses.getWidth() * 1);
        this.getWindow().setAttributes(lps);

        // 设置显示位置
        this.getWindow().setGravity(Gravity.BOTTOM);
        // 设置动画效果
        this.getWindow().setWindowAnimations(R.style.umeng_socialize_popup_dialog_anim);

        grid = (GridView) view.findViewById(R.id.umeng_dialog__grid);
        // The adapter reads the icon field on each call, so the list given to the constructor is
        // what the grid shows.
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(this);
    }

    /**
     * Plain variant with the default dialog theme; it skips the width, gravity and animation setup
     * done by the styled constructor.
     */
    public UmengDialog(Context context, ArrayList<IconModel> icon) {
        super(context);
        this.mContext = context;

        view = LayoutInflater.from(this.mContext).inflate(R.layout.umeng_share_dialog, null);
        this.icon = icon;
        setContentView(view);

        grid = (GridView) view.findViewById(R.id.umeng_dialog__grid);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void setItemLister(OnListItemClickListener itemLister) {
        this.itemLister = itemLister;
    }

    public interface OnListItemClickListener extends EventListener {
        void OnItemClick(AdapterView<?> parent, View view, int postion, long id, Object model);
    }

    /**
     * Dismisses the dialog, the same as tapping an item.
     */
    public void setcancle() {
        this.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemLister != null) {
            // The model passed on is the list entry at the tapped position, the same object
            // getItem returns for that row.
            itemLister.OnItemClick(parent, view, position, id, icon.get(position));
        }
        // Dismissal runs after the callback, whether or not a listener was set.
        this.dismiss();
    }

    /**
     * Caches the icon and title views of one grid cell so a recycled cell needs no findViewById.
     */
    public class Hodler {
        public ImageView img;
        public TextView tx;
    }

    public class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return icon.size();
        }

        @Override
        public Object getItem(int position) {
            return icon.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh cell is inflated and gets a new holder stored as its tag; a recycled cell reads
         * its holder back from that tag.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Hodler holder;
            IconModel m = icon.get(position);

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_umeng_grid, null);
                holder = new Hodler();
                holder.img = (ImageView) view.findViewById(R.id.item_umeng_img);
                holder.tx = (TextView) view.findViewById(R.id.item_umeng_tx);
                view.setTag(holder);
            } else {
                holder = (Hodler) view.getTag();
            }

            holder.tx.setText(m.getTitle());

            // Codes 3, 4 and 5 are the same platform codes ShareUtile uses; any other code sets no
            // image here.
            switch (m.getType()) {
                case 3://QQ
                    holder.img.setImageResource(R.drawable.umeng_socialize_qq_on);
                    break;
                case 4://微信
                    holder.img.setImageResource(R.drawable.umeng_socialize_wechat);
                    break;
                case 5://朋友圈
                    holder.img.setImageResource(R.drawable.umeng_socialize_wxcircle);
                    break;
            }

            return view;
        }

    }
}
