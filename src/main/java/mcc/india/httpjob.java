/*
 * Represents one HTTP request and its result. The caller sets a name and a target, then _download,
 * _download2 or _postfile hands the job to httputils2service, which fills _success, _errormessage
 * and _response on a worker thread and raises jobdone. _release drops both byte arrays.
 */
package mcc.india;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _link = "";
public byte[] _postbytes = null;
public byte[] _response = null;
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
_jobname = _name;
this._target = _target;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
// Clearing _postbytes makes a reused job go out as GET rather than repeating an earlier POST body.
_postbytes = null;
httputils2service._submitjob(this);
return "";
}
/**
 * Parameters alternate name and value, and both are URL-encoded; for {"a","1","b","x y"} the query
 * becomes ?a=1&b=x+y. An odd count throws ArrayIndexOutOfBoundsException.
 */
public String  _download2(String _url,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_url).append("?");
for (int _i = 0; _i < _parameters.length; _i += 2) {
if (_i > 0) _sb.append("&");
_sb.append(java.net.URLEncoder.encode(_parameters[_i],"UTF8")).append("=").append(java.net.URLEncoder.encode(_parameters[_i + 1],"UTF8"));
}
return _download(_sb.toString());
}
public String  _postfile(String _url,String _dir,String _filename) throws Exception{
_link = _url;
try (java.io.InputStream _in = File.OpenInput(_dir,_filename)) {
// The whole file is read into memory before submission, and having bytes is what switches the
// request to POST.
_postbytes = _in.readAllBytes();
}
httputils2service._submitjob(this);
return "";
}
public String  _getstring() throws Exception{
return new String(_response,"UTF8");
}
public String  _release() throws Exception{
_response = null;
_postbytes = null;
return "";
}
}
