/*
 * Answers calendar questions about a millisecond timestamp: whether it falls today, yesterday or
 * in the current year, and which weekday it is. Each check builds a Calendar in the default time
 * zone and compares its fields with a fresh Calendar for now.
 */
package com.valrabex.redflydragon.utils;

import java.util.Calendar;

/**
 * Calendar checks of a time in milliseconds against the current day.
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1 through
     * Saturday 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static boolean isToday(long millis) {
        return isSameDay(millis, Calendar.getInstance());
    }

    public static boolean isYesterday(long millis) {
        Calendar yesterday = Calendar.getInstance();
        // Adding -1 to DAY_OF_YEAR crosses year boundaries, so on a year's first day this gives
        // the previous year's last day.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(millis, yesterday);
    }

    public static boolean isSameYear(long millis) {
        return calendar(millis).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The weekday name, for example 星期一.
     */
    public static String getWeek(long millis) {
        return WEEKS[calendar(millis).get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static boolean isSameDay(long millis, Calendar day) {
        Calendar time = calendar(millis);
        // The year is compared as well, because DAY_OF_YEAR alone repeats every year.
        return time.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
