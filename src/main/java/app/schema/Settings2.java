/*
 * Builds a five-slot table of three ints and two booleans, then returns its offset from
 * endSettings2. A 0 or false value is not written, so the reader gets the default.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Settings2 extends Table {
  public static void addTimeout(FlatBufferBuilder builder, int timeout) { builder.addInt(4, timeout, 0); }
  public static int endSettings2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createSettings2(FlatBufferBuilder builder,
      int id,
      boolean active,
      boolean enabled,
      int retries,
      int timeout) {
    // The ints at slots 4, 3 and 0 go in before the booleans at slots 2 and 1, so the 1-byte
    // values come last and padding is minimal.
    builder.startTable(5);
    Settings2.addTimeout(builder, timeout);
    Settings2.addRetries(builder, retries);
    Settings2.addId(builder, id);
    Settings2.addEnabled(builder, enabled);
    Settings2.addActive(builder, active);
    return Settings2.endSettings2(builder);
  }

  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(2, enabled, false); }
  public static void addRetries(FlatBufferBuilder builder, int retries) { builder.addInt(3, retries, 0); }
  public static void addActive(FlatBufferBuilder builder, boolean active) { builder.addBoolean(1, active, false); }
}
