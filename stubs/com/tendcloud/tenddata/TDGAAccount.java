/*
 * Replacement for TalkingData's player account: each change is recorded with the account's id.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {
	public enum AccountType { ANONYMOUS }

	public enum Gender { MALE, FEMALE }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("setAccount", accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String accountName) {
		TalkingDataGA.record("setAccountName", accountId, accountName);
	}

	public void setGender(Gender gender) {
		TalkingDataGA.record("setGender", accountId, gender);
	}

	public void setAge(int age) {
		TalkingDataGA.record("setAge", accountId, age);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("setLevel", accountId, level);
	}
}
