/*
 * Implements block encryption over arrays of 32-bit words, with string helpers that turn text into
 * lowercase hex ciphertext and back. encrypt(String,String) packs bytes little-endian into words
 * plus an extra word holding the byte length, runs the rounds and hex-encodes the result.
 * decrypt(String,String) hex-decodes, runs the rounds in reverse and uses that trailing length
 * word to drop padding. Keys are packed without a length word and zero-padded to four words.
 */
package com.cn21.utils;

/**
 * xxtea 算法实现
 *
 */
public final class XXTea
{
    private static final char[] DIGITS =
    {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private XXTea()
    {
        // Hidden constructor
    }

    public static byte[] decodeHex(char[] data)
    {
        int len = data.length;

        // An odd-length string cannot split into byte pairs, so it fails before any output is
        // allocated.
        if ((len & 0x01) != 0)
            throw new RuntimeException("Odd number of characters.");

        byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++)
        {
            // High nibble first: "a5" gives 10<<4 | 5 = 0xA5; toDigit reports the index of a bad
            // character.
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            out[i] = (byte)(f & 0xFF);
        }

        return out;
    }

    public static String decrypt(String data, String key)
    {
        String decryptedData = null;
        byte[] encryptedData;

        try
        {
            // convert data to byte[]
            encryptedData = decodeHex(data.toCharArray());
            // Key bytes and result text use the default charset; any RuntimeException, including a
            // NullPointerException from new String when toByteArray returns null, makes this
            // return null.
            decryptedData = new String(decrypt(encryptedData, key.getBytes()));
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            decryptedData = null;
        }

        return decryptedData;
    }

    public static byte[] decrypt(byte[] dat, byte[] key)
    {
        if (dat.length == 0)
        {
            return dat;
        }
        else
        {
            // The key is packed without a length word; the output is trimmed using the trailing
            // length word that encrypt appended.
            return toByteArray(decrypt(toIntArray(dat, false), toIntArray(key, false)), true);
        }
    }

    public static int[] decrypt(int[] v, int[] k)
    {
    	int n = v.length - 1;
        // Fewer than two words are returned untouched; with encrypt's length word, any non-empty
        // byte data has at least two.
        if (n < 1) {
            return v;
        }
        // the key is padded with zeros to 4 words
        if (k.length < 4) {
            int[] fixedKey = new int[4];
            System.arraycopy(k, 0, fixedKey, 0, k.length);
            k = fixedKey;
        }
        int z = v[n], y = v[0], sum, e;
        int DELTA=0x9e3779b9;
        // Fewer rounds for longer data: three words give 6 + 52/3 = 23 rounds.
        int q = 6 + 52 / (n + 1);
        int p;

        // Starts at the last round's sum, with int overflow wrapping the same way as encrypt's
        // additions, and steps down to zero, undoing the rounds last-first.
        sum = q * DELTA;
        
        while (sum != 0){
        	e = (sum>>>2) & 3;
            for (p=n; p>0; p--) {
            	z = v[p-1];
                // Walks from the last word down to the second, reversing encrypt's forward pass; p
                // ends at 0 for the v[0] step.
                y = v[p] -= MX(sum, y, z, p, e, k);
            }
            
            z = v[n];
            y = v[0] -= MX( sum, y, z, p, e, k );
            sum -= DELTA;
        }
        
        return v;
    }
    
    public static byte[] encrypt(byte[] dat, byte[] key)
    {
        if (dat.length == 0)
        {
            return dat;
        }
        else
        {
            return toByteArray(encrypt(toIntArray(dat, true), toIntArray(key, false)), false);
        }
    }

    public static int[] encrypt(int v[], int k[]) {
    	
    	int n = v.length - 1;
    	if (n < 1) {
    		return v;
    	}
    	// the key is padded with zeros to 4 words
    	if (k.length < 4) {
    		int[] fixedKey = new int[4];
    		System.arraycopy(k, 0, fixedKey, 0, k.length);
    		k = fixedKey;
    	}
    	int z = v[n], y = v[0], sum = 0, e;
    	int DELTA = 0x9e3779b9;
    	int q = 6 + 52 / (n + 1);
    	int p = 0;

    	while (q-- > 0) {
    		sum = sum + DELTA;
    		e = (sum >>> 2) & 3;
    		for (p=0; p<n; p++) {
    			y = v[p + 1];
    			// Each word is mixed with its right neighbour y and the just-updated left
    			// neighbour z; after the loop p equals n for the wrap-around step on v[n].
    			z = v[p] += MX(sum, y, z, p, e, k);
    		}

    		y = v[0];
    		z = v[n] += MX(sum, y, z, p, e, k);
    	}

    	return v;
    }
    
    
    private static int MX(int sum, int y, int z, int p, int e, int[] k ) {
    	
        // & binds tighter than ^, so the key index is (p & 3) ^ e, always 0..3; only the first
        // four key words are ever read.
        return ((z >>> 5 ^ y << 2)+(y >>> 3 ^ z << 4)) ^ ((sum ^ y)+(k[p & 3 ^ e] ^ z));
    }
    
    public static char[] encodeHex(byte[] data)
    {
        int l = data.length;
        char[] out = new char[l << 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++)
        {
            // Masking with 0xF0 before the shift keeps a negative byte from sign-extending, so
            // (byte)0xA5 gives 'a' then '5'.
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4 ];
            out[j++] = DIGITS[0x0F & data[i]];
        }

        return out;
    }

    public static String encrypt(String data, String key) 
    {
        byte[] encrypt = encrypt(data.getBytes(), key.getBytes());
        
        return new String(encodeHex(encrypt));
    }
    
    private static byte[] toByteArray(int[] data, boolean includeLength)
    {
        int n = data.length << 2;

        if (includeLength) {
            int m = data[data.length - 1];

            // A stored length larger than the words can hold means the wrong key or damaged data,
            // so null is returned.
            if (m > n)
                return null;

            n = m;
        }

        byte[] result = new byte[n];

        for (int i = 0; i < n; i++)
            result[i] = (byte)((data[i >>> 2] >>> ((i & 3) << 3)) & 0xFF);

        return result;
    }

    protected static int toDigit(char ch, int index)
    {
        int digit = Character.digit( ch, 16 );

        if (digit == -1)
            throw new RuntimeException("Illegal hexadecimal charcter " + ch + " at index " + index);

        return digit;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength)
    {
        // Ceiling division: 5 bytes need 2 words; with the length word that is 3 ints, so 12
        // ciphertext bytes and 24 hex chars.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] result;

        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }

        n = data.length;

        for (int i = 0; i < n; i++)
            result[i >>> 2] |= (0x000000FF & (int)data[i]) << ((i & 3) << 3);

        return result;
    }
}
