/*
 * Holds eleven lookup keys, two integer mode values, and a KeyMapper that converts between
 * ApiException values and those keys. The static initializer fills the modes with 1 and 2 and
 * builds each key at class load by joining a StringLookup result with a value from PagedResult.
 * KeyMapper reads the keys through the static getters on every call, so it sees whatever the
 * fields hold at that moment. The key fields are public and not final, so assigning one elsewhere
 * changes both directions of the mapping.
 */
package app.broadcast;

import telemetry.PagedResult;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lookup keys, the two mode values and the mapping between {@link ApiException}
 * values and their keys.
 */
public final class Keys {
  /**
   * Final and assigned once in the static block, so it is available as soon as Keys is loaded.
   */
  public static final KeyMapper mapper;

  /**
   * Public and mutable; nothing here guards against reassignment, and toName and fromName pick up
   * any new value on their next call.
   */
  public static String keyAlpha;
  public static String keyBeta;
  public static String keyGamma;
  public static String keyDelta;
  public static String keyEpsilon;
  public static String keyZeta;
  public static String keyEta;
  public static String keyTheta;
  public static String keyIota;
  public static String keyKappa;
  public static String keyLambda;

  public static final String getKeyAlpha() {
    return keyAlpha;
  }

  public static final String getKeyBeta() {
    return keyBeta;
  }

  public static final String getKeyGamma() {
    return keyGamma;
  }

  public static final String getKeyDelta() {
    return keyDelta;
  }

  public static final String getKeyEpsilon() {
    return keyEpsilon;
  }

  public static final String getKeyZeta() {
    return keyZeta;
  }

  public static final String getKeyEta() {
    return keyEta;
  }

  public static final String getKeyTheta() {
    return keyTheta;
  }

  public static final String getKeyIota() {
    return keyIota;
  }

  public static final String getKeyKappa() {
    return keyKappa;
  }

  public static final String getKeyLambda() {
    return keyLambda;
  }

  /** Maps {@link ApiException} values to their keys and back. */
  public static final class KeyMapper {
    public KeyMapper() {
    }

    /**
     * Compares by identity in the fixed order ALPHA to LAMBDA; any value not listed, such as
     * UNKNOWN or null, yields the empty string.
     */
    public final String toName(ApiException key) {
      return key == ApiException.ALPHA ? Keys.getKeyAlpha() : (key == ApiException.BETA ? Keys.getKeyBeta() : (key == ApiException.GAMMA ? Keys.getKeyGamma() : (key == ApiException.DELTA ? Keys.getKeyDelta() : (key == ApiException.EPSILON ? Keys.getKeyEpsilon() : (key == ApiException.ZETA ? Keys.getKeyZeta() : (key == ApiException.ETA ? Keys.getKeyEta() : (key == ApiException.THETA ? Keys.getKeyTheta() : (key == ApiException.IOTA ? Keys.getKeyIota() : (key == ApiException.KAPPA ? Keys.getKeyKappa() : (key == ApiException.LAMBDA ? Keys.getKeyLambda() : ""))))))))));
    }

    /**
     * Intrinsics.areEqual is a null-safe equals, so a null name matches only a key that is also
     * null. If two keys hold equal strings, the one earlier in the chain wins; for example, if
     * keyBeta equals keyAlpha, fromName(keyBeta) returns ALPHA, and BETA no longer round-trips
     * through toName and fromName. Any name that matches no key yields UNKNOWN.
     */
    public final ApiException fromName(String name) {
      return Intrinsics.areEqual(name, Keys.getKeyAlpha()) != false ? ApiException.ALPHA : (Intrinsics.areEqual(name, Keys.getKeyBeta()) != false ? ApiException.BETA : (Intrinsics.areEqual(name, Keys.getKeyGamma()) != false ? ApiException.GAMMA : (Intrinsics.areEqual(name, Keys.getKeyDelta()) != false ? ApiException.DELTA : (Intrinsics.areEqual(name, Keys.getKeyEpsilon()) != false ? ApiException.EPSILON : (Intrinsics.areEqual(name, Keys.getKeyZeta()) != false ? ApiException.ZETA : (Intrinsics.areEqual(name, Keys.getKeyEta()) != false ? ApiException.ETA : (Intrinsics.areEqual(name, Keys.getKeyTheta()) != false ? ApiException.THETA : (Intrinsics.areEqual(name, Keys.getKeyIota()) != false ? ApiException.IOTA : (Intrinsics.areEqual(name, Keys.getKeyKappa()) != false ? ApiException.KAPPA : (Intrinsics.areEqual(name, Keys.getKeyLambda()) != false ? ApiException.LAMBDA : ApiException.UNKNOWN))))))))));
    }

