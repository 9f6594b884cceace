// Stand-in for MultiContactPicker's ContactResult (com.wafflecopter.multicontactpicker), not
// served: a picked contact's name and phone numbers.
package com.wafflecopter.multicontactpicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the name and phone numbers are kept and parcelled in this stub; the library's ContactResult
 * also carries emails and a contact id.
 */
public class ContactResult implements Parcelable {
    private final String displayName;
    private final List<PhoneNumber> phoneNumbers;

    ContactResult(String displayName, List<PhoneNumber> phoneNumbers) {
        this.displayName = displayName;
        this.phoneNumbers = phoneNumbers;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeTypedList(phoneNumbers);
    }

    public static final Creator<ContactResult> CREATOR = new Creator<ContactResult>() {
        @Override
        public ContactResult createFromParcel(Parcel in) {
            String name = in.readString();
            List<PhoneNumber> numbers = new ArrayList<>();
            in.readTypedList(numbers, PhoneNumber.CREATOR);
            return new ContactResult(name, numbers);
        }

        @Override
        public ContactResult[] newArray(int size) {
            return new ContactResult[size];
        }
    };
}
