/*
 * Stand-in for Play services' Task: an outcome that is already known.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
	private final TResult result;

	public Task(TResult result) {
		this.result = result;
	}

	public boolean isSuccessful() {
		return result != null;
	}

	public TResult getResult() {
		if (result == null) {
			throw new IllegalStateException("Task failed");
		}
		return result;
	}
}
