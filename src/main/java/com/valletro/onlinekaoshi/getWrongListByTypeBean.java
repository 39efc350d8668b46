/*
 * Plain holder for one wrong-answer question as parsed from a quesList entry in
 * getWrongListByTypeAsyn, with a getter and a setter for each String field. Values are stored
 * exactly as given, with no validation; fields never set stay null, while that parser sets every
 * field and uses an empty string for any key the server omits.
 */
package com.valletro.onlinekaoshi;

public class getWrongListByTypeBean {
    private  String qstid;
    /**
     * Capitalised field; setWrong_id assigns it without this because the parameter wrong_id
     * differs in case, so renaming either one to match the other would turn the assignment into a
     * self-assignment.
     */
    private  String Wrong_id;

    public String getQstpic() {
        return qstpic;
    }

    public void setQstpic(String qstpic) {
        this.qstpic = qstpic;
    }

    private  String qstpic;
    private  String qstdesc;
    private  String answer_time;
    private  String analysis;
    private  String mem_answer;
    private  String answer;
    /**
     * Six option slots are filled from option1 to option6; a question with fewer choices gets
     * empty strings in the remaining slots.
     */
    private  String option1;
    private  String option2;
    private  String option3;
    private  String option4;

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    private  String option5;
    private  String option6;

    public String getCollect_flag() {
        return collect_flag;
    }

    public void setCollect_flag(String collect_flag) {
        this.collect_flag = collect_flag;
    }

    /**
     * Read from collect_flag as a string, not a boolean, so callers compare text values.
     */
    private  String collect_flag;

    public String getQstid() {
        return qstid;
    }

    public void setQstid(String qstid) {
        this.qstid = qstid;
    }

    public String getWrong_id() {
        return Wrong_id;
    }

    public void setWrong_id(String wrong_id) {
        Wrong_id = wrong_id;
    }

    public String getQstdesc() {
        return qstdesc;
    }

    public void setQstdesc(String qstdesc) {
        this.qstdesc = qstdesc;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getMem_answer() {
        return mem_answer;
    }

    public void setMem_answer(String mem_answer) {
        this.mem_answer = mem_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }
}
