/*
 * Builds and checks request signature strings. Signing runs through signWithAccount or signRequest
 * into signBytes, which XORs a CRC-32 of the payload with a CRC-32 of the access token, joins it
 * with HashUtils.digestHex of the secret, encrypts the result through
 * RsaCipher.encryptWithPrivateKey and packs the URL-encoded parts behind TOKEN_KEY. Checking runs
 * through parseHeaders, which reads pairs from one response header with parseParams, decrypts the
 * signature through RsaCipher.decryptWithPublicKey and validates it with parseTokenPair.
 * parseEncodedHeader reads only the encoded field. Both paths share the key names fixed in the
 * static initializer.
 */
package app.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import app.wallpaper.util.HashUtils;
import app.account.data.AccountRecord;
import app.sdk.error.SignException;
import app.camera.home.StringLookup;

public class RequestSigner {
    /**
     * TOKEN_KEY opens the signed string and is also read back from headers; SIGNATURE_KEY and
     * ENCODED_KEY are only read from headers; TIMESTAMP_KEY only labels the digits parseHeaders
     * extracts.
     */
    public static final String TOKEN_KEY;
    public static final String SIGNATURE_KEY;
    public static final String ENCODED_KEY;
    public static final String TIMESTAMP_KEY;

    static {
        StringLookup.lookupString("");
        TOKEN_KEY = StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        SIGNATURE_KEY = StringLookup.lookupString("");
        ENCODED_KEY = StringLookup.lookupString("");
        TIMESTAMP_KEY = StringLookup.lookupString("");
    }

    /**
     * Splits the value into entries with one delimiter, then each entry into name and value with
     * another. Entries that do not split into exactly two parts are dropped, and a repeated name
     * keeps its last value. Empty input or any exception gives the immutable empty map, so callers
     * must only read from the result.
     */
    public static Map<String, String> parseParams(String headerValue) {
        if (TextUtils.isEmpty(headerValue)) {
            return Collections.EMPTY_MAP;
        }
        try {
            String[] splitlines = headerValue.split(StringLookup.lookupString(""));
            HashMap<String, String> params = new HashMap();
            for (int k = 0; k < splitlines.length; k++) {
                String line = splitlines[k];
                if (!TextUtils.isEmpty(line)) {
                    String[] array = line.split(StringLookup.lookupString(""));
                    if (array != null && array.length == 2) {
                        params.put(array[0], array[1]);
                    }
                }
            }
            return params;
        } catch (Exception e) {
            return Collections.EMPTY_MAP;
        }
    }

    /**
     * When encode is set, data is URL-decoded first, so the checksum covers the decoded text; an
     * unsupported charset name leaves data unchanged. The bytes then come from the platform
     * default charset, whereas signWithAccount names its charset.
     */
    public static String signRequest(Context ctx, String privKey, String secret, String accessToken, String data, boolean encode) throws SignException {
        String signValue;
        if (encode) {
            try {
                data = URLDecoder.decode(data, StringLookup.lookupString(""));
            } catch (UnsupportedEncodingException e) {
            }
        }
        signValue = signBytes(ctx, privKey, secret, accessToken, data.getBytes());
        return signValue;
    }

