/*
 * Converts between hexadecimal text and byte arrays. hex2Bytes accepts either letter case and
 * returns null on bad input instead of throwing. toHex always writes lowercase. isEmpty counts
 * whitespace-only strings as empty, and hex2Bytes uses it.
 */
package cn.com.chinatelecom.account.mulutils;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class StringUtil {
    private final static char[] digits = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' 
    };
    
    public static byte[] hex2Bytes(String hex) {
        int len = 0;
        // Null, blank and odd-length input all give null; len is assigned inside the condition
        // only when the string is not empty.
        if ( isEmpty(hex) || (len = hex.length()) % 2 > 0 ) {
            return null;
        }
        
        int l = len / 2;
        byte[] bytes = new byte[l];
        
        for ( int i = 0, j = 0; i < l ; i++ ) {
            int high, low;
            char c = 0;
            c = hex.charAt(j++);
            if ( c >= '0' && c <= '9' ) {
                high = c - '0';
            }
            else if ( c >= 'a' && c <= 'f' ) {
                high = c - 'a' + 10;
            }
            else if ( c >= 'A' && c <= 'F' ) {
                high = c - 'A' + 10;
            }
            else {
                // Any non-hex character, including a space, aborts with null rather than returning
                // a partly filled array.
                return null;
            }
            
            // The high nibble fills the top four bits; the low nibble is added next. For "fF": 15
            // << 4 casts to -16, then -16 + 15 = -1, which is 0xFF.
            bytes[i] = (byte) (high << 4);
            
            c = hex.charAt(j++);
            if ( c >= '0' && c <= '9' ) {
                low = c - '0';
            }
            else if ( c >= 'a' && c <= 'f' ) {
                low = c - 'a' + 10;
            }
            else if ( c >= 'A' && c <= 'F' ) {
                low = c - 'A' + 10;
            }
            else {
                return null;
            }
            
            bytes[i] = (byte) (bytes[i] + (byte) low);
        }
    
        return bytes;
    }
    
    public static boolean isEmpty(String str) {
        return null == str || str.trim().length() == 0;
    }
    
    /**
     *  bytes to lower hex string
     *
     * @param bytes
     * @return
     */
    public static String toHex(byte[] bytes) {
    	return toHex(bytes, 0, bytes.length);
    }
    
    /**
     *  bytes to lower hex string
     *
     * @param bytes
     * @return
     */
    
    public static String toHex(byte[] bytes, int start, int length) {
        // Reads bytes[start] through bytes[start + length - 1]; a range past the array throws
        // ArrayIndexOutOfBoundsException. Masking with 0xFF keeps both indexes in 0..15, so -1
        // becomes "ff".
        char[] buf = new char[length * 2];
        int i = start;
        for (int j = 0; i < start + length; ++i) {
            buf[(j++)] = digits[((bytes[i] & 0xFF) >> 4)];
            buf[(j++)] = digits[((bytes[i] & 0xFF) % 16)];
        }

        return new String(buf);
    }
}
