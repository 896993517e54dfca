/*
 * Builds a five-slot table of byte and int fields and returns its offset from endMixed. Any byte
 * or int equal to 0 is left out of the buffer.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Mixed extends Table {
  public static void addLevel(FlatBufferBuilder builder, byte level) { builder.addByte(3, level, 0); }
  public static int endMixed(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createMixed(FlatBufferBuilder builder,
      byte mode,
      byte flag,
      int code,
      byte level,
      int total) {
    // The ints at slots 4 and 2 go in before the bytes at slots 3, 1 and 0, so the 1-byte values
    // come last and alignment padding stays small.
    builder.startTable(5);
    Mixed.addTotal(builder, total);
    Mixed.addCode(builder, code);
    Mixed.addLevel(builder, level);
    Mixed.addFlag(builder, flag);
    Mixed.addMode(builder, mode);
    return Mixed.endMixed(builder);
  }

  public static void addMode(FlatBufferBuilder builder, byte mode) { builder.addByte(0, mode, 0); }
  public static void addTotal(FlatBufferBuilder builder, int total) { builder.addInt(4, total, 0); }
  public static void addFlag(FlatBufferBuilder builder, byte flag) { builder.addByte(1, flag, 0); }
  public static void addCode(FlatBufferBuilder builder, int code) { builder.addInt(2, code, 0); }
}
