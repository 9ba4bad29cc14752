package com.dalribex.template.map;

/**
 * Posted on EventBus each time a rental dialog fragment resumes.
 */
public class RefreshEvent {

    public final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
