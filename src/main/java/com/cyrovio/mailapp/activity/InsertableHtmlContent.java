/*
 * Holds quoted reply HTML plus the user's own text and merges them on demand. Two offsets mark
 * where a header and a footer go in the quoted content, and the insertion location picks which
 * offset the user text is placed at. Inserting a header shifts the footer offset by the header
 * length, so the offsets should be set before the insert methods are called.
 */
package com.cyrovio.mailapp.activity;

import java.io.Serializable;

class InsertableHtmlContent implements Serializable {
    /**
     * Where the user content goes relative to the quoted content.
     */
    public enum InsertionLocation {
        BEFORE_QUOTE,
        AFTER_QUOTE
    }

    /**
     * Offset in the quoted content where the header is inserted.
     */
    private int headerInsertionPoint = 0;

    /**
     * Offset in the quoted content where the footer is inserted.
     */
    private int footerInsertionPoint = 0;


    private InsertionLocation insertionLocation = InsertionLocation.BEFORE_QUOTE;

    private StringBuilder quotedContent = new StringBuilder();
    private StringBuilder userContent = new StringBuilder();



    public String getQuotedContent() {
        return quotedContent.toString();
    }

    public void setHeaderInsertionPoint(int headerInsertionPoint) {
        this.headerInsertionPoint = headerInsertionPoint;
    }

    public void setInsertionLocation(InsertionLocation insertionLocation) {
        this.insertionLocation = insertionLocation;
    }

    /**
     * Example: quoted "abc", header point 0, footer point 3 and header "H:" give "H:abc" with
     * footer point 5, still just after the quote.
     */
    public void insertHeader(String header) {
        quotedContent.insert(headerInsertionPoint, header);
        footerInsertionPoint += header.length();
    }

    /**
     * The given builder itself is kept, so the insert methods change the caller's builder too.
     */
    public void setQuotedContent(StringBuilder quotedContent) {
        this.quotedContent = quotedContent;
    }

    public int getInsertionPoint() {
        return (insertionLocation == InsertionLocation.BEFORE_QUOTE) ?
                headerInsertionPoint : footerInsertionPoint;
    }

    public void setFooterInsertionPoint(int footerInsertionPoint) {
        this.footerInsertionPoint = footerInsertionPoint;
    }

    public void insertFooter(String footer) {
        quotedContent.insert(footerInsertionPoint, footer);
        // Moving past the footer means AFTER_QUOTE user text lands after the footer, not before
        // it.
        footerInsertionPoint += footer.length();
    }

    public String describe() {
        StringBuilder describeBuilder = new StringBuilder();
        describeBuilder.append("InsertableHtmlContent" + "{");
        describeBuilder.append("headerInsertionPoint=" + headerInsertionPoint);
        describeBuilder.append(", footerInsertionPoint=" + footerInsertionPoint);
        describeBuilder.append(", insertionLocation=" + insertionLocation);
        describeBuilder.append(", quotedContent=" + quotedContent);
        describeBuilder.append(", userContent=" + userContent);
        describeBuilder.append(", " + "compiledResult=" + toString());
        describeBuilder.append("}");
        return describeBuilder.toString();
    }

    public void setUserContent(String userContent) {
        this.userContent = new StringBuilder(userContent);
    }

    /**
     * Returns the quoted text and the user content merged into one
     * string.
     */
    @Override
    public String toString() {
        int insertionPoint = getInsertionPoint();
        // The user text is inserted and then deleted again, so quotedContent ends unchanged and
        // repeated calls give the same result; e.g. quoted "Q", user "U" and BEFORE_QUOTE at 0
        // return "UQ".
        String replyContent = quotedContent.insert(insertionPoint, userContent.toString()).toString();
        quotedContent.delete(insertionPoint, insertionPoint + userContent.length());
        return replyContent;
    }
}
