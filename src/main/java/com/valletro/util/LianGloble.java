/*
 * Builds the gift list that LianDialog shows, in the order of its grid positions.
 */
package com.valletro.util;

import com.umeng.share.util.IconModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物图标列表
 */
public class LianGloble {

	/**
	 * Kept as a field, so each call to getAllIconModels appends five more entries to the same
	 * list; a second call returns ten.
	 */
	List<IconModel> models = new ArrayList<IconModel>();

	public List<IconModel> getAllIconModels() {
		IconModel model1 = new IconModel();
		model1.setType(0);
		model1.setTitle("鲜花");

		IconModel model3 = new IconModel();
		model3.setType(3);
		model3.setTitle("么么哒");

		IconModel model4 = new IconModel();
		model4.setType(4);
		model4.setTitle("限量黑金卡");

		IconModel model5 = new IconModel();
		model5.setType(5);
		model5.setTitle("666");

		IconModel model6 = new IconModel();
		model6.setType(6);
		model6.setTitle("诗与远方");

		// This order sets the grid positions: type 0 at position 0, then types 3, 4, 5 and 6.
		models.add(model1);

		models.add(model3);
		models.add(model4);
		models.add(model5);
		models.add(model6);

		return models;

	}

}
