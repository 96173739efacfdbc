/*
 * Mutable holder for a day string and its availability string. Both stay null until their setters
 * are called.
 */
package com.dalnerex.watchearn.Model;

public class CalendarModel {
    private String day, isAvailable;

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsAvailable() {
        return isAvailable;
    }
}
