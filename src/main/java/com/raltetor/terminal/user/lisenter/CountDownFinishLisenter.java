/*
 * A single callback with no arguments, called when a countdown finishes.
 */
package com.raltetor.terminal.user.lisenter;

public interface CountDownFinishLisenter {
	void finishCountDown();
}
