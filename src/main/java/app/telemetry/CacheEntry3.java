/*
 * Holds one cached key/value row and turns it into ContentValues for a database write. It can be
 * filled from a DeviceInfo, or from a ConfigSource whose key gets the name appended. On write, the
 * value is masked with Codec.xor and the name is replaced by its hash, so a reader must pass the
 * stored value bytes through Codec.decode to get the text back. Pair is a separate Parcelable of
 * two strings that it writes and reads in a fixed order.
 */
package app.telemetry;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.Charsets;

public final class CacheEntry3 {
    public static final Codec CODEC = new Codec((byte) 0);
    public int attr;
    public String key = "";
    public long updateTime;
    public String value = "";

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * Key, value and attribute come straight from the device info. The caller supplies the name
     * and the update time.
     */
    public CacheEntry3(DeviceInfo deviceInfo, String str, long j) {
        this.key = deviceInfo.getKey();
        this.value = deviceInfo.getValue();
        this.attr = deviceInfo.getAttr();
        this.updateTime = j;
        this.name = str;
    }

    /**
     * The stored key is the source key followed by the name, so key "cfg" with name "home" gives
     * "cfghome". The attribute is always 0 for this kind of entry.
     */
    public CacheEntry3(ConfigSource configSource, String str, long j) {
        StringBuilder sb = new StringBuilder();
        sb.append(configSource.getKey());
        sb.append(str);
        this.key = sb.toString();
        this.value = String.valueOf(configSource.getValue());
        this.attr = 0;
        this.updateTime = j;
        this.name = str;
    }

    /**
     * Writes the columns k, v, a, ut and m_n. Column v holds masked bytes, not text.
     */
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("k", this.key);
        // The value is stored XOR-masked
        byte[] bytes = this.value.getBytes(Charsets.UTF_8);
        // getBytes returns a new array, so masking it in place leaves this.value as plain text.
        Codec.xor(bytes);
        contentValues.put("v", bytes);
        contentValues.put("a", Integer.valueOf(this.attr));
        contentValues.put("ut", Long.valueOf(this.updateTime));
        KeyEncoding.Hasher hasher = KeyEncoding.HASHER;
        // The name is stored hashed, as the store queries it.
        contentValues.put("m_n", KeyEncoding.Hasher.hash(this.name));
        return contentValues;
    }

    /**
     * Field initializers run before any constructor body, so both constructors still overwrite
     * this default even though it is declared after them.
     */
    public String name = "";

    public static final class Codec {
        public Codec() {
        }

        // XORs every byte with 0x78 in place
        public static byte[] xor(byte[] bArr) {
            // Mutates the given array and returns that same array, not a copy. Applying it twice
            // restores the original bytes.
            int length = bArr.length;
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) (bArr[i] ^ 120);
            }
            return bArr;
        }

        public Codec(byte b) {
            this();
        }

        /**
         * Since xor undoes itself, this reverses the masking done in toContentValues. It
         * overwrites the caller's array with the unmasked bytes.
         */
        public static String decode(byte[] bArr) {
            return new String(xor(bArr), Charsets.UTF_8);
        }
    }

    public static final class Pair implements Parcelable {
        public static final Creator CREATOR = new Creator((byte) 0);
        public final String second;
        public final String value;

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        public Pair(String str, String str2) {
            this.second = str;
            this.value = str2;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            // The write order (second, then value) must match the read order in Pair(Parcel), or
            // the two fields come back swapped.
            parcel.writeString(this.second);
            parcel.writeString(this.value);
        }

        public Pair(Parcel parcel) {
            this.second = parcel.readString();
            this.value = parcel.readString();
        }

        public static final class Creator implements Parcelable.Creator {
            public Creator() {
            }

            public Creator(byte b) {
                this();
            }

            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                return new Pair(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int i) {
                return new Pair[i];
            }
        }
    }
}
