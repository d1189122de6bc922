// Stand-in for Firebase Cloud Messaging, which no registry here serves: only the members the app calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    // Keeps the topic among those subscribed and answers with a completed task.
    public Task<Void> subscribeToTopic(String topic) {
        // Completes at once, unlike Firebase's server-bound task.
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
