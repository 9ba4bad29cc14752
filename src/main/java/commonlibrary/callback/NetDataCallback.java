/*
 * Marker interface that adds nothing to NetDataListener.
 */
package commonlibrary.callback;

import commonlibrary.net.NetDataListener;

public interface NetDataCallback extends NetDataListener {
}
