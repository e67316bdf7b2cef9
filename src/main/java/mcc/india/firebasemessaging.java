/*
 * Holds one FirebaseMessageWrapper and the latest token in static state, which _process_globals
 * resets. _subscribetotopics1 builds this module's own BA the first time it runs, initializes the
 * wrapper under the event prefix fm, joins the topic general and stores the token. Each arriving
 * message is handled by _fm_messagearrived, which also writes the body into main._notimessage so
 * main can show it.
 */
package mcc.india;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseMessageWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** Push messages: subscribes to the app's topic, keeps the token, and turns each message into a notification that opens main. */
public class firebasemessaging {
public static BA processBA;
public static FirebaseMessageWrapper _fm = null;
public static String _mtoken = "";
public static Class<?> getObject() {
return firebasemessaging.class;
}
public static String  _process_globals() throws Exception{
_fm = new FirebaseMessageWrapper();
_mtoken = "";
return "";
}
public static String  _subscribetotopics1() throws Exception{
// The BA is created only once per process, and loadHtSubs lets it look up this class's subs by
// name.
if (processBA == null) {
processBA = new BA(BA.applicationContext, null, null, "mcc.india", "mcc.india.firebasemessaging");
processBA.loadHtSubs(firebasemessaging.class);
}
_fm.Initialize(processBA,"fm");
_fm.SubscribeToTopic("general");
_mtoken = _fm.getToken();
return "";
}
public static String  _fm_messagearrived(Map _message) throws Exception{
String _title = BA.ObjectToString(_message.Get("title"));
main._notimessage = BA.ObjectToString(_message.Get("body"));
Context _ctx = BA.applicationContext;
NotificationManager _nm = (NotificationManager) _ctx.getSystemService(Context.NOTIFICATION_SERVICE);
// Android accepts creating a channel whose id already exists, so the channel is created on every
// message before the builder refers to the id fm.
_nm.createNotificationChannel(new NotificationChannel("fm", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
// The title travels as the Notification_Tag extra of the intent that opens main when the
// notification is tapped.
Intent _in = new Intent(_ctx, main.class).putExtra("Notification_Tag", _title);
Notification _n = new Notification.Builder(_ctx, "fm").setSmallIcon(android.R.drawable.stat_notify_chat)
.setContentTitle(_title).setContentText(main._notimessage).setAutoCancel(true)
.setContentIntent(PendingIntent.getActivity(_ctx, 0, _in, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build();
// The fixed id 1 makes each new message replace the previous notification instead of adding
// another one.
_nm.notify(1, _n);
return "";
}
}
