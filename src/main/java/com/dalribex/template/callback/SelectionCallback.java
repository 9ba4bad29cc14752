package com.dalribex.template.callback;

/**
 * Receives the value picked in a selection dialog.
 */
public interface SelectionCallback {

    void onSelected(String value);
}
