/*
 * Platform hooks the game calls to show or hide ads, open an exit dialog and share.
 */
package com.dalnenia.dragonslash;

public interface Ads {
	public void showAd();
	public void hideAd();
	public void showExitDialog();
	public void shareFacebook();
}
