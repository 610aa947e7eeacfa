package com.valrabex.redflydragon.widget.spannable;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView for long texts: setText(String) shows the first few lines ending in "…展开", and a tap
 * on 展开 shows the whole text ending in 收起. Texts that fit are shown as they are.
 */
public class ExpandTextView extends TextView {
    private static final int MAX_LINES = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    private static final int TOGGLE_COLOR = Color.parseColor("#E53935");

    private String mText = "";
    private boolean mExpanded;
    // the text width the shown text was built for, -1 when it must be built again
    private int mBuiltWidth = -1;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Shows the text collapsed; the cut is made once the width is known.
     */
    public void setText(String text) {
        mText = text == null ? "" : text;
        mExpanded = false;
        mBuiltWidth = -1;
        super.setText(mText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && width != mBuiltWidth) {
            mBuiltWidth = width;
            super.setText(buildText(width), BufferType.SPANNABLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence buildText(int width) {
        if (lineCount(mText, width) <= MAX_LINES) {
            return mText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mExpanded) {
            builder.append(mText).append(' ');
            appendToggle(builder, COLLAPSE);
            return builder;
        }
        // start from the end of the last shown line and drop characters until the cut text and
        // "…展开" fit in MAX_LINES
        StaticLayout layout = makeLayout(mText, width);
        int end = layout.getLineEnd(MAX_LINES - 1);
        String cut = trimEnd(mText.substring(0, end));
        while (cut.length() > 0 && lineCount(cut + ELLIPSIS + EXPAND, width) > MAX_LINES) {
            cut = trimEnd(cut.substring(0, cut.length() - 1));
        }
        builder.append(cut).append(ELLIPSIS);
        appendToggle(builder, EXPAND);
        return builder;
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mExpanded = !mExpanded;
                mBuiltWidth = -1;
                requestLayout();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TOGGLE_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String trimEnd(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    private int lineCount(CharSequence text, int width) {
        return makeLayout(text, width).getLineCount();
    }

    private StaticLayout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
