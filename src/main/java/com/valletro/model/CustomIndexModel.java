/*
 * Holds one combined payload as plain serializable data: three top-level strings, two single
 * nested objects and eleven lists. Each list holds one of the static nested classes declared
 * below. There is no logic beyond field access: every getter returns the stored object itself, and
 * every setter stores the reference it is given, so a caller that fills or edits a returned list
 * is editing this model directly. No call order is needed. class_info and myLearnInfo stay null
 * until set, the strings start empty, and each list starts as an empty ArrayList.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java serialization uses one
 * computed from each class's structure. Adding, removing or retyping a member changes that value,
 * and instances serialized before the change then fail to deserialize. The whole graph serializes
 * only while every list stored through a setter is itself a serializable implementation.
 */
public class CustomIndexModel  implements Serializable {
    /**
     * Has no initializer, so it is null until setClass_info runs. Code that reads theme colours or
     * class_id through getClass_info must check for null first.
     */
    private Class_info class_info;
    /**
     * Like class_info, this starts null, unlike the string fields below, which start as empty
     * strings.
     */
    private MyLearnInfo myLearnInfo;
    /**
     * Starts as an empty string, so getMemname returns "" rather than null before any set.
     * setMemname accepts null, and after that the getter returns null.
     */
    private String memname = "";
    /**
     * Kept as raw text, not a boolean. This class attaches no meaning to any value, so a reader
     * has to compare the string itself, using equals rather than ==.
     */
    private String has_new_ques = "";
    /**
     * Same treatment as has_new_ques: it starts empty, and whatever text is stored is returned
     * unchanged.
     */
    private String hasDw="";
    /**
     * Returns the stored text as is, with no trimming or normalising, so "" and null stay distinct
     * to callers.
     */
    public String getHasDw(){
        return  hasDw;
    }
    public  void setHasDw(String hasDw){
        this.hasDw=hasDw;
    }
    public String getHas_new_ques() {
        return has_new_ques;
    }

    public void setHas_new_ques(String has_new_ques) {
        this.has_new_ques = has_new_ques;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    /**
     * Returns the held instance itself, so changing its fields through the result changes what
     * this model reports afterwards.
     */
    public Class_info getClass_info() {
        return class_info;
    }

    /**
     * Stores the reference without copying it, and null is accepted, which puts the model back to
     * the unset state it starts in.
     */
    public void setClass_info(Class_info class_info) {
        this.class_info = class_info;
    }

    /**
     * Returns null until setMyLearnInfo has stored an object.
     */
    public MyLearnInfo getMyLearnInfo() {
        return myLearnInfo;
    }

    public void setMyLearnInfo(MyLearnInfo myLearnInfo) {
        this.myLearnInfo = myLearnInfo;
    }

    /**
     * These list fields are package-private, so code in com.valletro.model can read or replace
     * them without the accessors. Each starts as an empty ArrayList, so every list getter returns
     * an empty list, not null, until a setter stores something else.
     */
    List<ModuleList> moduleList = new ArrayList<>();
    List<LiveList> liveList = new ArrayList<>();
    List<DjylList> djylList = new ArrayList<>();
    /**
     * zzshList and courseList share the element type CourseList, so the same element can sit in
     * either list, and the element type alone does not tell which list it came from.
     */
    List<CourseList> zzshList = new ArrayList<>();
    List<CourseList> courseList = new ArrayList<>();
    List<ButtonList> buttonList = new ArrayList<>();
    /**
     * Unlike its sibling lists, bulletin is public, so code in any package can reassign it
     * directly and bypass setBulletin. getBulletin and the field always refer to the same list.
     */
    public List<Bulletin> bulletin = new ArrayList<>();
    List<ColumnList> columnList = new ArrayList<>();
    /**
     * This one field is backed by two accessor pairs, getFc_columnList/setFc_columnList and
     * getFccolumnList/setFccolumnList. A write through either pair is seen by both getters, and
     * whichever setter ran last decides the value.
     */
    List<FcColumnList> fc_columnList = new ArrayList<>();
    List<QuestionnaireList> questionnaireList = new ArrayList<>();
    List<CycleList> cycleList = new ArrayList<>();
    /**
     * Returns the live list, not a copy, so adding or removing entries here changes this model.
     */
    public List<DjylList> getDjylList() {
        return djylList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null makes getDjylList return null instead of an empty list.
     */
    public void setDjylList(List<DjylList> djylList) {
        this.djylList = djylList;
    }

    /**
     * Reads the same field as getFccolumnList, so both return the identical list.
     */
    public List<FcColumnList> getFc_columnList() {
        return fc_columnList;
    }

    public void setFc_columnList(List<FcColumnList> fc_columnList) {
        this.fc_columnList = fc_columnList;
    }

    /**
     * Has the same four fields as ColumnList but is a separate type, so instances cannot be put
     * into columnList or the other way round without copying field by field.
     */
    public static class FcColumnList implements Serializable {
        /**
         * None of these fields has an initializer, so each getter returns null until set.
         * CycleList below differs here, since its fields start empty.
         */
        private String column_id;
        private String column_name;
        private String module_id;
        private String pic_path;
        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }
        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }
        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }

