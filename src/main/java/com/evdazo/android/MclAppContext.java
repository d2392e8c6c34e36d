package com.evdazo.android;

import com.evdazo.android.common.util.MclProjectContext;

/**
 * A context that holds the loaded app project.
 */
public interface MclAppContext {

    MclProjectContext getMclProjectContext();
}
