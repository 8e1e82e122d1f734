/*
 * Stand-in for the Cocos2d-x JavaScript bridge. There is no JS engine: evalString prints the
 * script it is handed, which is what the game's scripts would receive.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
	public static void evalString(String value) {
		System.out.println("evalString: " + value);
	}
}
