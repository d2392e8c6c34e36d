package com.evdazo.android.common.util;

import android.content.Context;
import android.view.KeyEvent;

/**
 * A device plug-in of the app. The launcher registers it on create, offers it each key and
 * terminates it on destroy.
 */
public abstract class AbstractMclPlugin {

    protected final Context context;

    public AbstractMclPlugin(Context context) {
        this.context = context;
    }

    /**
     * @return true when the plug-in takes the key, which is then consumed
     */
    public abstract boolean handleHotKey(KeyEvent key);

    public abstract void performRegistration();

    public abstract void terminate();
}
