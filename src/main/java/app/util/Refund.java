/*
 * Immutable value type for a refund outcome made of an order id, a result flag, a timestamp and a
 * signature. It compares field by field, hashes all four fields and has a readable toString.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refund result value. Equality covers all four fields, and Intrinsics.areEqual compares the two
 * string fields.
 */
public final class Refund {
    public final String orderId;
    public final boolean refundResult;
    public final long timestamp;
    public final String signature;

    public Refund(String orderId, boolean refundResult, long timestamp, String signature) {
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final boolean getRefundResult() {
        return this.refundResult;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Refund)) {
            return false;
        } else {
            Refund obj = (Refund)other;
            if (!Intrinsics.areEqual(this.orderId, obj.orderId)) {
                return false;
            } else if (this.refundResult != obj.refundResult) {
                return false;
            } else if (this.timestamp != obj.timestamp) {
                return false;
            } else {
                return Intrinsics.areEqual(this.signature, obj.signature);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((h(orderId)*31 + flag)*31 + h(timestamp))*31 + h(signature),
        // letting int overflow wrap.
        int result = this.orderId.hashCode() * 31;
        boolean refunded = this.refundResult;
        // The flag contributes 1 when refunded and 0 otherwise.
        byte refundedHash = 0;
        if (refunded) {
            refundedHash = 1;
        }

        // Long.hashCode folds the two 32-bit halves of the timestamp together with XOR, so a
        // timestamp of 5 contributes 5.
        result = (result + refundedHash) * 31 + Long.valueOf(this.timestamp).hashCode();

        return result * 31 + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "Refund(orderId=" + this.orderId + ", refundResult=" + this.refundResult + ", timestamp=" + this.timestamp + ", signature=" + this.signature + ")";
    }
}
