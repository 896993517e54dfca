/*
 * Hashes a string with a looked-up digest algorithm and charset and returns the digest as hex
 * text. It returns an empty string when the input is empty or when the algorithm or charset is
 * unavailable.
 */
package app.data;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.camera.home.StringLookup;

public class HashUtils {
    public static String hexDigest(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringLookup.lookupString(""));
            messageDigest.update(str.getBytes(StringLookup.lookupString("")));
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 maps the signed byte to 0 through 255, so -1 becomes ff.
                // Integer.toHexString drops leading zeros, so a value below 16, such as 10, gives
                // a single digit "a", and a looked-up string is appended before it.
                if (Integer.toHexString(digest[i] & 255).length() == 1) {
                    stringBuffer.append(StringLookup.lookupString(""));
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                } else {
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                }
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
