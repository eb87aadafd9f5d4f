/*
 * Replaces AndroidGraphics.checkGL20 under Robolectric so it always answers true. This lets
 * MainActivity's useGL20 configuration get through startup.
 */
package com.dalnenia.dragonslash;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the phone's GLES 2.0: libGDX asks the device's EGL whether it has it, and
 * Robolectric has no GPU to ask.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
