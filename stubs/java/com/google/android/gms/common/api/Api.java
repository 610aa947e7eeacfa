/* Stand-in for Google Play services app indexing: the real service can't be had here; nothing is indexed
   and every call is a no-op. */
package com.google.android.gms.common.api;

/** Names a Play services API for GoogleApiClient.Builder.addApi; O is the API's option type. */
public final class Api<O> {
}
