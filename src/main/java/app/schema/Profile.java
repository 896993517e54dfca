/*
 * Builds a seventeen-slot table mixing longs, ints, a short, bytes and booleans, either through
 * createProfile or by calling startTable(17), the add methods and endProfile. Each add compares
 * its value with a default of 0 or false and writes nothing on a match, so those fields take no
 * space and read back as the default. Slot ids do not follow the parameter order; for example,
 * flags uses slot 8 and revision uses slot 16.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Profile extends Table {
  /**
   * Slot 1 maps to vtable offset 4 + 2 × 1 = 6.
   */
  public static void addActive(FlatBufferBuilder builder, boolean active) { builder.addBoolean(1, active, false); }
  public static void addVerified(FlatBufferBuilder builder, boolean verified) { builder.addBoolean(12, verified, false); }
  public static void addExpiresAt(FlatBufferBuilder builder, long expiresAt) { builder.addLong(14, expiresAt, 0L); }
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(5, count, 0); }
  public static int endProfile(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createProfile(FlatBufferBuilder builder,
      int id,
      boolean active,
      byte kind,
      byte level,
      int bonus,
      int count,
      int limit,
      long createdAt,
      short flags,
      int region,
      int zone,
      int group,
      boolean verified,
      boolean locked,
      long expiresAt,
      long updatedAt,
      int revision) {
    // Seventeen slots are needed because revision uses slot 16. The adds run from larger types to
    // smaller: longs (slots 15, 14, 7), then ints, then the short flags, then the 1-byte bools and
    // bytes. This keeps alignment padding small.
    builder.startTable(17);
    Profile.addUpdatedAt(builder, updatedAt);
    Profile.addExpiresAt(builder, expiresAt);
    Profile.addCreatedAt(builder, createdAt);
    Profile.addRevision(builder, revision);
    Profile.addGroup(builder, group);
    Profile.addZone(builder, zone);
    Profile.addRegion(builder, region);
    Profile.addLimit(builder, limit);
    Profile.addCount(builder, count);
    Profile.addBonus(builder, bonus);
    Profile.addId(builder, id);
    Profile.addFlags(builder, flags);
    Profile.addLocked(builder, locked);
    Profile.addVerified(builder, verified);
    Profile.addLevel(builder, level);
    Profile.addKind(builder, kind);
    // active goes in last even though its slot is 1, because the add order follows value size, not
    // slot number.
    Profile.addActive(builder, active);
    return Profile.endProfile(builder);
  }

  public static void addZone(FlatBufferBuilder builder, int zone) { builder.addInt(10, zone, 0); }
  public static void addBonus(FlatBufferBuilder builder, int bonus) { builder.addInt(4, bonus, 0); }
  public static void addLevel(FlatBufferBuilder builder, byte level) { builder.addByte(3, level, 0); }
  public static void addKind(FlatBufferBuilder builder, byte kind) { builder.addByte(2, kind, 0); }
  public static void addRegion(FlatBufferBuilder builder, int region) { builder.addInt(9, region, 0); }
  public static void addLocked(FlatBufferBuilder builder, boolean locked) { builder.addBoolean(13, locked, false); }
  /**
   * Slot 16 is the highest id in this table, so any startTable call for it must reserve at least
   * 17 slots.
   */
  public static void addRevision(FlatBufferBuilder builder, int revision) { builder.addInt(16, revision, 0); }
  public static void addFlags(FlatBufferBuilder builder, short flags) { builder.addShort(8, flags, 0); }
  public static void addUpdatedAt(FlatBufferBuilder builder, long updatedAt) { builder.addLong(15, updatedAt, 0L); }
  public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) { builder.addLong(7, createdAt, 0L); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
  public static void addLimit(FlatBufferBuilder builder, int limit) { builder.addInt(6, limit, 0); }
  public static void addGroup(FlatBufferBuilder builder, int group) { builder.addInt(11, group, 0); }
}
