// Stand-in for the AppCompat library's ACSpinner: a spinner showing the items added to it.
package de.amberhome.objects.appcompat;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSpinnerWrapper extends ViewWrapper<Spinner> {
	@SuppressWarnings("unchecked")
	private ArrayAdapter<CharSequence> items() {
		if (getObject().getAdapter() == null) {
			ArrayAdapter<CharSequence> a = new ArrayAdapter<>(getObject().getContext(), android.R.layout.simple_spinner_item);
			a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			getObject().setAdapter(a);
		}
		return (ArrayAdapter<CharSequence>) getObject().getAdapter();
	}

	public void Clear() {
		items().clear();
	}

	public void Add(CharSequence item) {
		items().add(item);
	}

	public void setPrompt(CharSequence prompt) {
		getObject().setPrompt(prompt);
	}
}
