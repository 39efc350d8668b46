/*
 * Hosts three tab fragments switched by a RadioGroup. Each fragment is created once in onCreate
 * and added the first time its tab is chosen; after that it is only hidden or shown, so it keeps
 * its state. The activity also routes activity results, by resultCode, to the fragment they
 * concern, passes network results and error callbacks to a fixed fragment slot, colours the tabs
 * from the saved skin and handles logout.
 */
package com.valletro.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valletro.model.CenterInfoModel;
import com.valletro.model.CommonIndexModel;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.List;

/**
 * 主页面：首页、党建、我的三个标签
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup main_tab_group;
	private RadioButton[] tabs;
	// 各标签的页面
	private Fragment[] fragments = new Fragment[3];
	/**
	 * -1 means no tab is shown yet, so the first showTab has nothing to hide.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		main_tab_group = (RadioGroup) findViewById(R.id.main_tab_group);
		tabs = new RadioButton[] { (RadioButton) findViewById(R.id.main_tab_home),
				(RadioButton) findViewById(R.id.main_tab_party), (RadioButton) findViewById(R.id.main_tab_my) };
		main_tab_group.setOnCheckedChangeListener(this);
		fragments[0] = new HomeFragment();
		fragments[1] = new PartyFragment();
		fragments[2] = new MyFragment();
		// Tab colours are applied before the first tab is shown.
		pifu();
		showTab(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button id to its index in tabs, which matches the order of fragments.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getId() == checkedId) {
				showTab(i);
			}
		}
	}

	/**
	 * Going from 0 to 2 for the first time hides the home fragment, adds MyFragment to
	 * main_content and sets current to 2. A later switch back shows home again without recreating
	 * it. commitAllowingStateLoss lets the commit run even after the state has been saved.
	 */
	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(fragments[current]);
		}
		if (fragments[index].isAdded()) {
			transaction.show(fragments[index]);
		} else {
			transaction.add(R.id.main_content, fragments[index]);
		}
		transaction.commitAllowingStateLoss();
		current = index;
	}

	/**
	 * 换肤：按班级的皮肤设置底栏的颜色
	 */
	public void pifu() {
		// The defaults are a white bar, six_b text and the ChangeColorUtil colour for the checked
		// tab.
		main_tab_group.setBackgroundColor(getResources().getColor(R.color.white));
		int font = getResources().getColor(R.color.six_b);
		int checked = changeColorUtil.color();
		// When is_custom is "1", each non-empty saved colour overrides its default. A string that
		// Color.parseColor cannot read makes it throw.
		if (SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")) {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", this)))
				main_tab_group.setBackgroundColor(Color.parseColor(SPFUtile.getSharePreferensFinals("color", this)));
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("fontcolor", this)))
				font = Color.parseColor(SPFUtile.getSharePreferensFinals("fontcolor", this));
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("spacecolor", this)))
				checked = Color.parseColor(SPFUtile.getSharePreferensFinals("spacecolor", this));
		}
		// A ColorStateList uses the first state set that matches: checked tabs match the first
		// one, and the empty set catches every other tab.
		ColorStateList colors = new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_checked }, new int[0] }, new int[] { checked, font });
		for (RadioButton tab : tabs) {
			tab.setTextColor(colors);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored, and the result is routed only by resultCode: 4 refreshes My, 3
		// switches the home page's class, 2 reorders the home modules and 5 marks a questionnaire
		// as submitted.
		super.onActivityResult(requestCode, resultCode, data);
		// 个人信息页返回后刷新"我的"
		if (resultCode == 4) {
			((MyFragment) fragments[2]).setAsyn();
		}
		// 切换班级后首页换成所选的班级
		if (resultCode == 3) {
			((HomeFragment) fragments[0]).setBanqunChange(data.getStringExtra("last_class_id"));
		}
		// 栏目个性设置后首页按新的顺序显示
		if (resultCode == 2) {
			HomeFragment home = (HomeFragment) fragments[0];
			// An unchecked cast: the extra must hold a list of ModuleList.
			home.moduleList = (List<CustomIndexModel.ModuleList>) data.getSerializableExtra("moduleList");
			home.setAddModelUtil(home.moduleList);
		}
		// 首页的问卷交卷后标为已提交
		if (resultCode == 5) {
			((HomeFragment) fragments[0]).onlineAssessmentUtils.setSubject_id(data.getStringExtra("subject_id"));
		}
	}

	/**
	 * These relay methods cast a fixed slot, so they rely on the fragment order set in onCreate.
	 */
	public void getCustomIndex(CustomIndexModel indexModel, String class_id) {
		((HomeFragment) fragments[0]).getCustomIndex(indexModel, class_id);
	}

	public void getErrorCustomIndex() {
		((HomeFragment) fragments[0]).getErrorCustomIndex();
	}

	public void getCommonIndex(CommonIndexModel model) {
		((PartyFragment) fragments[1]).getCommonIndex(model);
	}

	public void getErrorCommonIndex() {
		((PartyFragment) fragments[1]).getErrorCommonIndex();
	}

	public void getCenterInfo(CenterInfoModel indexModel) {
		((MyFragment) fragments[2]).getCenterInfo(indexModel);
	}

	public void getErrorCenterInfo() {
		((MyFragment) fragments[2]).getErrorCenterInfo();
	}

	/**
	 * 退出登录：清除登录信息，回到登录页
	 */
	public void logout() {
		// Login data is cleared by writing empty strings over token, memid, PASSWORD and class_id;
		// memno is not in the map, so it stays saved. The login screen starts before this activity
		// finishes.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", "");
		map.put("memid", "");
		map.put("PASSWORD", "");
		map.put("class_id", "");
		SPFUtile.saveSharePreferensFinals(map, this);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
