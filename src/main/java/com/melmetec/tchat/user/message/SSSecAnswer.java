/*
 * Holds the answer to one security question, made up of the question id and a list of Long values;
 * toString labels the object SecAnswer.
 */
package com.melmetec.tchat.user.message;

import java.util.List;

public class SSSecAnswer {

    private int qId;
    private List<Long> answerList;

    @Override
    public String toString() {
        return "SecAnswer{" +
                "qId=" + qId +
                ", answerList=" + answerList +
                '}';
    }

    public List<Long> getAnswerList() {
        return answerList;
    }

    public int getqId() {
        return qId;
    }

    public void setAnswerList(List<Long> answerList) {
        this.answerList = answerList;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }
}
