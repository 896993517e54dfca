/*
 * Writes a one-slot int table, or a vector of ints, into a FlatBufferBuilder and returns its
 * offset.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Ids extends Table {
  public static int endIds(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createIds(FlatBufferBuilder builder,
      int id) {
    builder.startTable(1);
    Ids.addId(builder, id);
    return Ids.endIds(builder);
  }

  /**
   * The builder fills from the back, so {7, 8, 9} is added as 9, 8, 7 and reads back as 7, 8, 9.
   * An empty array gives a vector of length zero.
   */
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
}
