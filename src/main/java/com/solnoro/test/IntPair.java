/*
 * A mutable pair of ints. toDisplayString wraps start and end in three decoded literals, and
 * PairList joins these strings to build the JSON it saves.
 */
package com.solnoro.test;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class IntPair {
	public int start;
	public int end;

	public IntPair(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public String toDisplayString() {
		return StringDecoder.decode("ScKit-8b56fd73cc2dfa244c999884d24bab7e", "ScKit-feca4dc45138db8d") + start + StringDecoder.decode("ScKit-dc332d6264b7157a879c736679e614ed", "ScKit-feca4dc45138db8d") + end + StringDecoder.decode("ScKit-e1c4e8ba5d625a210f9f2a9cd918a445", "ScKit-feca4dc45138db8d");
	}
}
