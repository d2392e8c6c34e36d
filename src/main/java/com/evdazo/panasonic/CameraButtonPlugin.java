/*
 * Plugin built on the shared base class whose handleHotKey returns true only for the camera key
 * code; registration and termination do nothing.
 */
package com.evdazo.panasonic;

import android.content.Context;
import android.view.KeyEvent;

import com.evdazo.android.common.util.AbstractMclPlugin;

public class CameraButtonPlugin extends AbstractMclPlugin {

	public CameraButtonPlugin(Context context) {
		super(context);
	}

	@Override
	public boolean handleHotKey(KeyEvent key) {
		return key.getKeyCode() == KeyEvent.KEYCODE_CAMERA;
	}

	@Override
	public void performRegistration() {

	}

	@Override
	public void terminate() {

	}
}
