// Stand-in for Firebase Cloud Messaging (an outside service): records the topics subscribed to.
package anywheresoftware.b4a.objects;

import java.util.ArrayList;

public class FirebaseMessagingWrapper {
    public static final ArrayList<String> topics = new ArrayList<>();

    public void SubscribeToTopic(String topic) {
        topics.add(topic);
    }
}
