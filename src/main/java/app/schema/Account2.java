/*
 * Builds one flatbuffer table of eleven scalar slots in a FlatBufferBuilder. createAccount2 opens
 * the table, passes each argument to an add method that writes it into a fixed slot, and closes it
 * with endAccount2, which returns the table's offset. The add methods can also be called one at a
 * time, between builder.startTable(11) and endAccount2. Each add writes nothing when its value
 * equals the default 0, so a reader of that slot sees 0.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Account2 extends Table {
  /**
   * Slot 4 maps to vtable offset 4 + 2 × 4 = 12, the offset a reader passes to __offset to find
   * balance.
   */
  public static void addBalance(FlatBufferBuilder builder, int balance) { builder.addInt(4, balance, 0); }
  public static void addTier(FlatBufferBuilder builder, int tier) { builder.addInt(8, tier, 0); }
  public static void addZone(FlatBufferBuilder builder, int zone) { builder.addInt(7, zone, 0); }
  public static void addScore(FlatBufferBuilder builder, int score) { builder.addInt(9, score, 0); }
  public static int endAccount2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createAccount2(FlatBufferBuilder builder,
      int id,
      int groupId,
      long createdAt,
      byte status,
      int balance,
      int limit,
      int region,
      int zone,
      int tier,
      int score,
      int rank) {
    // Eleven slots cover ids 0 through 10. The long createdAt goes in first and the byte status
    // last, so the 4-byte values stay aligned and the builder adds less padding.
    builder.startTable(11);
    Account2.addCreatedAt(builder, createdAt);
    Account2.addRank(builder, rank);
    Account2.addScore(builder, score);
    Account2.addTier(builder, tier);
    Account2.addZone(builder, zone);
    Account2.addRegion(builder, region);
    Account2.addLimit(builder, limit);
    Account2.addBalance(builder, balance);
    Account2.addGroupId(builder, groupId);
    Account2.addId(builder, id);
    Account2.addStatus(builder, status);
    return Account2.endAccount2(builder);
  }

  public static void addRank(FlatBufferBuilder builder, int rank) { builder.addInt(10, rank, 0); }
  public static void addRegion(FlatBufferBuilder builder, int region) { builder.addInt(6, region, 0); }
  public static void addLimit(FlatBufferBuilder builder, int limit) { builder.addInt(5, limit, 0); }
  public static void addStatus(FlatBufferBuilder builder, byte status) { builder.addByte(3, status, 0); }
  public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) { builder.addLong(2, createdAt, 0L); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
  public static void addGroupId(FlatBufferBuilder builder, int groupId) { builder.addInt(1, groupId, 0); }
}
