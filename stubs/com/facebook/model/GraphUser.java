/*
 * Stand-in for the Facebook SDK 3.x Graph user.
 */
package com.facebook.model;

public interface GraphUser {
	String getId();
}
