package com.valrabex.mvp.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /**
     * Joins the parts and colours the second one with colorHex, e.g. ("#d03519", "由", name, "发货")
     * colours only the name.
     */
    public static CharSequence getValueText(String colorHex, String... parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            if (i == 1) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * True for text that holds more than whitespace.
     */
    public static boolean notBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
