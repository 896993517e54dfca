/*
 * Writes one FlatBuffers table of ten int fields into a caller-supplied FlatBufferBuilder, closing
 * it with endItemV2, plus eight identical int-vector helpers. createItem starts a ten-slot table,
 * adds slots 9 down to 0 and returns the offset from endItemV2. A caller can instead call
 * builder.startTable(10) itself, add only the fields it needs through the addSlotN helpers and
 * finish with endItemV2. Vectors have to be written before the table is started, since the builder
 * refuses to begin a vector inside an open table.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemTableV2 extends Table {
  /**
   * The vector is started with 4-byte elements, a count of data.length and 4-byte alignment, then
   * filled in reverse because the buffer grows downward. {1, 2} is added as 2 then 1, so index 0
   * reads 1. endVector writes the length prefix and returns the vector's offset.
   */
  public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot3(FlatBufferBuilder builder, int slot3) { builder.addInt(3, slot3, 0); }
  public static void addSlot4(FlatBufferBuilder builder, int slot4) { builder.addInt(4, slot4, 0); }
  public static int endItemV2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createItem(FlatBufferBuilder builder,
      int slot0,
      int slot1,
      int slot2,
      int slot3,
      int slot4,
      int slot5,
      int slot6,
      int slot7,
      int slot8,
      int slot9) {
    // Ten slots are declared so that index 9, the highest used, fits in the vtable.
    builder.startTable(10);
    ItemTableV2.addSlot9(builder, slot9);
    ItemTableV2.addSlot8(builder, slot8);
    ItemTableV2.addSlot7(builder, slot7);
    ItemTableV2.addSlot6(builder, slot6);
    ItemTableV2.addSlot5(builder, slot5);
    ItemTableV2.addSlot4(builder, slot4);
    ItemTableV2.addSlot3(builder, slot3);
    ItemTableV2.addSlot2(builder, slot2);
    ItemTableV2.addSlot1(builder, slot1);
    ItemTableV2.addSlot0(builder, slot0);
    return ItemTableV2.endItemV2(builder);
  }

  public static int createIntVector3(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector4(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot2(FlatBufferBuilder builder, int slot2) { builder.addInt(2, slot2, 0); }
  public static int createIntVector5(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot6(FlatBufferBuilder builder, int slot6) { builder.addInt(6, slot6, 0); }
  public static void addSlot5(FlatBufferBuilder builder, int slot5) { builder.addInt(5, slot5, 0); }
  public static void addSlot8(FlatBufferBuilder builder, int slot8) { builder.addInt(8, slot8, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int slot1) { builder.addInt(1, slot1, 0); }
  public static int createIntVector6(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector7(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot0(FlatBufferBuilder builder, int slot0) { builder.addInt(0, slot0, 0); }
  public static int createIntVector8(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * With default 0, a slot left unset or set to 0 takes no space in the table unless the builder
   * forces defaults.
   */
  public static void addSlot9(FlatBufferBuilder builder, int slot9) { builder.addInt(9, slot9, 0); }
  public static void addSlot7(FlatBufferBuilder builder, int slot7) { builder.addInt(7, slot7, 0); }
}
