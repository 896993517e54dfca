/*
 * Checks values by the start and end of their Bundle keys, then moves each accepted value to the
 * key with its suffix cut off, using the Bundle type that suffix calls for. The entry points run
 * checkKey first, then a put method that checks the type, rewrites the Bundle and then shortens
 * long strings, replacing the value just stored with a short summary. The list variant reads a
 * string list from a second Bundle, shortens its elements in place and stores them as one JSON
 * array string. Rejected values are reported through Analytics with the event and key, but a key
 * over 60 characters throws instead.
 */
package app.bundle.validation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import bundle.exception.BundleValueException;

import app.camera.home.StringLookup;

import app.cache2.BundleUtils;

import app.netstats.Analytics;

/**
 * Validates Bundle values against the type suffix of their keys and stores them under the key
 * without that suffix.
 */
@SuppressLint("LongLogTag")
public class BundleSanitizer {

  /**
   * Returns false when the value's type is unsupported or does not fit the key's suffix rule, and
   * true once the value is stored. The idx argument is passed along and not read here.
   */
  public static boolean putCheckedValue(String event, int idx, String key, Object val,
      Bundle bundle, boolean asSubtree) {
    // A null skips the type check so that it can reach the string rule, which stores null.
    if (val != null && !isSupportedValue(val)) {
      return false;
    }

    if (!checkAndPutValue(event, idx, key, val, bundle)) {
      return false;
    }

    // This runs after checkAndPutValue, so a long string that was already stored in full is
    // overwritten with its summary under the same stripped key.
    if (val instanceof String) {
      String strVal = (String) val;
      int length = strVal.length();
      if (asSubtree) {
        // As a subtree, strings of up to 10240 characters stay whole. One of 10241 characters
        // becomes its first 50 characters, then looked-up text, then "10241".
        if (length > 10240) {
          Analytics.reportStrings(event, key,
              StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));

          bundle.putString(key.substring(0,
                  key.length() - StringLookup.get("").length()),
              strVal.substring(0, 50) + StringLookup.get("")
                  + StringLookup.get("")
                  + StringLookup.get("") + length);
        }
      } else {
        // Otherwise the limit is 1024, so a string of 1025 characters becomes its first 50
        // characters, then looked-up text, then "1025".
        if (length > 1024) {
          Analytics.reportStrings(event, key,
              StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));

          bundle.putString(key.substring(0,
                  key.length() - StringLookup.get("").length()),
              strVal.substring(0, 50) + StringLookup.get("")
                  + StringLookup.get("")
                  + StringLookup.get("") + length);
        }
      }
    }
    return true;
  }

  /**
   * Only Number, String and Boolean pass. Null fails because instanceof is false for null.
   */
  public static boolean isSupportedValue(Object val) {
    if (val instanceof Number) {
      return true;
    } else if (val instanceof String) {
      return true;
    } else if (val instanceof Boolean) {
      return true;
    }
    return false;
  }

  /**
   * The rules are tried in order and only the first match runs. A prefix match accepts the value
   * without changing the Bundle. Each suffix match removes the original key before writing under
   * the key without the suffix, so the Bundle never keeps both.
   */
  public static boolean checkAndPutValue(String event, int idx, String key, Object val,
      Bundle bundle) {
    if (key.startsWith(StringLookup.get(""))) {
      return true;
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isString(val)) {
        bundle.remove(key);
        bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()),
            (String) val);
        return true;
      } else if (val == null) {
        bundle.remove(key);
        bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()), null);
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isIntegral(val)) {
        bundle.remove(key);
        // Only Integer and Long are written. Any other value that passes isIntegral is removed
        // from the Bundle, not rewritten, and still returns true.
        if (val instanceof Integer) {
          bundle.putInt(key.substring(0, key.length() - StringLookup.get("").length()),
              (Integer) val);
        } else if (val instanceof Long) {
          bundle.putLong(key.substring(0, key.length() - StringLookup.get("").length()),
              (Long) val);
        }
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isFloatingPoint(val)) {
        bundle.remove(key);
        // Only Double and Float are written. Any other value that passes isFloatingPoint is
        // dropped the same way.
        if (val instanceof Double) {
          bundle.putDouble(key.substring(0, key.length() - StringLookup.get("").length()),
              (Double) val);
        } else if (val instanceof Float) {
          bundle.putFloat(key.substring(0, key.length() - StringLookup.get("").length()),
              (Float) val);
        }
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isBoolean(val)) {
        bundle.remove(key);
        bundle.putBoolean(key.substring(0, key.length() - StringLookup.get("").length()),
            (Boolean) val);
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else {
      // A key that matches no rule is reported and rejected.
      Analytics.reportStrings(event, key, StringLookup.get(""),
          StringLookup.get(""), StringLookup.get(""));
      return false;
    }
  }

  /**
   * This mirrors checkAndPutValue but adds a final rule for lists, whose contents are read from
   * the list Bundle under the same key.
   */
  public static boolean putCheckedValueFromList(String event, String key, Object val,
      Bundle bundle, Bundle list) {
    if (key.startsWith(StringLookup.get(""))) {
      return true;
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isString(val)) {
        bundle.remove(key);
        bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()),
            (String) val);
        return true;
      } else if (val == null) {
        bundle.remove(key);
        bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()), null);
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isIntegral(val)) {
        bundle.remove(key);
        if (val instanceof Integer) {
          bundle.putInt(key.substring(0, key.length() - StringLookup.get("").length()),
              (Integer) val);
        } else if (val instanceof Long) {
          bundle.putLong(key.substring(0, key.length() - StringLookup.get("").length()),
              (Long) val);
        }
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isFloatingPoint(val)) {
        bundle.remove(key);
        if (val instanceof Double) {
          bundle.putDouble(key.substring(0, key.length() - StringLookup.get("").length()),
              (Double) val);
        } else if (val instanceof Float) {
          bundle.putFloat(key.substring(0, key.length() - StringLookup.get("").length()),
              (Float) val);
        }
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      if (BundleUtils.isBoolean(val)) {
        bundle.remove(key);
        bundle.putBoolean(key.substring(0, key.length() - StringLookup.get("").length()),
            (Boolean) val);
        return true;
      } else {
        Analytics.reportStrings(event, key, StringLookup.get(""),
            StringLookup.get(""), StringLookup.get(""));
        return false;
      }
    } else if (key.endsWith(StringLookup.get(""))) {
      // The list is serialized to a JSON array string stored under the key without its suffix.
      List<String> list1 = list.getStringArrayList(key);
      // Elements that pass sanitizeListElement are added in their original order, and null
      // elements are left out.
      JSONArray jsonArray = new JSONArray();
      if (list1 != null) {
        int len = list1.size();
        for (int i = 0; i < len; i++) {
          String str = list1.get(i);
          if (sanitizeListElement(event, key, i, str, list1)) {
            // The element is read again because sanitizeListElement may have replaced it with a
            // shortened summary.
            jsonArray.put(list1.get(i));
          }
        }
        // The val argument only has to be an ArrayList. The JSON comes from the list Bundle's
        // copy, not from val.
        if (BundleUtils.isArrayList(val)) {
          bundle.remove(key);
          bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()),
              jsonArray.toString());
          return true;
        } else if (val == null) {
          bundle.remove(key);
          bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()), null);
          return true;
        } else {
          Analytics.reportStrings(event, key, StringLookup.get(""),
              StringLookup.get(""), StringLookup.get(""));
          return false;
        }
      }
      // When the list Bundle holds no list under this key, null is stored whatever val is.
      bundle.remove(key);
      bundle.putString(key.substring(0, key.length() - StringLookup.get("").length()), null);
      return true;
    } else {
      Analytics.reportStrings(event, key, StringLookup.get(""),
          StringLookup.get(""), StringLookup.get(""));
      return false;
    }
  }

  /**
   * This is the list-aware counterpart of putCheckedValue. It always uses the 1024-character limit
   * and has no subtree option.
   */
  public static boolean sanitizeAndPutValue(String event, String key, Object val, Bundle bundle,
      Bundle list) {
    if (!putCheckedValueFromList(event, key, val, bundle, list)) {
      return false;
    }

    if (val instanceof String) {
      String strVal = (String) val;
      int length = strVal.length();
      // A string of 2000 characters, for example, is stored as its first 50 characters, then
      // looked-up text, then "2000".
      if (length > 1024) {
        Analytics.reportStrings(event, key,
            StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
        // putCheckedValueFromList moved a suffixed string to the key without its suffix.
        bundle.putString(key.startsWith(StringLookup.get("")) ? key
            : key.substring(0, key.length() - StringLookup.get("").length()),
            strVal.substring(0, 50) + StringLookup.get("")
            + StringLookup.get("")
            + StringLookup.get("") + length);
      }
    }

    return true;
  }

  /**
   * The key is checked first. The && skips the put when checkKey returns false, and checkKey
   * throws on an overlong key before anything is written.
   */
  public static boolean putCheckedValueWithKey(String event, int idx, String key, Object val,
                                               Bundle bundle, boolean asSubtree) {
    return
        checkKey(event, key, val, StringLookup.get(""))
            && putCheckedValue(event, idx, key, val, bundle, asSubtree);
  }

  /**
   * A null or empty key is reported with the given rule and returns false. The val argument is not
   * read.
   */
  public static boolean checkKey(String event, String key, Object val,
      String rule) {
    if (TextUtils.isEmpty(key)) {
      Analytics.reportStrings(event, key, StringLookup.get(""),
          StringLookup.get(""), rule);
      return false;
    } else {
      int length = key.length();
      // A key of 60 characters passes. One of 61 characters throws a BundleValueException whose
      // message holds the event, the key, the limit 60 and the length 61.
      if (length > 60) {
        throw new BundleValueException(event + StringLookup.get("") + key
            + StringLookup.get("") + "60"
            + StringLookup.get("") + length);
      } else {
        return true;
      }
    }
  }

  /**
   * The list-aware entry point, which checks the key before sanitizeAndPutValue.
   */
  public static boolean checkAndSanitizeValue(String event, String key, Object val,
      Bundle bundle, Bundle listAll) {
    return
        checkKey(event, key, val, StringLookup.get(""))
            && sanitizeAndPutValue(event, key, val, bundle, listAll);
  }

  /**
   * Returns false only for a null element. Any other element is kept, and an element over 1024
   * characters is replaced in the caller's list by its first 50 characters, then looked-up text,
   * then its length.
   */
  public static boolean sanitizeListElement(String event, String key, int i, String str,
      List<String> list) {
    if (str == null) {
      Analytics.reportStrings(event, key, StringLookup.get(""),
          StringLookup.get(""), StringLookup.get(""));
      return false;
    } else {
      int length = str.length();
      if (length > 1024) {
        Analytics.reportStrings(event, key,
            StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
        // This changes the list taken from the list Bundle, so the shortened text stays in that
        // list after the call.
        list.set(i,
            str.substring(0, 50) + StringLookup.get("")
                + StringLookup.get("")
                + StringLookup.get("") + length);
      }
    }
    return true;
  }
}
