/*
 * Plain mutable holder for two strings with public fields.
 */
package com.cyrovio.mailapp.view;

class StringPair {
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;

    public String second;
}
