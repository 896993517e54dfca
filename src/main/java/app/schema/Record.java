/*
 * Builds a nine-slot table of ints, two longs and a short, and can also write a separate int
 * vector. createRecord and the add methods write scalars into fixed slots between startTable(9)
 * and endRecord. Values equal to 0 are skipped.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Record extends Table {
  public static void addParent(FlatBufferBuilder builder, int parent) { builder.addInt(1, parent, 0); }
  public static void addRank(FlatBufferBuilder builder, int rank) { builder.addInt(7, rank, 0); }
  public static void addScore(FlatBufferBuilder builder, int score) { builder.addInt(6, score, 0); }
  public static void addLevel(FlatBufferBuilder builder, int level) { builder.addInt(8, level, 0); }
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createRecord(FlatBufferBuilder builder,
      int id,
      int parent,
      int owner,
      long createdAt,
      long updatedAt,
      short flags,
      int score,
      int rank,
      int level) {
    // The longs at slots 4 and 3 go in first, then the six ints in descending slot order, then the
    // 2-byte flags, so the largest values are aligned first.
    builder.startTable(9);
    Record.addUpdatedAt(builder, updatedAt);
    Record.addCreatedAt(builder, createdAt);
    Record.addLevel(builder, level);
    Record.addRank(builder, rank);
    Record.addScore(builder, score);
    Record.addOwner(builder, owner);
    Record.addParent(builder, parent);
    Record.addId(builder, id);
    Record.addFlags(builder, flags);
    return Record.endRecord(builder);
  }

  public static void addOwner(FlatBufferBuilder builder, int owner) { builder.addInt(2, owner, 0); }
  public static void addUpdatedAt(FlatBufferBuilder builder, long updatedAt) { builder.addLong(4, updatedAt, 0L); }
  /**
   * Not tied to any slot of this table. The ints are added last to first because the builder
   * writes backwards, so {1, 2} reads back as 1, 2, and an empty array gives a zero-length vector.
   */
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addFlags(FlatBufferBuilder builder, short flags) { builder.addShort(5, flags, 0); }
  public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) { builder.addLong(3, createdAt, 0L); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
}
