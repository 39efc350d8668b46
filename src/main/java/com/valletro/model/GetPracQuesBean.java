/*
 * Carries one record of twenty-one string fields, among them option1 through option6, answer and
 * analysis, and each field has a plain getter and setter. Setters store values unchanged and
 * nothing here checks one field against another, so any comparison of answer with the options
 * happens in the code that uses this bean. All fields are null until set.
 */
package com.valletro.model;

import java.io.Serializable;

/**
 * Holding only String fields, default serialization writes each value as is. Because no
 * serialVersionUID is declared, adding or renaming a field changes the computed one and breaks
 * older streams.
 */
public class GetPracQuesBean implements Serializable {
    private String qstid;
    private String qstdesc;
    /**
     * The options live in six separate fields rather than in a collection, so code that walks them
     * has to call getOption1 through getOption6 one by one. Any of them may be null if it was
     * never set.
     */
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String createtime;
    private String qstlevel;
    /**
     * answer is stored exactly as given, with no check that it matches any option field.
     */
    private String answer;
    private String analysis;
    /**
     * qsttype, qsttype_name and ques_type are set independently, and nothing here keeps them in
     * step with each other.
     */
    private String qsttype;
    private String qstgroup;
    private String qstlabel;
    /**
     * isLastQues and is_collect are strings, not booleans, so tests on them compare text. Because
     * getIsLastQues returns String, JavaBeans treats it as an ordinary getter for a property named
     * isLastQues.
     */
    private String isLastQues;
    /**
     * collect_num is text, so incrementing it or comparing it as a number needs parsing by the
     * caller first.
     */
    private String collect_num;
    private String is_collect;
    private String option5;
    private String option6;
    private String qsttype_name;
    private String qstpic;
    private String ques_type;
    /**
     * The accessors for option5, option6 and several others come before those for option1 to
     * option4. That order has no effect, because properties are matched by method name.
     */
    public String getQstpic() {
        return qstpic;
    }

    public void setQstpic(String qstpic) {
        this.qstpic = qstpic;
    }

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public String getIsLastQues() {
        return isLastQues;
    }

    public void setIsLastQues(String isLastQues) {
        this.isLastQues = isLastQues;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getQsttype_name() {
        return qsttype_name;
    }

    public void setQsttype_name(String qsttype_name) {
        this.qsttype_name = qsttype_name;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getQstid() {
        return qstid;
    }

    public void setQstid(String qstid) {
        this.qstid = qstid;
    }

    public String getQstdesc() {
        return qstdesc;
    }

    public void setQstdesc(String qstdesc) {
        this.qstdesc = qstdesc;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQues_type() {
        return ques_type;
    }

    public void setQues_type(String ques_type) {
        this.ques_type = ques_type;
    }

    public String getQsttype() {
        return qsttype;
    }

    public void setQsttype(String qsttype) {
        this.qsttype = qsttype;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getQstgroup() {
        return qstgroup;
    }

    public void setQstgroup(String qstgroup) {
        this.qstgroup = qstgroup;
    }

    public String getQstlabel() {
        return qstlabel;
    }

    public void setQstlabel(String qstlabel) {
        this.qstlabel = qstlabel;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getQstlevel() {
        return qstlevel;
    }

    public void setQstlevel(String qstlevel) {
        this.qstlevel = qstlevel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
