/*
 * Gathers three lists of row records, for the carousel, the important courses and the columns,
 * together with name and picture strings for the important and column sections. Each nested class
 * is a flat record of strings, reached through public fields or through getter and setter pairs.
 * The outer object owns the three lists, which start as empty ArrayLists, so a new instance can be
 * filled by add calls without null checks. No method here does more than read or write one field.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and older serialized instances then fail to read back.
 */
@SuppressWarnings("serial")
public class CommonIndexModel implements Serializable {
	/**
	 * Every field starts as the empty string, so an entry whose value was never set reads as ""
	 * rather than null; ColumnList and ImportantMap below do not share this default.
	 */
	public static class CycleList  {
		public String module_id = "";
		public String pic_id = "";
		public String create_time = "";
		public String module_type = "";
		public String module = "";
		public String pic_path = "";
		public String title = "";
		public String info_url = "";

		/**
		 * Accessors are plain reads and writes with no checks; a setter given null stores null,
		 * undoing the empty-string default.
		 */
		public String getInfo_url() {
			return info_url;
		}

		public void setInfo_url(String info_url) {
			this.info_url = info_url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getModule_id() {
			return module_id;
		}

		public void setModule_id(String module_id) {
			this.module_id = module_id;
		}

		public String getPic_id() {
			return pic_id;
		}

		public void setPic_id(String pic_id) {
			this.pic_id = pic_id;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getModule_type() {
			return module_type;
		}

		public void setModule_type(String module_type) {
			this.module_type = module_type;
		}

		public String getModule() {
			return module;
		}

		public void setModule(String module) {
			this.module = module;
		}

		public String getPic_path() {
			return pic_path;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}
	}

	// 栏目列表
	static public class ColumnList {
		/**
		 * These fields have no initializer, so each is null until set.
		 */
		public String column_id;
		public String column_name;
		public String pic_path;
		public String subhead;

		public String getColumn_id() {
			return column_id;
		}

		public void setColumn_id(String column_id) {
			this.column_id = column_id;
		}

		public String getColumn_name() {
			return column_name;
		}

		public void setColumn_name(String column_name) {
			this.column_name = column_name;
		}

		public String getSubhead() {
			return subhead;
		}

		public void setSubhead(String subhead) {
			this.subhead = subhead;
		}

		public String getPic_path() {
			return pic_path;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}
	}

	/**
	 * 重点课程，重点数据
	 */
	static public class ImportantMap  {
		/**
		 * With no initializers these fields are null until set; numeric-looking values such as
		 * gold_cost and clicknum are kept as strings, and a caller must parse them and handle null
		 * or non-numeric text.
		 */
		public String course_id;
		public String teacher_name;
		public String course_type;
		public String create_time;
		public String gold_cost;
		public String clicknum;
		public String pic_path;
		public String title;
		public String course_brief;
		public String url;
		public String url_type;

		public String getCourse_id() {
			return course_id;
		}

		public void setCourse_id(String course_id) {
			this.course_id = course_id;
		}

		public String getTeacher_name() {
			return teacher_name;
		}

		public void setTeacher_name(String teacher_name) {
			this.teacher_name = teacher_name;
		}

		public String getCourse_type() {
			return course_type;
		}

		public void setCourse_type(String course_type) {
			this.course_type = course_type;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getGold_cost() {
			return gold_cost;
		}

		public void setGold_cost(String gold_cost) {
			this.gold_cost = gold_cost;
		}

		public String getClicknum() {
			return clicknum;
		}

		public void setClicknum(String clicknum) {
			this.clicknum = clicknum;
		}

		public String getPic_path() {
			return pic_path;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCourse_brief() {
			return course_brief;
		}

		public void setCourse_brief(String course_brief) {
			this.course_brief = course_brief;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl_type() {
			return url_type;
		}

		public void setUrl_type(String url_type) {
			this.url_type = url_type;
		}

	}

	// 轮播图
	public ArrayList<CycleList> cycleList = new ArrayList<CycleList>();
	// 重点课程
	public ArrayList<ImportantMap> importantMap = new ArrayList<ImportantMap>();
	// 栏目列表
	public ArrayList<ColumnList> columnList = new ArrayList<ColumnList>();

	// 重点课程数据
	public String important_name;
	// 栏目列表数据
	public String column_name;
	/**
	 * Picture strings for the two sections above, null until set, like important_name and
	 * column_name.
	 */
	public String important_name_pic;
	public String column_name_pic;

	public String getImportant_name_pic() {
		return important_name_pic;
	}

	public void setImportant_name_pic(String important_name_pic) {
		this.important_name_pic = important_name_pic;
	}

	public String getColumn_name_pic() {
		return column_name_pic;
	}

	public void setColumn_name_pic(String column_name_pic) {
		this.column_name_pic = column_name_pic;
	}

	public String getImportant_name() {
		return important_name;
	}

	public void setImportant_name(String important_name) {
		this.important_name = important_name;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	/**
	 * Returns the live list itself, so adding to or clearing the result changes this model.
	 */
	public ArrayList<ColumnList> getColumnList() {
		return columnList;
	}

	/**
	 * Replaces the list reference outright; passing null makes getColumnList return null, and the
	 * earlier list is no longer held here.
	 */
	public void setColumnList(ArrayList<ColumnList> columnList) {
		this.columnList = columnList;
	}

	public ArrayList<CycleList> getCycleList() {
		return cycleList;
	}

	/**
	 * The same replace-by-reference rule as setColumnList applies to the carousel list.
	 */
	public void setCycleList(ArrayList<CycleList> cycleList) {
		this.cycleList = cycleList;
	}

	public ArrayList<ImportantMap> getImportantMap() {
		return importantMap;
	}

	/**
	 * The same replace-by-reference rule applies; a later getImportantMap returns exactly the list
	 * passed here.
	 */
	public void setImportantMap(ArrayList<ImportantMap> importantMap) {
		this.importantMap = importantMap;
	}
}
