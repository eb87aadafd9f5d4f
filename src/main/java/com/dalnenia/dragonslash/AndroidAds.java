/*
 * Android side of Ads: every call forwards to the matching MainActivity method, and shareFacebook
 * forwards to publishFB.
 */
package com.dalnenia.dragonslash;

public class AndroidAds implements Ads{
	
	MainActivity main;
	
	public AndroidAds(MainActivity m) {
		main=m;
	}

	@Override
	public void showAd() {
		main.showAd();
		
	}

	@Override
	public void hideAd() {
		main.hideAd();
		
	}
	
	@Override
	public void showExitDialog() {
		main.showExitDialog();
		
	}

	@Override
	public void shareFacebook() {
		main.publishFB();
	}
}
