package com.valrabex.redflydragon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and day differences.
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Date string2Date(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole days from start to end: positive while end is still ahead of start.
     */
    public static long dayDiff(Date start, Date end) {
        return (end.getTime() - start.getTime()) / DAY_MILLIS;
    }
}
