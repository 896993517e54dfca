/*
 * Value holder for two nullable strings with null-safe equality and hashing; AdRequest uses it for
 * its extras.
 */
package ads.mediation.adapter;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public final class StringPair {
  public final String first;
  public final String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof StringPair)) {
        return false;
      }

      StringPair otherPair = (StringPair)other;
      // Compared null-safely, so a pair with two null parts equals another pair with two null
      // parts.
      if (!Intrinsics.areEqual(this.first, otherPair.first)) {
        return false;
      }

      if (!Intrinsics.areEqual(this.second, otherPair.second)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int secondHash = 0;
    String value = this.first;
    int firstHash;
    if (value == null) {
      firstHash = 0;
    } else {
      firstHash = value.hashCode();
    }

    value = this.second;
    if (value != null) {
      secondHash = value.hashCode();
    }

    // A null part hashes as 0. Example: first "a" (hash 97) and second null gives 97 * 31 + 0 =
    // 3007.
    return firstHash * 31 + secondHash;
  }

  public String toString() {
    // Null parts are printed as "null".
    return StringLookup.lookupString("") + this.first + StringLookup.lookupString("") + this.second + ")";
  }
}
