/*
 * Writes a FlatBuffers table of two int fields into a caller-supplied FlatBufferBuilder.
 * createPair starts a two-slot table, adds slot 1 then slot 0 and returns the offset from endPair.
 * The two int-vector helpers must run before that table is started.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PairTable extends Table {
  public static int endPair(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createPair(FlatBufferBuilder builder,
      int slot0,
      int slot1) {
    builder.startTable(2);
    PairTable.addSlot1(builder, slot1);
    PairTable.addSlot0(builder, slot0);
    return PairTable.endPair(builder);
  }

  /**
   * Fills the vector from the last element back to the first, so it reads back in array order.
   */
  public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot1(FlatBufferBuilder builder, int slot1) { builder.addInt(1, slot1, 0); }
  public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot0(FlatBufferBuilder builder, int slot0) { builder.addInt(0, slot0, 0); }
}
