package com.dalribex.template.map;

/**
 * Posted on EventBus each time a rental dialog fragment resumes.
 */
public class RefreshEvent2 {

    public final boolean refresh;

    public RefreshEvent2(boolean refresh) {
        this.refresh = refresh;
    }
}
