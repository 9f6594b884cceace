// Stand-in for MultiContactPicker's LimitColumn (com.wafflecopter.multicontactpicker), not served.
// Only NONE (no limit: contacts are listed with their phone numbers) exists.
package com.wafflecopter.multicontactpicker;

/**
 * The library also has EMAIL and PHONE.
 */
public enum LimitColumn {
    NONE
}
