// Stand-in for MultiContactPicker's picker screen (com.wafflecopter.multicontactpicker), not
// served: lists the device's contacts that have phone numbers (ContactsContract) with check boxes;
// "OK" returns the checked ones (see MultiContactPicker.obtainResult), back cancels.
package com.wafflecopter.multicontactpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiContactPickerActivity extends Activity {
    private final List<ContactResult> mContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(MultiContactPicker.EXTRA_TITLE);
        if (title != null) setTitle(title);

        loadContacts();
        List<String> names = new ArrayList<>();
        for (ContactResult contact : mContacts) names.add(contact.getDisplayName());

        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            ArrayList<ContactResult> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < mContacts.size(); i++) {
                if (checked.get(i)) picked.add(mContacts.get(i));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MultiContactPicker.EXTRA_RESULTS, picked));
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);
    }

    /** One entry per contact, in name order, holding all of its phone numbers. */
    private void loadContacts() {
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, List<PhoneNumber>> numbers = new LinkedHashMap<>();
        String[] projection = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL};
        try (Cursor c = getContentResolver().query(Phone.CONTENT_URI, projection, null, null,
                Phone.DISPLAY_NAME + " ASC")) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                names.put(id, c.getString(1));
                CharSequence label = Phone.getTypeLabel(getResources(), c.getInt(3), c.getString(4));
                List<PhoneNumber> list = numbers.get(id);
                if (list == null) numbers.put(id, list = new ArrayList<>());
                list.add(new PhoneNumber(c.getString(2), label.toString()));
            }
        }
        for (Map.Entry<Long, String> e : names.entrySet()) {
            mContacts.add(new ContactResult(e.getValue(), numbers.get(e.getKey())));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(getIntent().getIntExtra(MultiContactPicker.EXTRA_CLOSE_ENTER, 0),
                getIntent().getIntExtra(MultiContactPicker.EXTRA_CLOSE_EXIT, 0));
    }
}
