/*
 * Immutable value holder: the constructor stores the four values as given, without checks, and the
 * getters return them unchanged. NotesTest reads rows of the home and trash lists as this type.
 */
package com.quariRen.application;

/**
 * One row of a note list: the note's id, title, note and date.
 */
public class list_view_item {
    private final double id;
    private final String title;
    private final String note;
    private final String date;

    public list_view_item(double id, String title, String note, String date) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.date = date;
    }

    public double getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }
}