    /**
     * Four text fields, all null until set. pic_path is stored as given, with no check that it
     * names a valid path or URL.
     */
    public static class ColumnList implements Serializable {
        private String column_id;
        private String column_name;
        private String module_id;
        private String pic_path;
        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }
        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }
        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }

    /**
     * Returns the same list object that the public bulletin field holds.
     */
    public List<Bulletin> getBulletin() {
        return bulletin;
    }

    /**
     * Replaces the list reference. Code holding the old list from an earlier getBulletin keeps a
     * list this model no longer uses.
     */
    public void setBulletin(List<Bulletin> bulletin) {
        this.bulletin = bulletin;
    }

    /**
     * Six text fields, all null until set. createtime is not parsed or checked for a format here,
     * so any date handling must parse it and deal with null.
     */
    public static class Bulletin implements Serializable {
        private String bulletin_id;
        private String class_id;
        private String createtime;
        private String module_id;
        private String title;
        private String url;

        /**
         * Returns the URL exactly as stored, with no validation or encoding.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBulletin_id() {
            return bulletin_id;
        }

        public void setBulletin_id(String bulletin_id) {
            this.bulletin_id = bulletin_id;
        }
    }

    /**
     * Three text fields, all null until set, holding a module's id, name and picture reference.
     */
    public static class ButtonList implements Serializable {
        private String module_id;
        private String module_name;
        private String module_pic;

        public String getModule_pic() {
            return module_pic;
        }

        public void setModule_pic(String module_pic) {
            this.module_pic = module_pic;
        }
        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }
    }

    /**
     * Element type for both zzshList and courseList. All eight fields are text and start null.
     */
    public static class CourseList implements Serializable {
        /**
         * Held as text, so numeric use needs a parse such as Integer.parseInt, which throws
         * NumberFormatException on null, "" or any non-digit text.
         */
        private String clicknum;
        private String course_id;
        private String course_status;
        private String course_type;
        /**
         * create_time and datetime are separate fields, and nothing here keeps them consistent
         * with each other.
         */
        private String create_time;
        private String datetime;

        private String pic_path;
        private String title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCourse_status() {
            return course_status;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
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
    }

    /**
     * Close to CourseList but a distinct type: it adds class_name and lacks create_time and
     * course_status, so the two cannot be swapped in a list.
     */
    public static class DjylList implements Serializable {
        private String class_name;
        private String clicknum;
        private String course_id;
        private String course_type;
        private String datetime;
        private String pic_path;
        private String title;
        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }
        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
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
    }

    /**
     * Fourteen text fields, all null until set, with no checks on any of them.
     */
    public static class LiveList implements Serializable {
        private String date;
        private String groupid;
        private String directcode;
        private String device_type;
        private String title;
        /**
         * Stored as given. Nothing here checks it against play_type or device_type.
         */
        private String playurl;
        private String cover;
        private String live_id;
        private String live_status;
        private String play_type;
        private String memid;
        /**
         * Text like every other field, so any numeric comparison needs parsing first and must
         * handle null.
         */
        private String popularity;
        private String memno;
        /**
         * A string, not a boolean, so callers must compare it with equals against whatever values
         * the data source uses.
         */
        private String video_flag;



        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getDirectcode() {
            return directcode;
        }

        public void setDirectcode(String directcode) {
            this.directcode = directcode;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getPlay_type() {
            return play_type;
        }

        public void setPlay_type(String play_type) {
            this.play_type = play_type;
        }

        public String getPopularity() {
            return popularity;
        }

        public void setPopularity(String popularity) {
            this.popularity = popularity;
        }

        public String getMemno() {
            return memno;
        }

        public void setMemno(String memno) {
            this.memno = memno;
        }

        public String getVideo_flag() {
            return video_flag;
        }

        public void setVideo_flag(String video_flag) {
            this.video_flag = video_flag;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

    }

    /**
     * display is text rather than a boolean, and this class leaves its meaning to the caller.
     */
    public static class ModuleList implements Serializable{
        private String below_pic;
        private String module_id;
        private String display;
        private String module_name;

        public String getBelow_pic() {
            return below_pic;
        }

        public void setBelow_pic(String below_pic) {
            this.below_pic = below_pic;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }
    }

    /**
     * Ten text fields, all null until set. The fields are declared in groups between the
     * accessors, which has no effect because none of them has an initializer.
     */
    public static class QuestionnaireList implements Serializable {
        private String iskeeped;
        private String subject_id;

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        /**
         * Declared after the accessors that use it. Java resolves fields by name, so the order
         * does not matter.
         */
        private String times;
        public String getIskeeped() {
            return iskeeped;
        }

        public void setIskeeped(String iskeeped) {
            this.iskeeped = iskeeped;
        }



        private String create_time;
        private String end_time;
        /**
         * begin_time and end_time are unparsed text, and nothing here checks that one comes before
         * the other.
         */
        private String begin_time;
        private String exam_name;
        private String exam_id;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getExam_name() {
            return exam_name;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public String getExam_id() {
            return exam_id;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }



        public String getPaper_type() {
            return paper_type;
        }

        public void setPaper_type(String paper_type) {
            this.paper_type = paper_type;
        }

        private String paper_type;
        /**
         * Text rather than a boolean. Callers decide what value means done and compare with
         * equals.
         */
        private String hasDone;


        public String getHasDone() {
            return hasDone;
        }

        public void setHasDone(String hasDone) {
            this.hasDone = hasDone;
        }

    }

    /**
     * Unlike the other nested classes, each of its thirteen fields starts as an empty string, so
     * its getters return "" rather than null until a setter stores null.
     */
    public static class CycleList implements Serializable {
        private String module_id = "";

        private String pic_id = "";

        private String create_time = "";

        private String module_type = "";

        /**
         * module and module_type are separate strings that are set on their own, and no link
         * between them is enforced.
         */
        private String module = "";

        private String ques_status = "";

        private String custom = "";
        private String course_status = "";

        private String pic_path = "";
        /**
         * Text, not a boolean. Its value is returned exactly as stored.
         */
        private String is_payed = "";
        private String ques_done_status = "";
        private String title = "";
        /**
         * Stored as given, with no check that it is a well-formed URL.
         */
        private String info_url = "";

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

        public String getQues_status() {
            return ques_status;
        }

        public void setQues_status(String ques_status) {
            this.ques_status = ques_status;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getCourse_status() {
            return course_status;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getIs_payed() {
            return is_payed;
        }

        public void setIs_payed(String is_payed) {
            this.is_payed = is_payed;
        }

        public String getQues_done_status() {
            return ques_done_status;
        }

        public void setQues_done_status(String ques_done_status) {
            this.ques_done_status = ques_done_status;
        }
    }

    /**
     * Returns the live list, so edits through the result change this model.
     */
    public List<CycleList> getCycleList() {
        return cycleList;
    }

    /**
     * Keeps the caller's reference. Null is accepted and then returned by getCycleList.
     */
    public void setCycleList(List<CycleList> cycleList) {
        this.cycleList = cycleList;
    }

    public List<ModuleList> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleList> moduleList) {
        this.moduleList = moduleList;
    }

    public List<LiveList> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveList> liveList) {
        this.liveList = liveList;
    }
    /**
     * Returns the zzshList object itself, which holds CourseList entries just like getCourseList,
     * but it is a separate list.
     */
    public List<CourseList> getZzshList() {
        return zzshList;
    }

    public void setZzshList(List<CourseList> zzshList) {
        this.zzshList = zzshList;
    }
    public List<CourseList> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseList> courseList) {
        this.courseList = courseList;
    }

    public List<ButtonList> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonList> buttonList) {
        this.buttonList = buttonList;
    }

    public List<ColumnList> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnList> columnList) {
        this.columnList = columnList;
    }

    /**
     * Second getter for fc_columnList, returning the same list as getFc_columnList.
     */
    public List<FcColumnList> getFccolumnList() {
        return fc_columnList;
    }

    /**
     * Writes the same field as setFc_columnList, so calling either one replaces the list for both
     * getters.
     */
    public void setFccolumnList(List<FcColumnList> fc_columnList) {
        this.fc_columnList = fc_columnList;
    }

    /**
     * Returns the live list, and edits through it change this model.
     */
    public List<QuestionnaireList> getQuestionnaireList() {
        return questionnaireList;
    }

    public void setQuestionnaireList(List<QuestionnaireList> questionnaireList) {
        this.questionnaireList = questionnaireList;
    }

    /**
     * Five text fields, all null until set. An instance of it is held in myLearnInfo.
     */
    public static class MyLearnInfo implements Serializable {
        /**
         * Kept as raw text. Nothing here parses it as a date.
         */
        private String today;
        private String xxcgrs;
        private String yxxwks;
        private String joinday;
        private String memid;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getXxcgrs() {
            return xxcgrs;
        }

        public void setXxcgrs(String xxcgrs) {
            this.xxcgrs = xxcgrs;
        }

        public String getYxxwks() {
            return yxxwks;
        }

        public void setYxxwks(String yxxwks) {
            this.yxxwks = yxxwks;
        }

        public String getJoinday() {
            return joinday;
        }

        public void setJoinday(String joinday) {
            this.joinday = joinday;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }
    }

    /**
     * Ten text fields, all null until set, read through the class_info reference, which is itself
     * null until set.
     */
    public static class Class_info implements Serializable {
        /**
         * Colour fields are stored as given, and no format is checked here.
         */
        private String back_color;

        private String class_id;
        private String theme_url;
        private String is_custom;
        private String class_logo;
        /**
         * version is plain text, and no ordering or comparison is defined for it in this class.
         */
        private String version;
        private String class_name;
        private String back_color_dz;
        private String space_color;

        public String getSpace_color() {
            return space_color;
        }

        public void setSpace_color(String space_color) {
            this.space_color = space_color;
        }

        public String getBack_color() {
            return back_color;
        }

        public void setBack_color(String back_color) {
            this.back_color = back_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        /**
         * Declared after its accessors, which Java allows. It starts null like the other fields
         * here.
         */
        private String font_color;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getTheme_url() {
            return theme_url;
        }

        public void setTheme_url(String theme_url) {
            this.theme_url = theme_url;
        }

        public String getIs_custom() {
            return is_custom;
        }

        public void setIs_custom(String is_custom) {
            this.is_custom = is_custom;
        }

        public String getClass_logo() {
            return class_logo;
        }

        public void setClass_logo(String class_logo) {
            this.class_logo = class_logo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getBack_color_dz() {
            return back_color_dz;
        }

        public void setBack_color_dz(String back_color_dz) {
            this.back_color_dz = back_color_dz;
        }
    }
}
