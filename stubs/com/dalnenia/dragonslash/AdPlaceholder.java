package com.dalnenia.dragonslash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here: a plain grey placeholder
 * that loads nothing. MainActivity shows and hides it where the game asks for an ad.
 */
public class AdPlaceholder extends TextView {

	/**
	 * Sized by MainActivity's MATCH_PARENT, it covers the whole game when shown.
	 */
	public AdPlaceholder(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.GRAY);
	}
}
