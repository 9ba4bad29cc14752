/*
 * Callback receiving a fragment together with its index.
 */
package commonlibrary.listener;

import android.support.v4.app.Fragment;

public interface OnFragmentReadyListener {

    void onFragmentReady(Fragment fragment, int fragmentIndex);
}
