/*
 * Stand-in for the Facebook SDK 3.x Graph API response: the raw JSON that was answered.
 */
package com.facebook;

public class Response {
	private final String rawResponse;

	Response(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	public String getRawResponse() {
		return rawResponse;
	}
}
