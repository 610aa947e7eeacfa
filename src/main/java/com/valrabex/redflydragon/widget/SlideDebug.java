/*
 * DEBUG is set once, at class load, from whether the "slide" tag logs at VERBOSE.
 */
package com.valrabex.redflydragon.widget;

import android.util.Log;

public class SlideDebug {
    public static final boolean DEBUG = Log.isLoggable("slide", Log.VERBOSE);
}
