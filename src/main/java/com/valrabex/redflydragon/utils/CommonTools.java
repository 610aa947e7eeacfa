package com.valrabex.redflydragon.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Paging, text joining, time formatting and phone number helpers.
 */
public class CommonTools {

    /**
     * Mainland China mobile number: 11 digits, 1 followed by 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Number of pages needed for count items, a partly filled last page included.
     */
    public static int getTotalPage(int count, int pageSize) {
        return (count + pageSize - 1) / pageSize;
    }

    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Formats the given milliseconds as a yyyy-MM-dd date.
     */
    public static String getFormatTime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Formats the current time with the pattern.
     */
    public static String getFormatTime(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /**
     * Formats milliseconds given as text, for example a seconds value joined with "000".
     */
    public static String getFormatTime(String pattern, String millis) {
        return format(pattern, Long.parseLong(millis));
    }

    public static boolean matcherMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Colours the text before splitIndex with color1 and the rest with color2. A split past the
     * end colours the whole text with color1.
     */
    public static SpannableStringBuilder setColorful(String text, int color1, int color2, int splitIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        splitIndex = Math.min(splitIndex, text.length());
        builder.setSpan(new ForegroundColorSpan(color1), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color2), splitIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
