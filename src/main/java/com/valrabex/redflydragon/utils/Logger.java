/*
 * Forwards error messages unchanged to LogUtils.e.
 */
package com.valrabex.redflydragon.utils;

import com.valrabex.mvp.utils.LogUtils;

public class Logger {

    public static void e(String msg) {
        LogUtils.e(msg);
    }
}
