// Stand-in for the stats SDK's saved identity, which is not to be had here: six lines of text
// (user, session and device ids, then their fallbacks).
package analytics.profile;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class Profile {
    private final String[] fields = new String[6];

    public static Profile parse(ByteBuffer buffer) {
        Profile profile = new Profile();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\n", -1);
        for (int i = 0; i < profile.fields.length && i < lines.length; i++) {
            profile.fields[i] = lines[i];
        }
        return profile;
    }

    public String getUserId() { return fields[0]; }
    public String getSessionId() { return fields[1]; }
    public String getDeviceId() { return fields[2]; }
    public String getFallbackUserId() { return fields[3]; }
    public String getFallbackSessionId() { return fields[4]; }
    public String getFallbackDeviceId() { return fields[5]; }
}
