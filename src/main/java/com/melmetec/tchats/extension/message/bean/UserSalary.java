/*
 * Holds one user's uaid, salary and bank card as strings with plain accessors; toString prints
 * salary and bank card but not uaid.
 */
package com.melmetec.tchats.extension.message.bean;

public class UserSalary {

	private String uaid;

	private String salary;

	private String bankCard;

	public String getBankCard() {
		return bankCard;
	}

	public String getSalary() {
		return salary;
	}

	public String getUaid() {
		return uaid;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return "UserSalary [, salary=" + salary + ", bankCard=" + bankCard + "]";
	}

}
