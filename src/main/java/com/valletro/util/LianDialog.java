/*
 * Shows a grid of gift icons in a dialog and reports taps to registered listeners. Both
 * constructors inflate umeng_share_dialogs and fill its GridView through IconAdapter over the icon
 * list. Only the themed constructor also pins the window to the bottom, sizes it and sets
 * background transparency. Callers change the highlighted cell, and optionally a count on it, by
 * installing a fresh adapter with a type code. They receive grid taps through
 * OnListItemClickListeners, with the tapped IconModel, and cancel taps through a
 * View.OnClickListener. The dialog does not dismiss itself on cancel; setcancle does.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.zgh.R;
import com.umeng.share.util.IconModel;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class LianDialog extends Dialog implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Shared by the dialog and its adapters; grid positions index into this list.
	 */
	private List<IconModel> icon = new ArrayList<IconModel>();
	private Context mContext;
	private View view;
	private GridView grid;
	private OnListItemClickListeners itemLister;
	private RelativeLayout dibu_rl;
	private TextView quxiao;
	private android.view.View.OnClickListener clickListener;
	private TextView addcount;

	/**
	 * Takes the same arguments as AdapterView's callback, plus the IconModel at the tapped
	 * position.
	 */
	public interface OnListItemClickListeners extends EventListener {
		public void OnItemClick(AdapterView<?> parent, View view, int position,
				long id, Object param);
	}

	public interface OnClickListener extends EventListener {
		public void onClick(View v);
	}

	@SuppressLint("NewApi")
	public LianDialog(Context context, int theme, List<IconModel> icon,
			int colum) {
		super(context, theme);
		mContext = context;
		this.icon = icon;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.umeng_share_dialogs, null);
		setContentView(view);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = this.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Width is 95% of the display width; for example, 1080 px gives 1026.
		p.width = (int) (d.getWidth() * 0.95); // 宽度
		// Lifts the dialog by 10dp. With Gravity.BOTTOM, the y offset is measured from the bottom
		// edge.
		p.y = dip2px(this.getContext(), 10);
		this.getWindow().setAttributes(p);
		this.getWindow().setGravity(Gravity.BOTTOM);
		this.getWindow().setWindowAnimations(
				R.style.umeng_socialize_popup_dialog_anim);
		grid = (GridView) view.findViewById(R.id.umeng_dialog__grid);
		grid.setNumColumns(colum);
		grid.setAdapter(new IconAdapter("0", "0"));
		grid.setOnItemClickListener(this);
		quxiao = (TextView) view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		// 178 of 255 is about 70% opaque; the bottom bar below uses 60, about 24%.
		view.getBackground().setAlpha(178);// 0~255透明度值
		// Looked up on the dialog rather than the view, which works because setContentView has
		// already run.
		dibu_rl = (RelativeLayout) this.findViewById(R.id.dibu_rl);
		dibu_rl.getBackground().setAlpha(60);// 0~255透明度值

		addcount = (TextView) this.findViewById(R.id.addcount);
	}

	/**
	 * Plain variant: default dialog theme, no window sizing, gravity, animation or alpha, and the
	 * layout's own column count.
	 */
	public LianDialog(Context mContext2, ArrayList<IconModel> models) {
		super(mContext2);
		mContext = mContext2;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.umeng_share_dialogs, null);
		this.icon = models;
		setContentView(view);
		grid = (GridView) view.findViewById(R.id.umeng_dialog__grid);
		grid.setAdapter(new IconAdapter("0", "0"));
		grid.setOnItemClickListener(this);
		quxiao = (TextView) view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		addcount = (TextView) view.findViewById(R.id.addcount);
	}

	/**
	 * 根据手机的分辨率从 dp 转成 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Example: density 2.0 and 10dp give 10*2+0.5 = 20.5, cast to 20. The added 0.5 rounds to
		// the nearest pixel for positive values.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Highlights a cell without a count; the type codes are handled in IconAdapter.
	 */
	public void changeItemBac(String type) {
		grid.setAdapter(new IconAdapter(type, "0"));
	}

	public void setItemListersuccess(OnListItemClickListeners itemLister) {
		this.itemLister = itemLister;
	}

	/**
	 * Turns off grid taps; no method in this class turns them back on.
	 */
	public void setItemListerEn() {
		grid.setEnabled(false);
	}

	/**
	 * Shows the amount with a plus prefix; "5" becomes "+5".
	 */
	public void setAddCount(String money) {
		addcount.setVisibility(View.VISIBLE);
		addcount.setText("+" + money);
	}

	/**
	 * type selects the highlighted cell, and click is the count shown there for types 6 to 10.
	 */
	public void setadd(String type, String click) {
		grid.setAdapter(new IconAdapter(type, click));
	}

	public void setcancle() {
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are dropped until setItemListersuccess supplies a listener.
		if (itemLister != null) {
			itemLister.OnItemClick(parent, view, position, id,
					icon.get(position));
		}
	}

	/**
	 * A new adapter is installed each time the highlight changes; type and click stay fixed for
	 * each instance.
	 */
	public class IconAdapter extends BaseAdapter {
		String type;
		String click;

		public IconAdapter(String type, String click) {
			this.type = type;
			this.click = click;
		}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IconModel bean = icon.get(position);
			Hodler hodler;
			// Holder reuse: child views are inflated and looked up once, then read back from the
			// view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_umeng_grids, null);
				hodler = new Hodler();
				hodler.img = (ImageView) convertView
						.findViewById(R.id.item_umeng_img);
				hodler.tx = (TextView) convertView
						.findViewById(R.id.item_umeng_tx);
				hodler.bac_linear = (RelativeLayout) convertView
						.findViewById(R.id.bac_linear);
				hodler.number = (TextView) convertView
						.findViewById(R.id.number_add);
				convertView.setTag(hodler);
			} else {
				hodler = (Hodler) convertView.getTag();// 取出ViewHolder对象
			}

			// Types "1" to "5" give the lw_bac_k background to position type-1, so "3" marks
			// position 2. Any other type, including "0", marks nothing in this chain.
			if (this.type.equals("1")) {
				if (position == 0) {
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("2")) {
				if (position == 1) {
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("3")) {
				if (position == 2) {
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("4")) {
				if (position == 3) {
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("5")) {
				if (position == 4) {
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			}

			// Types "6" to "10" mark position type-6 and also write click into its number_add
			// text. For example, setadd("7", "3") marks position 1 and shows 3 there.
			if (this.type.equals("6")) {
				if (position == 0) {
					hodler.number.setText(click);
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("7")) {
				if (position == 1) {
					hodler.number.setText(click);
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("8")) {
				if (position == 2) {
					hodler.number.setText(click);
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("9")) {
				if (position == 3) {
					hodler.number.setText(click);
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			} else if (this.type.equals("10")) {
				if (position == 4) {
					hodler.number.setText(click);
					hodler.bac_linear
							.setBackgroundResource(R.drawable.lw_bac_k);
				}
			}

			hodler.tx.setText(bean.getTitle());
			// The icon is chosen from the model's type code. Codes 0, 3, 4, 5 and 6 match the list
			// LianGloble builds; other codes set no image here.
			switch (bean.getType()) {
			case 0:
				hodler.img.setImageResource(R.drawable.flower_two_zb);
				break;
			case 3:
				hodler.img.setImageResource(R.drawable.momoda_two_zb);
				break;
			case 4:
				hodler.img.setImageResource(R.drawable.heijinka_two_zb);
				break;
			case 5:
				hodler.img.setImageResource(R.drawable.jicao);
				break;
			case 6:
				hodler.img.setImageResource(R.drawable.siyuyuanfang_two_zb);
				break;
			}
			return convertView;
		}
	}

	/**
	 * Holds the child views of one grid cell and is stored as that cell's tag.
	 */
	public class Hodler {
		public ImageView img;
		public TextView tx;
		public TextView number;
		public RelativeLayout bac_linear;
		public TextView jinmi;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			// Only forwards the tap; the dialog stays open unless the listener dismisses it.
			if (clickListener != null) {
				clickListener.onClick(v);
			}
			break;
		}
	}

	public void setClickLister(android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Clears the cancel listener, so tapping the cancel text does nothing afterwards.
	 */
	public void setClickListerEn() {
		this.clickListener = null;
	}

}
