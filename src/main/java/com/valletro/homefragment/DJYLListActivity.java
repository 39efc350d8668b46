/*
 * Lists the courses of one class under a filter bar, a scrolling bulletin and a banner image.
 * onCreate requests the header data with the intent's class_id. getList stores that data as
 * entity, builds the popup name arrays, fills in the bulletin and the banner, and then calls
 * themeAsyn. themeAsyn requests a page of courses using order_time, theme_id, class_id and page,
 * and getBulletin fills the list from what comes back. Every filter change, the sort toggle and a
 * result from a started activity all reset page to 1 before calling themeAsyn, so getBulletin
 * replaces the rows instead of appending to them.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.KeChengListAdapter;
import com.valletro.adapter.PopListviewAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.DJYLListasyn;
import com.valletro.asyn.GetCourseListasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.DJYLGetListModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.IntentActivityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MarqueeView;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class DJYLListActivity extends BaseActivity implements View.OnClickListener {

	private Button leftBtn;
	private TextView title;
	MorePageListView listview;
	private TextView tv_post_name;
	WindowManager.LayoutParams params;
	ImageView one_jt_iv, two_jt_iv, three_jt_iv,pic_iv;
	TextView tv_theme, tv_post, tv_propress;
	LinearLayout linear, one_linear, two_linear, three_linear,linear_top;
	ImageView icon_iv;
	MarqueeView tv_marquee;
	/**
	 * These names run parallel to entity's zb_list and theme_list, so a popup row position is also
	 * the index into those lists.
	 */
	String[] zb_list,theme_list;

	List<CustomIndexModel.DjylList> list = new ArrayList<>();
	KeChengListAdapter adapter;

	int page = 1;
	/**
	 * Holds the class filter sent with course requests. It is separate from the intent's class_id,
	 * stays empty until a row is picked in the "0" popup, and is cleared again by
	 * onActivityResult.
	 */
	String class_id = "";
	String order_time = "desc";
	String theme_id = "";
	/**
	 * When true, the order is descending ("desc") and the next tap switches to "asc".
	 */
	boolean two_flag = true;
	/**
	 * Holds the row last picked in each popup, or -1 for none, so that pupUp can preselect it.
	 */
	int zd_pos = -1;
	int theme_pos = -1;
	private RelativeLayout title_bar_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djyl_list);
		initView();
		changeColor();
		asyn();
	}
	public void changeColor(){
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	public void asyn() {

		new DJYLListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}

	public void themeAsyn() {
		// The page number is sent as a string.
		new GetCourseListasyn(this).postHttp(application.getRequestQueue(), order_time, theme_id,
				class_id, page + "");
	}

	private void initView() {
		icon_iv = (ImageView) findViewById(R.id.icon_iv);
		icon_iv.setOnClickListener(this);
		params = getWindow().getAttributes();
		one_jt_iv = (ImageView) findViewById(R.id.one_jt_iv);
		two_jt_iv = (ImageView) findViewById(R.id.two_jt_iv);
		three_jt_iv = (ImageView) findViewById(R.id.three_jt_iv);
		tv_theme = (TextView) findViewById(R.id.tv_theme);
		tv_post = (TextView) findViewById(R.id.tv_post);
		tv_propress = (TextView) findViewById(R.id.tv_propress);
		linear = (LinearLayout) findViewById(R.id.linear);
		one_linear = (LinearLayout) findViewById(R.id.one_linear);
		one_linear.setOnClickListener(this);
		two_linear = (LinearLayout) findViewById(R.id.two_linear);
		two_linear.setOnClickListener(this);
		three_linear = (LinearLayout) findViewById(R.id.three_linear);
		three_linear.setOnClickListener(this);
		tv_marquee = (MarqueeView) findViewById(R.id.tv_marquee);
		tv_marquee.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		pic_iv = (ImageView) findViewById(R.id.pic_iv);
		pic_iv.setOnClickListener(this);
		DensityUtil.widthOrheightSizeLinear(this, pic_iv,750,222);
		// 上传
		tv_post_name = (TextView) findViewById(R.id.tv_post_name);
		tv_post_name.setText("上传");
		tv_post_name.setOnClickListener(this);
		tv_post_name.setVisibility(View.GONE);
		linear_top = (LinearLayout)findViewById(R.id.linear_top);
		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new KeChengListAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Refresh and load-more start disabled; getBulletin turns them on once rows arrive.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(false);

		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Advances page so that getBulletin appends the next batch instead of clearing the
				// list.
				page = page + 1;
				themeAsyn();
			}
		});
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting page to 1 makes getBulletin replace the list.
				page = 1;
				themeAsyn();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// 列表带刷新头，位置需减一
				IntentActivityUtil.
						kechengIntentActivity(DJYLListActivity.this, list.get(position - 1).getCourse_type(),
								list.get(position - 1).getCourse_id(),getIntent().getStringExtra("class_id"),
								position - 1);
			}
		});
	}

	public void overRefresh() {
		if (listview == null) {
			return;
		}
		// Both indicators are ended whichever gesture started the request.
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// 上传
		case R.id.tv_post_name:
			Intent intent = new Intent(DJYLListActivity.this,
					MyQuizActivity.class);
			intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
			intent.putExtra("asyn", "djyl/upload.php");
			// Uses request code 1; onActivityResult checks only that the result code is 1.
			startActivityForResult(intent, 1);
			break;
			case R.id.one_linear:
				// Type "0" opens the class popup below one_linear with the class names.
				pupUp(entity,one_linear,"0",zb_list);
				break;
			case R.id.two_linear:
				// Each tap flips between "desc" and "asc", swaps the arrow image and reloads from
				// page 1.
				if (!two_flag) {
					two_jt_iv.setBackgroundResource(R.drawable.x_sj_pic);
					two_flag = true;
					order_time = "desc";
				} else {
					two_jt_iv.setBackgroundResource(R.drawable.s_sj_pic);
					two_flag = false;
					order_time = "asc";
				}
				page = 1;
				themeAsyn();
				break;
			case R.id.three_linear:
				// Type "1" opens the theme popup, anchored below two_linear.
				pupUp(entity,two_linear,"1",theme_list);
				break;
			case R.id.icon_iv:
				Intent intent1 = new Intent(DJYLListActivity.this,
						WebViewtGGActivity.class);
				intent1.putExtra("title", "");
				// The page address carries the login token read from shared preferences.
				intent1.putExtra("url", "http://www.party-host.example/portal/djyl/djbzDetail.php?"
								+ "token="+SPFUtile.getSharePreferensFinals("token", DJYLListActivity.this));
				startActivity(intent1);
				break;
			case R.id.pic_iv:
				// The banner does nothing when the activity theme has no address.
				if(TextUtils.isEmpty(entity.getActivity_theme().getActivity_url())){
					return;
				}
				Intent intent3 = new Intent(DJYLListActivity.this,
						WebViewtGGActivity.class);
				intent3.putExtra("title", "");
				// Appends the token to the server-supplied activity address.
				intent3.putExtra("url", "http://www.party-host.example/portal/"+ entity.getActivity_theme().getActivity_url()
						+ "&token="+SPFUtile.getSharePreferensFinals("token", DJYLListActivity.this));
				startActivity(intent3);
				break;
			case R.id.tv_marquee:
				Intent intent2 = new Intent(DJYLListActivity.this,
						WebViewtGGActivity.class);
				intent2.putExtra("title","");
				// Builds the bulletin page address from the bulletin's context_url plus the token.
				intent2.putExtra("url","http://www.party-host.example/portal/"
						+ entity.getBulletin().getContext_url()+"&token="+ SPFUtile.getSharePreferensFinals("token", DJYLListActivity.this));
				startActivity(intent2);
				break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			// Resets the filters and order_time to their defaults and clears the remembered popup
			// rows, so the next popup opens with nothing preselected, then reloads page 1.
			class_id = "";
			page = 1;
			order_time = "desc";
			theme_id = "";
			zd_pos  = -1;
			theme_pos = -1;
			themeAsyn();
		}
	}
	PopupWindow popupWindow;
	/**
	 * Type "0" picks a class and type "1" picks a theme, and list holds the names shown. The pick
	 * is mapped back to an id through entity at the same position, then the list reloads from page
	 * 1.
	 */
	public void pupUp(final DJYLGetListModel entity, LinearLayout linearLayout, final String type, String[] list){

		final LinearLayout linear_pup = new LinearLayout(DJYLListActivity.this);
		linear_pup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		linear_pup.setBackgroundResource(R.color.white);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.activity_caisicourse_listview, null);
		final ListView listview = (ListView) view.findViewById(R.id.poplistview);
		final PopListviewAdapter adapter=new PopListviewAdapter(list,this);
		if(type.equals("0")){
			if(zd_pos != -1){
				adapter.setSelectItem(zd_pos);
			}
		}else{
			if(theme_pos != -1){
				adapter.setSelectItem(theme_pos);
			}
		}
		// Dims the activity window while the popup is open; both the item click and the dismiss
		// listener restore alpha to 1.
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				params.alpha = 1f;
				getWindow().setAttributes(params);
				if(type.equals("0")){
					// Position indexes entity's list directly because getList built the name
					// arrays in that list's order.
					zd_pos = position;
					class_id = entity.getZb_list().get(position).getClass_id();
				}else if(type.equals("1")){
					theme_pos = position;
					theme_id = entity.getTheme_list().get(position).getTheme_id();
				}
				page = 1;
				themeAsyn();
				popupWindow.dismiss();
			}
		});
		// With more than 5 entries the popup is capped at 200dp and scrolls: 8 themes gives 200dp,
		// while 4 wrap to their own height.
		if(list.length>5){
			popupWindow = new PopupWindow(view,DensityUtil.getScreenWidth(this),DensityUtil.dip2px(this, 200));
		}else{
			popupWindow = new PopupWindow(view,DensityUtil.getScreenWidth(this),LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// A background drawable together with focusable and outside-touchable is what lets a tap
		// outside close the popup, which then fires onDismiss.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity when the popup closes without a pick, for example on an
				// outside tap.
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		popupWindow.showAsDropDown(linearLayout);
	}
	public void getBulletin(ArrayList<CustomIndexModel.DjylList> list_) {
		overRefresh();
		listview.setVisibility(View.VISIBLE);
		// Page 1 replaces the rows; pull-to-refresh is enabled only when this first page is not
		// empty.
		if (page == 1) {
			list.clear();
			if(list_.size()>0){
				listview.setCanRefresh(true);
			}

		}
		list.addAll(list_);

		// Treats fewer than 10 rows as the last page: 10 rows keep load-more on, while 7 turn it
		// off.
		if(list_.size()<10){

			listview.setCanLoadMore(false);
		}else{

			listview.setCanLoadMore(true);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Holds the header data that onClick and pupUp read; getList replaces this empty model.
	 */
	DJYLGetListModel entity = new DJYLGetListModel();

	public void getList(DJYLGetListModel entity1) {
		entity = entity1;
		// The arrays are sized from entity's lists and filled in the same order, which pupUp
		// relies on when it maps a row back to an id.
		zb_list = new String[entity.getZb_list().size()];
		theme_list = new String[entity.getTheme_list().size()];

		for(int i = 0;i<entity.getZb_list().size();i++){
			zb_list[i] = entity.getZb_list().get(i).getClass_name();
		}
		for(int i = 0;i<entity.getTheme_list().size();i++){
			theme_list[i] = entity.getTheme_list().get(i).getTheme_name();
		}
		linear.setVisibility(View.VISIBLE);
		tv_marquee.setContent(entity.getBulletin().getTitle());
		tv_marquee.setClickStop(false);
		// An empty image name hides the banner, but the load below is still issued.
		if(TextUtils.isEmpty(entity.getActivity_theme().getActivity_img())){
			pic_iv.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(
				"http://media-bucket.example/" + entity.getActivity_theme().getActivity_img(),
				pic_iv, application.getOptionDJDT());
		// The first course page is requested only here, so the list stays empty until the header
		// data has arrived.
		themeAsyn();
	}
}
