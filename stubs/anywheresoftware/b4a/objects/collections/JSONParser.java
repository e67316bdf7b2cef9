// Stand-in for the B4A JSON library's parser, over org.json: objects become Maps, arrays Lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Object NextValue() throws JSONException {
		return convert(new JSONTokener(text).nextValue());
	}

	public List NextArray() throws JSONException {
		return AbsObjectWrapper.ConvertToWrapper(new List(), convert(new JSONArray(text)));
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONArray) {
			ArrayList<Object> l = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) o).length(); i++)
				l.add(convert(((JSONArray) o).get(i)));
			return l;
		}
		if (o instanceof JSONObject) {
			HashMap<Object, Object> m = new HashMap<>();
			// The converted objects are plain HashMaps, so keys lose their order in the JSON text,
			// unlike the B4A Map, which keeps insertion order.
			for (Iterator<String> k = ((JSONObject) o).keys(); k.hasNext();) {
				String key = k.next();
				m.put(key, convert(((JSONObject) o).get(key)));
			}
			return m;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
