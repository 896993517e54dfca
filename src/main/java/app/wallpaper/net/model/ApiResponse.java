/*
 * A generic reply envelope that Gson fills; it keeps only the payload found under the data key.
 */
package app.wallpaper.net.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApiResponse<T> {
    @SerializedName("data")
    public T data;

    public final T getData() {
        return this.data;
    }

    public final void setResult(Integer result) {
    }

    public ApiResponse() {
        this((Integer) null, (Integer) null, (String) null, (Object) null, (String) null, 31, (DefaultConstructorMarker) null);
    }

    public ApiResponse(Integer result, Integer code, String message, T data, String extra) {
        this.data = data;
    }

    // Each set bit of mask replaces the matching argument with its default.
    @SuppressWarnings("unchecked")
    public ApiResponse(Integer result, Integer code, String message, Object data, String extra, int mask, DefaultConstructorMarker serializationConstructorMarker) {
        // The no-argument constructor passes mask 31 (1+2+4+8+16), so every argument takes its
        // default: result and code become 0 and the rest null. Only data is stored, so getData
        // then returns null.
        this((mask & 1) != 0 ? Integer.valueOf(0) : result, (mask & 2) == 0 ? code : Integer.valueOf(0), (mask & 4) != 0 ? null : message, (T) ((mask & 8) != 0 ? null : data), (mask & 16) != 0 ? null : extra);
    }
}
