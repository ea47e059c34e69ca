// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: there is no push service here, so
// a topic subscription answers with a failed task (nothing was subscribed).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new Exception("No push service: not subscribed to " + topic));
    }
}
