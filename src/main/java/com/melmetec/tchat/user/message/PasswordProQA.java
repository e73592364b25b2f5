/*
 * Holds one password-protection answer: the answer text and the id that pairs it with a
 * PwProtectQuestion of the same sRustId.
 */
package com.melmetec.tchat.user.message;

public class PasswordProQA {
    private String sAnswer;
    private int sRustId;

    public String getsAnswer() {
        return sAnswer;
    }

    public int getsRustId() {
        return sRustId;
    }

    public void setsAnswer(String sAnswer) {
        this.sAnswer = sAnswer;
    }

    public void setsRustId(int sRustId) {
        this.sRustId = sRustId;
    }
}
