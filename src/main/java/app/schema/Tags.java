/*
 * Builds a two-slot int table through createTags, or a vector of ints through createTagsVector,
 * and returns the builder offset of what it wrote.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Tags extends Table {
  public static int endTags(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createTags(FlatBufferBuilder builder,
      int first,
      int second) {
    builder.startTable(2);
    Tags.addSecond(builder, second);
    Tags.addFirst(builder, first);
    return Tags.endTags(builder);
  }

  /**
   * The loop runs backwards because the builder fills from the end: {4, 5, 6} is pushed as 6, 5, 4
   * and reads back as 4, 5, 6. An empty array gives an empty vector.
   */
  public static int createTagsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addInt(1, second, 0); }
  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addInt(0, first, 0); }
}
