/*
 * STAND-IN for Panasonic's Toughpad SDK (see ToughpadApi).
 */
package com.panasonic.toughpad.android.api;

public interface ToughpadApiListener {

    void onApiConnected(int apiVersion);

    void onApiDisconnected();
}
