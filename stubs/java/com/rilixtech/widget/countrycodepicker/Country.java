// Stand-in for CountryCodePicker's Country (com.rilixtech.widget.countrycodepicker), not served:
// one entry of the picker's short list, with the digit count a national number has there
// (without its leading 0).
package com.rilixtech.widget.countrycodepicker;

public class Country {
    final String name;
    final String nameCode;
    final String phoneCode;
    final int minDigits;
    final int maxDigits;

    Country(String name, String nameCode, String phoneCode, int minDigits, int maxDigits) {
        this.name = name;
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
        this.minDigits = minDigits;
        this.maxDigits = maxDigits;
    }
}
