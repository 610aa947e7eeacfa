/* Stand-in for Google Play services app indexing: the real service can't be had here; nothing is indexed
   and every call is a no-op. */
package com.google.android.gms.appindexing;

/** A user action (e.g. "http://schema.org/ViewAction") on a Thing, with its status. */
public class Action {
    private final String type;
    private final Thing object;
    private final String actionStatus;

    Action(String type, Thing object, String actionStatus) {
        this.type = type;
        this.object = object;
        this.actionStatus = actionStatus;
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String actionType) {
            this.type = actionType;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(type, object, actionStatus);
        }
    }
}
