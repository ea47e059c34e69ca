// Stand-in for the Facebook SDK's AppEventsLogger: app events go to no Facebook service here,
// so activation records nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
