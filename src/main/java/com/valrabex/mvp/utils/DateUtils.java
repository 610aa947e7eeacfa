package com.valrabex.mvp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The day of month (dd) of a time in seconds; the caller appends "日".
     */
    public static String format(int seconds) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
