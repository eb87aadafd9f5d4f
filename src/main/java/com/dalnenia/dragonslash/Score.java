/*
 * Static score, wave, gold and best-score counters shared by all actors.
 */
package com.dalnenia.dragonslash;

import com.dalnenia.dragonslash.actors.TextActor;

public class Score {
	
	public static int score, wave=1;
	
	public static int gold=0;
	
	public static TextActor scoreText;
	
	public static int maxScore=0;

}
