/*
 * Holds one security question: its id, its description text and a list of Answer objects.
 * SSSecAnswer uses the same qId field name with Long answers. toString prints the label
 * SecQuestion and renders the list with List.toString, which calls each Answer's own toString.
 */
package com.melmetec.tchat.user.message;

import java.util.List;

public class SSSecQuestion{
    private int qId;
    private String qDesc;

    private List<Answer> answerList;

    @Override
    public String toString() {
        return "SecQuestion{" +
                "qId=" + qId +
                ", qDesc='" + qDesc + '\'' +
                ", answerList=" + answerList +
                '}';
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public String getqDesc() {
        return qDesc;
    }

    public int getqId() {
        return qId;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }

    public void setqDesc(String qDesc) {
        this.qDesc = qDesc;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }
}