    /**
     * Both mode getters read the outer static fields, so the mapper and Keys always report the
     * same values.
     */
    public final int getModeFirst() {
      return Keys.getModeFirst();
    }

    public final int getModeSecond() {
      return Keys.getModeSecond();
    }

    public KeyMapper(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Set to 1 and 2 in the static block; public and not final, so callers should read them through
   * the getters rather than rely on those numbers.
   */
  public static int modeFirst;
  public static int modeSecond;

  static {
    modeFirst = 1;
    modeSecond = 2;
    keyAlpha = StringLookup.lookupString("");
    keyBeta = StringLookup.lookupString("");
    keyGamma = StringLookup.lookupString("");
    keyDelta = StringLookup.lookupString("");
    keyEpsilon = StringLookup.lookupString("");
    keyZeta = StringLookup.lookupString("");
    keyEta = StringLookup.lookupString("");
    keyTheta = StringLookup.lookupString("");
    keyIota = StringLookup.lookupString("");
    keyKappa = StringLookup.lookupString("");
    keyLambda = StringLookup.lookupString("");
    // Built before the keys below receive their final values; this is fine because KeyMapper reads
    // the key fields only when it is called.
    mapper = new KeyMapper(null);
    modeFirst = 1;
    modeSecond = 2;
    // Each key is rebuilt from a looked-up prefix plus the PagedResult value.
    String tmpCheck = StringLookup.lookupString("");
    // PagedResult.getValue is called again for each key, so each key gets the value returned at
    // that point in class loading.
    String tmpCheckVal = PagedResult.getValue();
    keyAlpha = tmpCheck + tmpCheckVal;
    String tmpCheck2 = StringLookup.lookupString("");
    String tmpCheckVal2 = PagedResult.getValue();
    keyBeta = tmpCheck2 + tmpCheckVal2;
    String tmpCheck3 = StringLookup.lookupString("");
    String tmpCheckVal3 = PagedResult.getValue();
    keyGamma = tmpCheck3 + tmpCheckVal3;
    String tmpCheck4 = StringLookup.lookupString("");
    String tmpCheckVal4 = PagedResult.getValue();
    keyDelta = tmpCheck4 + tmpCheckVal4;
    String tmpCheck5 = StringLookup.lookupString("");
    String tmpCheckVal5 = PagedResult.getValue();
    keyEpsilon = tmpCheck5 + tmpCheckVal5;
    String tmpCheck6 = StringLookup.lookupString("");
    String tmpCheckVal6 = PagedResult.getValue();
    keyZeta = tmpCheck6 + tmpCheckVal6;
    String tmpCheck7 = StringLookup.lookupString("");
    String tmpCheckVal7 = PagedResult.getValue();
    keyEta = tmpCheck7 + tmpCheckVal7;
    String tmpCheck8 = StringLookup.lookupString("");
    String tmpCheckVal8 = PagedResult.getValue();
    keyTheta = tmpCheck8 + tmpCheckVal8;
    String tmpCheck9 = StringLookup.lookupString("");
    String tmpCheckVal9 = PagedResult.getValue();
    keyIota = tmpCheck9 + tmpCheckVal9;
    String tmpCheck10 = StringLookup.lookupString("");
    String tmpCheckVal10 = PagedResult.getValue();
    keyKappa = tmpCheck10 + tmpCheckVal10;
    String tmpCheck11 = StringLookup.lookupString("");
    String tmpCheckVal11 = PagedResult.getValue();
    keyLambda = tmpCheck11 + tmpCheckVal11;
  }

  /**
   * Returns the field's current value, which is 1 after class initialization unless the field has
   * been reassigned.
   */
  public static final int getModeFirst() {
    return modeFirst;
  }

  public static final int getModeSecond() {
    return modeSecond;
  }
}
