/*
 * Holds one password-protection question, its id and its text; PasswordProQA refers back to it
 * through the same sRustId, and toString prints both fields.
 */
package com.melmetec.tchat.user.message;

public class PwProtectQuestion {
        private int sRustId;
        private String sRust;

        public String getsRust() {
            return sRust;
        }

        public int getsRustId() {
            return sRustId;
        }

        public void setsRust(String sRust) {
            this.sRust = sRust;
        }

        public void setsRustId(int sRustId) {
            this.sRustId = sRustId;
        }

	@Override
	public String toString() {
		return "PwProtectQuestion [sRustId=" + sRustId + ", sRust=" + sRust
				+ "]";
	}
     
}
