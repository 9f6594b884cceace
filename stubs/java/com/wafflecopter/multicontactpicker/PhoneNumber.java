// Stand-in for MultiContactPicker (com.wafflecopter.multicontactpicker), not served: one phone
// number of a picked contact, with its type label (e.g. "Mobile").
package com.wafflecopter.multicontactpicker;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneNumber implements Parcelable {
    private final String number;
    private final String typeLabel;

    PhoneNumber(String number, String typeLabel) {
        this.number = number;
        this.typeLabel = typeLabel;
    }

    public String getNumber() {
        return number;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(typeLabel);
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in.readString(), in.readString());
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
