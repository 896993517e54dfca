/*
 * Serializes one FlatBuffers table with four int fields and one short field into a caller-supplied
 * FlatBufferBuilder. createHeader opens a five-slot table, writes all five fields through the addX
 * helpers and closes it with endHeader, which returns the table's offset. createIntVector1 writes
 * an int vector. The builder only accepts a vector while no table is open, so it must run before
 * createHeader or startTable.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class HeaderTable extends Table {
  public static void addSlot3(FlatBufferBuilder builder, int slot3) { builder.addInt(3, slot3, 0); }
  public static int endHeader(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createHeader(FlatBufferBuilder builder,
      int slot0,
      int slot1,
      short shortSlot2,
      int slot3,
      int slot4) {
    builder.startTable(5);
    HeaderTable.addSlot4(builder, slot4);
    HeaderTable.addSlot3(builder, slot3);
    HeaderTable.addSlot1(builder, slot1);
    HeaderTable.addSlot0(builder, slot0);
    // The short is added after all the ints because it is narrower, which keeps alignment padding
    // down.
    HeaderTable.addShortSlot2(builder, shortSlot2);
    return HeaderTable.endHeader(builder);
  }
  public static void addSlot4(FlatBufferBuilder builder, int slot4) { builder.addInt(4, slot4, 0); }
  public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot1(FlatBufferBuilder builder, int slot1) { builder.addInt(1, slot1, 0); }
  public static void addShortSlot2(FlatBufferBuilder builder, short shortSlot2) { builder.addShort(2, shortSlot2, 0); }
  public static void addSlot0(FlatBufferBuilder builder, int slot0) { builder.addInt(0, slot0, 0); }
}
