/*
 * Writes one FlatBuffers table of eight int fields into a caller-supplied FlatBufferBuilder, plus
 * eight identical helpers that write int vectors. createItem opens an eight-slot table, adds slots
 * 7 down to 0 and closes it with endItem, which returns the table offset. The vector helpers must
 * run before the table is started, because the builder rejects starting a vector while a table is
 * open.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemTable extends Table {
  /**
   * Elements are added from last to first because the builder fills its buffer from the end toward
   * the front. For {7, 8, 9} it adds 9, then 8, then 7, so 7 sits at index 0 when read. An empty
   * array yields a zero-length vector, and a null array throws NullPointerException on
   * data.length.
   */
  public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * Passes 0 as the default, so a zero value is not written unless the builder forces defaults,
   * and it reads back as 0 from the missing slot.
   */
  public static void addSlot3(FlatBufferBuilder builder, int slot3) { builder.addInt(3, slot3, 0); }
  public static void addSlot4(FlatBufferBuilder builder, int slot4) { builder.addInt(4, slot4, 0); }
  public static int endItem(FlatBufferBuilder builder) {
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
      int slot7) {
    // The count 8 sizes the vtable and has to cover the highest slot index used, 7.
    builder.startTable(8);
    ItemTable.addSlot7(builder, slot7);
    ItemTable.addSlot6(builder, slot6);
    ItemTable.addSlot5(builder, slot5);
    ItemTable.addSlot4(builder, slot4);
    ItemTable.addSlot3(builder, slot3);
    ItemTable.addSlot2(builder, slot2);
    ItemTable.addSlot1(builder, slot1);
    ItemTable.addSlot0(builder, slot0);
    return ItemTable.endItem(builder);
  }

  public static int createIntVector3(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector4(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot2(FlatBufferBuilder builder, int slot2) { builder.addInt(2, slot2, 0); }
  public static int createIntVector5(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot6(FlatBufferBuilder builder, int slot6) { builder.addInt(6, slot6, 0); }
  public static void addSlot5(FlatBufferBuilder builder, int slot5) { builder.addInt(5, slot5, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int slot1) { builder.addInt(1, slot1, 0); }
  public static int createIntVector6(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector7(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot0(FlatBufferBuilder builder, int slot0) { builder.addInt(0, slot0, 0); }
  public static int createIntVector8(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot7(FlatBufferBuilder builder, int slot7) { builder.addInt(7, slot7, 0); }
}
