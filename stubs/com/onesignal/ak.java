// Stand-in for the push service's subscription observer.
package com.onesignal;

public interface ak {
    void onOSSubscriptionChanged(al stateChanges);
}
