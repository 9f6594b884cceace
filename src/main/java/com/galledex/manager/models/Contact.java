/*
 * Holds a phone contact's name, local number, full number, dial code and integer invite status,
 * all changeable through setters.
 */
package com.galledex.manager.models;

public class Contact {
    String name;
    String phone_number;
    String full_phone_number;
    String dial_code;
    /**
     * The only constructor always assigns the passed value, so this default of 0 never survives
     * construction.
     */
    int invite_status = 0;

    /**
     * phone_number and full_phone_number are both strings, so passing them in the wrong order
     * still compiles. invite_status comes before dial_code here, unlike the field order.
     */
    public Contact(String name, String phone_number, String full_phone_number, int invite_status
            , String dial_code) {
        this.name = name;
        this.phone_number = phone_number;
        this.full_phone_number = full_phone_number;
        this.invite_status = invite_status;
        this.dial_code = dial_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getFull_phone_number() {
        return full_phone_number;
    }

    public void setFull_phone_number(String full_phone_number) {
        this.full_phone_number = full_phone_number;
    }

    public int getInvite_status() {
        return invite_status;
    }

    public void setInvite_status(int invite_status) {
        this.invite_status = invite_status;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }
}
