package com.peltetec.util;

import android.content.Context;

/**
 * Effect driver of the rock-paper-scissors screen: holds the state of the round (idle after each
 * round, win or lose at the end). No sound or animation is tied to the states.
 */
public final class GameHelper extends Thread {
	public final int idleState = 0;
	public final int winState = 1;
	public final int loseState = 2;
	int state = idleState;

	public GameHelper(Context context) {
	}

	public void setState(int state) {
		this.state = state;
	}
}
