package com.dalribex.template.callback;

/**
 * Gives the key an item is grouped under (see DataUtils.groupBy).
 */
public interface KeyExtractor<T, K> {

    K extractKey(T o);
}
