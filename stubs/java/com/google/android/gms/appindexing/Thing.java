/* Stand-in for Google Play services app indexing: the real service can't be had here; nothing is indexed
   and every call is a no-op. */
package com.google.android.gms.appindexing;

import android.net.Uri;

/** The thing a user action is about (here, a page), with its name and URL. */
public class Thing {
    private final String name;
    private final Uri url;

    Thing(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public static class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, url);
        }
    }
}
