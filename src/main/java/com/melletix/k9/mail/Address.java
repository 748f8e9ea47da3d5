package com.melletix.k9.mail;

import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import com.melletix.k9.helper.Contacts;

import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.DecoderUtil;
import org.apache.james.mime4j.codec.EncoderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail address with an optional personal (display) name.
 */
public class Address {
    /** 需要加引号的显示名字符 (RFC 822 specials) */
    private static final String SPECIALS = "()<>@,;:\\\".[]";

    private String mAddress;
    private String mPersonal;

    public Address(String address) {
        this(address, null);
    }

    public Address(String address, String personal) {
        mAddress = address;
        setPersonal(personal);
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getPersonal() {
        return mPersonal;
    }

    /**
     * An empty or blank name is stored as null.
     */
    public void setPersonal(String personal) {
        if (personal != null) {
            personal = personal.trim();
            if (personal.length() == 0) {
                personal = null;
            }
        }
        mPersonal = personal;
    }

    /**
     * Parses an address list as found in a header: encoded words (RFC 2047) in the names are
     * decoded. Entries without a well-formed address (local@domain) are left out, so a list with
     * one broken entry gives the other addresses; null or nothing usable gives an empty array.
     */
    public static Address[] parse(String addressList) {
        return parse(addressList, true);
    }

    /**
     * Like parse, for a list typed by the user or made by toString: names are taken as they are.
     */
    public static Address[] parseUnencoded(String addressList) {
        return parse(addressList, false);
    }

    private static Address[] parse(String addressList, boolean decode) {
        List<Address> addresses = new ArrayList<Address>();
        if (!TextUtils.isEmpty(addressList)) {
            for (Rfc822Token token : Rfc822Tokenizer.tokenize(addressList)) {
                String address = token.getAddress();
                if (address == null || !isWellFormed(address.trim())) {
                    continue;
                }
                String personal = token.getName();
                if (decode && personal != null) {
                    personal = DecoderUtil.decodeEncodedWords(personal, DecodeMonitor.SILENT);
                }
                addresses.add(new Address(address.trim(), personal));
            }
        }
        return addresses.toArray(new Address[addresses.size()]);
    }

    private static boolean isWellFormed(String address) {
        int at = address.lastIndexOf('@');
        if (at <= 0 || at == address.length() - 1) {
            return false;
        }
        for (int i = 0; i < address.length(); i++) {
            char c = address.charAt(i);
            if (Character.isWhitespace(c) || c == '<' || c == '>' || c == ',' || c == ';') {
                return false;
            }
        }
        return true;
    }

    /**
     * The name to show: the personal name, or the address when there is none.
     */
    public CharSequence toFriendly() {
        return mPersonal != null ? mPersonal : mAddress;
    }

    /**
     * The names to show for a list, joined by ", ": the phone contact's name where contacts (may
     * be null) knows the address, else toFriendly(). A null list shows as "".
     */
    public static CharSequence toFriendly(Address[] addresses, Contacts contacts) {
        StringBuilder sb = new StringBuilder();
        if (addresses != null) {
            for (int i = 0; i < addresses.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                String name = contacts != null ? contacts.getNameForAddress(addresses[i].getAddress()) : null;
                sb.append(name != null ? name : addresses[i].toFriendly());
            }
        }
        return sb.toString();
    }

    /**
     * "name <address>" (the name quoted when it holds specials), or the bare address. parseUnencoded
     * reads it back.
     */
    @Override
    public String toString() {
        if (mPersonal == null) {
            return mAddress;
        }
        return quoteIfNeeded(mPersonal) + " <" + mAddress + ">";
    }

    public static String toString(Address[] addresses) {
        if (addresses == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addresses[i].toString());
        }
        return sb.toString();
    }

    /**
     * The header form: a non-ASCII name goes out as an encoded word.
     */
    public String toEncodedString() {
        if (mPersonal == null) {
            return mAddress;
        }
        return EncoderUtil.encodeAddressDisplayName(mPersonal) + " <" + mAddress + ">";
    }

    public static String toEncodedString(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addresses[i].toEncodedString());
        }
        return sb.toString();
    }

    private static String quoteIfNeeded(String personal) {
        boolean special = false;
        for (int i = 0; i < personal.length() && !special; i++) {
            special = SPECIALS.indexOf(personal.charAt(i)) >= 0;
        }
        if (!special) {
            return personal;
        }
        return "\"" + personal.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