    public static String signBytes(Context ctx, String privKey, String secret, String accessToken, byte[] data) throws SignException {
        String RSA;
        // An empty secret or token yields null, while a failed checksum or digest throws
        // SignException.
        if (TextUtils.isEmpty(secret)) {
            return null;
        }
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        long l = Crc32Checksum.crc32(data);
        // crc32 returns -1 only when it threw, because a real CRC-32 value lies between 0 and
        // 2^32-1, so any negative value means failure.
        if (l < 0) {
            throw new SignException(StringLookup.lookupString(""));
        }
        String m = HashUtils.digestHex(secret);
        if (m == null) {
            throw new SignException(StringLookup.lookupString(""));
        } else {
            byte[] timestamp = accessToken.getBytes();
            long h = Crc32Checksum.crc32(timestamp);
            if (h < 0) {
                throw new SignException(StringLookup.lookupString(""));
            }
            // Payload combines both checksums with the digest of the secret
            h ^= l;
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.lookupString(""));
            // h is appended in decimal; for example, a token CRC of 0x0F XOR a payload CRC of 0x03
            // gives 0x0C, which is written as 12.
            sb.append(h);
            sb.append(StringLookup.lookupString(""));
            sb.append(m);
            // The plaintext is a fixed prefix, the checksum, a separator and the digest, encrypted
            // with the caller's privKey; a null from RsaCipher ends signing with null.
            RSA = RsaCipher.encryptWithPrivateKey(sb.toString(), privKey);
            String str;
            StringBuilder sb2;
            if (RSA == null) {
                return null;
            }
            String accessToken2;
            String secret2;
            try {
                // accessToken2 receives the URL-encoded secret and secret2 the URL-encoded
                // ciphertext; an unsupported charset name returns null.
                accessToken2 = URLEncoder.encode(secret, StringLookup.lookupString(""));
                secret2 = URLEncoder.encode(RSA, StringLookup.lookupString(""));
            } catch (UnsupportedEncodingException e2) {
                return null;
            }
            if (TextUtils.isEmpty(accessToken2)) {
                return null;
            }
            if (TextUtils.isEmpty(secret2)) {
                return null;
            }
            str = TOKEN_KEY;
            sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(StringLookup.lookupString(""));
            sb2.append(accessToken2);
            sb2.append(StringLookup.lookupString(""));
            sb2.append(StringLookup.lookupString(""));
            sb2.append(StringLookup.lookupString(""));
            sb2.append(secret2);
            RSA = sb2.toString();
            return RSA;
        }
    }

    /**
     * Reads secret, access token and sign key through SignInfoReader, then checks them in that
     * order and throws SignException for the first one that is empty; a null account throws before
     * any read. The data bytes use a named charset.
     */
    public static String signWithAccount(Context ctx, AccountRecord account, String data) throws SignException {
        if (account == null) {
            throw new SignException(StringLookup.lookupString(""));
        }
        String secret = SignInfoReader.getSecret(account);
        String token = SignInfoReader.getAccessToken(account);
        String key = SignInfoReader.getSignKey(account);
        if (TextUtils.isEmpty(secret)) {
            throw new SignException(StringLookup.lookupString(""));
        } else if (TextUtils.isEmpty(token)) {
            throw new SignException(StringLookup.lookupString(""));
        } else if (!TextUtils.isEmpty(key)) {
            return signBytes(ctx, key, secret, token, data.getBytes(Charset.forName(StringLookup.lookupString(""))));
        } else {
            throw new SignException(StringLookup.lookupString(""));
        }
    }

    /**
     * Splits val and takes its first two parts as a digest and a value, ignoring any further
     * parts. The access token is URL-decoded, and the pair passes only when the digest equals
     * HashUtils.digestHex of the decoded token and the value is all digits. Returns {decoded
     * token, value}, or null at the first failed step.
     */
    public static String[] parseTokenPair(String val, String accessToken) {
        String[] tokens = val.split(StringLookup.lookupString(""));
        String key = tokens != null ? tokens.length >= 2 ? tokens[0] : null : null;
        String value = tokens != null ? tokens.length >= 2 ? tokens[1] : null : null;
        if (tokens == null || tokens.length < 2) {
            return null;
        }
        try {
            accessToken = URLDecoder.decode(accessToken, StringLookup.lookupString(""));
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        if (!key.equals(HashUtils.digestHex(accessToken)) || !TextUtils.isDigitsOnly(value)) {
            return null;
        }
        String[] results = new String[2];
        results[1] = value;
        results[0] = accessToken;
        return results;
    }

    /**
     * Scans every value of one header and copies the non-empty token, signature and encoded fields
     * that parseParams finds, so a later header value overwrites an earlier one.
     */
    public static Map<String, String> parseHeaders(Headers headers, String secret) {
        Map<String, String> map = new HashMap();
        if (headers != null) {
            List<String> values = headers.values(StringLookup.lookupString(""));
            if (values != null) {
                for (String headerValue : values) {
                    if (!TextUtils.isEmpty(headerValue)) {
                        Map<String, String> params = parseParams(headerValue);
                        String token = params.get(TOKEN_KEY);
                        String sign = params.get(SIGNATURE_KEY);
                        String encodedValue = params.get(ENCODED_KEY);
                        if (!TextUtils.isEmpty(token)) {
                            map.put(TOKEN_KEY, token);
                        }
                        if (!TextUtils.isEmpty(sign)) {
                            map.put(SIGNATURE_KEY, sign);
                        }
                        if (!TextUtils.isEmpty(encodedValue)) {
                            map.put(ENCODED_KEY, encodedValue);
                        }
                    }
                }
            }
        }
        // Replace the default cookie handler and drop its stored cookies
        CookieManager cm = new CookieManager();
        CookieHandler.setDefault(cm);
        cm.getCookieStore().removeAll();
        String sign = map.get(SIGNATURE_KEY);
        String accessToken = map.get(TOKEN_KEY);
        String encodedValue2 = map.get(ENCODED_KEY);
        // The encoded field is URL-decoded in place; an unsupported charset keeps the raw value,
        // whereas parseEncodedHeader returns null in that case.
        if (encodedValue2 != null) {
            try {
                map.put(ENCODED_KEY, URLDecoder.decode(encodedValue2, StringLookup.lookupString("")));
            } catch (UnsupportedEncodingException e) {
            }
        }
        // The signature is decrypted and checked only when both token and signature are present;
        // otherwise the collected fields are returned as they are, or null if none were found.
        if (map.get(TOKEN_KEY) != null && map.get(SIGNATURE_KEY) != null) {
            try {
                sign = URLDecoder.decode(sign, StringLookup.lookupString(""));
            } catch (UnsupportedEncodingException exception) {
                return null;
            }
            // The secret parameter is passed as the key for decryption; a null from decryption or
            // from parseTokenPair makes the method return null and drop every field already
            // collected.
            String signDec = RsaCipher.decryptWithPublicKey(sign, secret);
            if (signDec == null) {
                return null;
            }
            String[] pairs = parseTokenPair(signDec, accessToken);
            if (pairs == null) {
                return null;
            }
            // On success TIMESTAMP_KEY gets the digit string and TOKEN_KEY is replaced by the
            // URL-decoded token, which is held in the reused secret variable.
            signDec = pairs[1];
            map.put(TIMESTAMP_KEY, signDec);
            secret = pairs[0];
            map.put(TOKEN_KEY, secret);
            return map;
        } else {
            if (map.size() == 0) {
                return null;
            }
            return map;
        }
    }

    /**
     * Reads only the encoded field from the same header as parseHeaders and performs the same
     * cookie-handler reset. Returns null when no value carries the field or when URL-decoding
     * fails; otherwise returns a one-entry map with the decoded value.
     */
    public static Map<String, String> parseEncodedHeader(Headers headers) {
        Map<String, String> map = new HashMap();
        if (headers != null) {
            List<String> values = headers.values(StringLookup.lookupString(""));
            if (values != null) {
                for (String headerValue : values) {
                    if (!TextUtils.isEmpty(headerValue)) {
                        String encodedValue = parseParams(headerValue).get(ENCODED_KEY);
                        if (!TextUtils.isEmpty(encodedValue)) {
                            map.put(ENCODED_KEY, encodedValue);
                        }
                    }
                }
            }
        }
        // Replace the default cookie handler and drop its stored cookies
        CookieManager cm = new CookieManager();
        CookieHandler.setDefault(cm);
        cm.getCookieStore().removeAll();
        String encodedValue2 = map.get(ENCODED_KEY);
        if (encodedValue2 == null) {
            return null;
        }
        try {
            map.put(ENCODED_KEY, URLDecoder.decode(encodedValue2, StringLookup.lookupString("")));
            return map;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
