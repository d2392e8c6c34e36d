package com.evdazo.scanner;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the scanner profile database is opened with.
 */
class DatabaseContext extends ContextWrapper {

    DatabaseContext(Context base) {
        super(base);
    }
}
