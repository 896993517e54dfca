/*
 * Immutable request pairing a required slot with optional string extras. Equality and hashing let
 * two requests with the same slot and equal extras match.
 */
package ads.mediation.adapter;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdRequest {
  public final ActivityResultLoginHandler slot;
  public final StringPair extras;

  public AdRequest(ActivityResultLoginHandler slot, StringPair extras) {
    // Only the slot is checked; extras may be null.
    Intrinsics.checkNotNullParameter(slot, StringLookup.lookupString(""));
    this.slot = slot;
    this.extras = extras;
  }

  public final ActivityResultLoginHandler getSlot() {
    return this.slot;
  }

  public final StringPair getExtras() {
    return this.extras;
  }

  // Default-arguments constructor: bit 2 of the mask leaves extras unset.
  public AdRequest(ActivityResultLoginHandler slot, StringPair extras, int mask, DefaultConstructorMarker marker) {
    // Example: mask 2 gives AdRequest(slot, null) whatever extras were passed, while mask 0 keeps
    // them.
    this(slot, (mask & 2) != 0 ? null : extras);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof AdRequest)) {
        return false;
      }

      AdRequest otherRequest = (AdRequest)other;
      // Slots are compared by reference, so two distinct slot objects make the requests unequal
      // even if they are equal in value.
      if (this.slot != otherRequest.slot) {
        return false;
      }

      // Null-safe comparison, so two null extras count as equal.
      if (!Intrinsics.areEqual(this.extras, otherRequest.extras)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int slotHash = this.slot.hashCode();
    StringPair pair = this.extras;
    int extrasHash;
    if (pair == null) {
      extrasHash = 0;
    } else {
      extrasHash = pair.hashCode();
    }

    // Example: a slot hash of 10 with null extras gives 10 * 31 + 0 = 310.
    return slotHash * 31 + extrasHash;
  }

  public String toString() {
    return StringLookup.lookupString("") + this.slot + StringLookup.lookupString("") + this.extras + ")";
  }
}
