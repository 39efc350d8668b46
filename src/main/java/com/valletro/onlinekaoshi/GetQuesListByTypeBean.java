/*
 * Holds one exam or favorites question with what is needed to show and mark it: the text, two type
 * fields, up to ten options, a picture reference, the explanation, and both the member's answer
 * and the correct answer. Every field defaults to an empty string, so an unused value reads as
 * empty rather than null unless a setter passes null. The class is not Serializable.
 */
package com.valletro.onlinekaoshi;

/**
 * 试卷、收藏里的一道题目（含我的答案与正确答案）
 */
public class GetQuesListByTypeBean {
	/**
	 * The row number is text, for example "0", and must be parsed before it is used as a position
	 * or incremented for display.
	 */
	private String row_num = "";
	private String qstid = "";
	private String qstdesc = "";
	/**
	 * ques_type and qsttype are stored separately, and this bean does not relate one to the other.
	 */
	private String ques_type = "";
	private String qsttype = "";
	/**
	 * Empty by default, which lets a viewer test for it and show a placeholder instead.
	 */
	private String analysis = "";
	private String qstlabel = "";
	/**
	 * There are ten option slots, and an empty string marks a slot with no option text.
	 */
	private String option1 = "";
	private String option2 = "";
	private String option3 = "";
	private String option4 = "";
	private String option5 = "";
	private String option6 = "";
	private String option7 = "";
	private String option8 = "";
	private String option9 = "";
	private String option10 = "";
	private String qstlevel = "";
	/**
	 * The creation time is kept as the raw string it was set with.
	 */
	private String createtime = "";
	/**
	 * The member's answer and the correct answer are separate plain strings, so comparing them
	 * needs equals rather than ==.
	 */
	private String mem_answer = "";
	private String qstgroup = "";
	/**
	 * An empty value means the question has no picture.
	 */
	private String qstpic = "";
	/**
	 * correct, answer and no_yes sit side by side, but nothing here derives one from another; each
	 * holds exactly what was set.
	 */
	private String correct = "";
	private String answer = "";
	private String no_yes = "";

	public String getRow_num() {
		return row_num;
	}

	public void setRow_num(String row_num) {
		this.row_num = row_num;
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

	public String getOption5() {
		return option5;
	}

	public void setOption5(String option5) {
		this.option5 = option5;
	}

	public String getOption6() {
		return option6;
	}

	public void setOption6(String option6) {
		this.option6 = option6;
	}

	public String getOption7() {
		return option7;
	}

	public void setOption7(String option7) {
		this.option7 = option7;
	}

	public String getOption8() {
		return option8;
	}

	public void setOption8(String option8) {
		this.option8 = option8;
	}

	public String getOption9() {
		return option9;
	}

	public void setOption9(String option9) {
		this.option9 = option9;
	}

	public String getOption10() {
		return option10;
	}

	public void setOption10(String option10) {
		this.option10 = option10;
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

	public String getMem_answer() {
		return mem_answer;
	}

	public void setMem_answer(String mem_answer) {
		this.mem_answer = mem_answer;
	}

	public String getQstgroup() {
		return qstgroup;
	}

	public void setQstgroup(String qstgroup) {
		this.qstgroup = qstgroup;
	}

	public String getQstpic() {
		return qstpic;
	}

	public void setQstpic(String qstpic) {
		this.qstpic = qstpic;
	}

	public String getCorrect() {
		return correct;
	}

	public void setCorrect(String correct) {
		this.correct = correct;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getNo_yes() {
		return no_yes;
	}

	public void setNo_yes(String no_yes) {
		this.no_yes = no_yes;
	}
}
