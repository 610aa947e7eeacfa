/* Stand-in for Google Play services app indexing: the real service can't be had here; nothing is indexed
   and every call is a no-op. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** Reports the start and end of a user action to the index. */
public interface AppIndexApi {
    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
