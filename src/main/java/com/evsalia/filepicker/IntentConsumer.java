/*
 * Callback that FilePickerIntentBuilder.show hands the finished Intent to.
 */
package com.evsalia.filepicker;

import android.content.Intent;

public interface IntentConsumer {

    void onIntentReady(Intent intent);
}
