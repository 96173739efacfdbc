/*
 * Holds one user's six fields as plain strings, coins included, with a setter and a getter for
 * each. Nothing is checked or converted, so a field that was never set stays null.
 */
package com.dalnerex.watchearn.Model;

public class User {
    /**
     * All six fields start null until set.
     */
    private String userID, firstName, email, coins, code, mobileNo;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getCoins() {
        return coins;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
