/*
 * Null-tolerant helper for reading the id field of a JSON object.
 */
package app.activation;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class JsonUtil
{
    static private final String TAG = JsonUtil.class.getSimpleName() + "#";

    @AnyThread
    @Nullable
    public static String extractId(@Nullable JSONObject jsonObject)
    {
        String result = null;
        if (jsonObject != null)
        {
            // Null input or a missing "id" key yields null rather than an empty string.
            result = jsonObject.optString("id",null);
        }
        return result;
    }

}
