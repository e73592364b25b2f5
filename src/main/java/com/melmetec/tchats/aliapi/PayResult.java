/*
 * Wraps the result map of a payment call in three read-only fields. The getters return them
 * unchanged, and toString joins all three for logging.
 */
package com.melmetec.tchats.aliapi;

import java.util.Map;

/**
 * 支付宝支付结果：由 PayTask.payV2 返回的结果表构造，resultStatus 为结果码（9000 成功），
 * result 为支付返回的内容，memo 为结果说明。
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(Map<String, String> rawResult) {
		// A null map leaves all three fields null instead of throwing, so every getter may return
		// null.
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
