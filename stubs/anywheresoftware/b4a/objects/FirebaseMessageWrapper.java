// Stand-in for the cloud push-messaging service (Firebase Cloud Messaging), which can't be had here:
// it hands out this installation's token, keeps the topics subscribed to, and delivers the messages
// given to send() by raising <event>_messagearrived(data) in the subscribed module.
package anywheresoftware.b4a.objects;

import java.util.HashMap;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseMessageWrapper {
	private static final String token = UUID.randomUUID().toString();
	private static final HashMap<String, FirebaseMessageWrapper> topics = new HashMap<>();
	private BA ba;
	private String event;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_messagearrived";
	}

	public void SubscribeToTopic(String topic) {
		topics.put(topic, this);
	}

	public String getToken() {
		return token;
	}

	/** The cloud's side: delivers a message to the topic's subscriber; false when nobody subscribed. */
	public static boolean send(String topic, java.util.Map<Object, Object> data) {
		FirebaseMessageWrapper fm = topics.get(topic);
		if (fm == null)
			return false;
		fm.ba.raiseEventFromDifferentThread(fm, null, 0, fm.event, false,
				new Object[] {AbsObjectWrapper.ConvertToWrapper(new Map(), data)});
		return true;
	}
}
