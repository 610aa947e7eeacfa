package com.valrabex.redflydragon.basic;

import android.view.View;

/**
 * Called with a view right after getInflateView inflates it, before the view is returned.
 */
public interface OnViewInflateLinstener {
    void afterInflate(View view);
}
