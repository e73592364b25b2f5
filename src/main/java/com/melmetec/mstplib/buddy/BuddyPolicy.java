/*
 * Holds a buddy-add policy together with its question and answer. The no-arg form leaves the
 * policy null and both strings empty, so a caller must handle a null AddPolicy.
 */
package com.melmetec.mstplib.buddy;

/**
 * 好友策略
 * 
 *
 */
public class BuddyPolicy {
    private AddPolicy addPolicy;

    private String question;

    private String answer;
    
    public BuddyPolicy(){
        this(null, "", "");
    }

    /**
     * Stores the values unchecked; a question without an answer, or the reverse, is accepted.
     */
    public BuddyPolicy(AddPolicy addPolicy, String question, String answer){
        this.addPolicy = addPolicy;
        this.question = question;
        this.answer = answer;
    }

    public AddPolicy getAddPolicy() {
        return addPolicy;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    // 设置策略
    public void setAddPolicy(AddPolicy addPolicy) {

        this.addPolicy = addPolicy;
    }

    // 设置答案
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    // 设置问题
    public void setQuestion(String question) {
        this.question = question;
    }
}
