/*
 * Builds a two-slot table of ints, with first in slot 0 and second in slot 1, and returns the
 * offset from endPair2. Zero values are not stored.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Pair2 extends Table {
  public static int endPair2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createPair2(FlatBufferBuilder builder,
      int first,
      int second) {
    // Slot 1 is added before slot 0. Both are ints of the same size, so the order changes only the
    // layout, not how a reader finds them.
    builder.startTable(2);
    Pair2.addSecond(builder, second);
    Pair2.addFirst(builder, first);
    return Pair2.endPair2(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addInt(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addInt(1, second, 0); }
}
