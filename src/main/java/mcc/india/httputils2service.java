/*
 * Gives each submitted job its own thread. The link is rewritten by _serverurl, and the request
 * goes out as POST when the job has bytes and as GET otherwise. Status, body and error text are
 * written into the job before _completejob reports it. Any exception, including a refused
 * connection, ends as _success false with the exception's text.
 */
package mcc.india;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs each job's request on a background thread, then raises jobdone(job) in the job's target module. */
public class httputils2service {
public static String  _process_globals() throws Exception{
return "";
}
/** The setting mcc.server (for example http://127.0.0.1:8080) takes the place of every request's scheme and host. */
public static String  _serverurl(String _link) {
String _server = System.getProperty("mcc.server", "");
return _server.equals("") ? _link : _server + _link.replaceFirst("^[a-zA-Z]+://[^/]*", "");
}
public static void  _submitjob(final httpjob _job) {
new Thread(() -> {
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_serverurl(_job._link)).openConnection();
if (_job._postbytes != null) {
_c.setDoOutput(true);
_c.setRequestMethod("POST");
try (OutputStream _out = _c.getOutputStream()) {
_out.write(_job._postbytes);
}
}
int _code = _c.getResponseCode();
// Codes of 400 and up return their body from the error stream, which can be null, so an empty
// array is used in that case.
try (InputStream _in = _code < 400 ? _c.getInputStream() : _c.getErrorStream()) {
_job._response = _in == null ? new byte[0] : _in.readAllBytes();
}
// Only 2xx counts as success. For 404, 404 / 100 = 4, so _errormessage takes the body or, when the
// body is empty, the status text.
_job._success = _code / 100 == 2;
_job._errormessage = _job._success ? "" : _job._response.length > 0 ? new String(_job._response, "UTF8") : _c.getResponseMessage();
} catch (Exception e) {
_job._success = false;
_job._errormessage = e.toString();
}
_completejob(_job);
}).start();
}
public static void  _completejob(httpjob _job) {
try {
// _target must be a Class whose static processBA field holds a BA. The event is raised through
// that BA from this worker thread, and a missing field surfaces as a RuntimeException on the
// worker thread.
BA _target = (BA) ((Class<?>) _job._target).getField("processBA").get(null);
_target.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[] {_job});
} catch (ReflectiveOperationException e) {
throw new RuntimeException(e);
}
}
}
