package com.dalribex.template.map;

/**
 * Posted on EventBus each time a rental dialog fragment resumes.
 */
public class MapEvent {

    public final boolean refresh;

    public MapEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
