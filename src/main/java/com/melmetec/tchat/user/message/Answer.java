package com.melmetec.tchat.user.message;

/**
 * One selectable answer of an SSSecQuestion; its id is what the user's choice sends back in
 * SSSecAnswer.answerList.
 */
public class Answer {

    /**
     * The id, not the value text, identifies the chosen answer when it goes back in
     * SSSecAnswer.answerList.
     */
    private long id;
    private String value;

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Answer{" + "id=" + id + ", value='" + value + '\'' + '}';
    }
}
