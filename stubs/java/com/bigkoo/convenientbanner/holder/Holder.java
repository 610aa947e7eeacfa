/* Stand-in for ConvenientBanner 2.0.5 (not served by Maven Central), written for this project: only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds one banner page and fills it with its data. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
