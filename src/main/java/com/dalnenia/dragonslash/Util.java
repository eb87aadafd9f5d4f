/*
 * Small math helper.
 */
package com.dalnenia.dragonslash;

public class Util {

	public static float lerp(float init, float end, float factor) {
		// Returns only the scaled gap, so lerp(2, 10, 0.5) gives 4.
		return (end-init)*factor;
	}
}
