/*
 * Writes one FlatBuffers table of thirty fields, twenty-six ints and four bytes, into a
 * caller-supplied FlatBufferBuilder, plus fourteen identical int-vector helpers. createProfile
 * opens a thirty-slot table, adds all ints before all bytes and closes it with endProfile, which
 * returns the table's offset. Callers who need only some fields can call builder.startTable(30),
 * use the matching addSlotN or addByteSlotN helpers in any order and finish with endProfile. Any
 * vector must be written before the table is opened, because the builder throws if a vector is
 * started inside an open table.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ProfileTable extends Table {
  /**
   * Writes a single byte at slot 3. With default 0 the field is skipped when the value is 0, so a
   * reader gets 0 back from the absent slot.
   */
  public static void addByteSlot3(FlatBufferBuilder builder, byte byteSlot3) { builder.addByte(3, byteSlot3, 0); }
  public static void addSlot4(FlatBufferBuilder builder, int slot4) { builder.addInt(4, slot4, 0); }
  /**
   * Starts a vector of data.length 4-byte elements aligned to 4, then adds elements last to first
   * since the buffer is built from its end. With {5, 6} the builder adds 6 then 5, leaving 5 at
   * index 0. endVector writes the count and returns the offset.
   */
  public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot19(FlatBufferBuilder builder, int slot19) { builder.addInt(19, slot19, 0); }
  public static void addByteSlot20(FlatBufferBuilder builder, byte byteSlot20) { builder.addByte(20, byteSlot20, 0); }
  public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector3(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * Writes the vtable for the fields added since startTable and returns the table offset, which is
   * the value a parent table or builder.finish would take.
   */
  public static int endProfile(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /**
   * Parameters follow slot order 0 to 29, and the byte ones sit at positions 2, 3, 20 and 29, so a
   * swapped argument of the same type still compiles.
   */
  public static int createProfile(FlatBufferBuilder builder,
      int slot0,
      int slot1,
      byte byteSlot2,
      byte byteSlot3,
      int slot4,
      int slot5,
      int slot6,
      int slot7,
      int slot8,
      int slot9,
      int slot10,
      int slot11,
      int slot12,
      int slot13,
      int slot14,
      int slot15,
      int slot16,
      int slot17,
      int slot18,
      int slot19,
      byte byteSlot20,
      int slot21,
      int slot22,
      int slot23,
      int slot24,
      int slot25,
      int slot26,
      int slot27,
      int slot28,
      byte byteSlot29) {
    // Thirty slots are declared, the highest slot index 29 plus one.
    builder.startTable(30);
    // Ints go first, from slot 28 downward, skipping the byte slots 29 and 20. Writing all 4-byte
    // fields before any 1-byte field means the builder rarely has to insert padding for the ints.
    ProfileTable.addSlot28(builder, slot28);
    ProfileTable.addSlot27(builder, slot27);
    ProfileTable.addSlot26(builder, slot26);
    ProfileTable.addSlot25(builder, slot25);
    ProfileTable.addSlot24(builder, slot24);
    ProfileTable.addSlot23(builder, slot23);
    ProfileTable.addSlot22(builder, slot22);
    ProfileTable.addSlot21(builder, slot21);
    ProfileTable.addSlot19(builder, slot19);
    ProfileTable.addSlot18(builder, slot18);
    ProfileTable.addSlot17(builder, slot17);
    ProfileTable.addSlot16(builder, slot16);
    ProfileTable.addSlot15(builder, slot15);
    ProfileTable.addSlot14(builder, slot14);
    ProfileTable.addSlot13(builder, slot13);
    ProfileTable.addSlot12(builder, slot12);
    ProfileTable.addSlot11(builder, slot11);
    ProfileTable.addSlot10(builder, slot10);
    ProfileTable.addSlot9(builder, slot9);
    ProfileTable.addSlot8(builder, slot8);
    ProfileTable.addSlot7(builder, slot7);
    ProfileTable.addSlot6(builder, slot6);
    ProfileTable.addSlot5(builder, slot5);
    ProfileTable.addSlot4(builder, slot4);
    ProfileTable.addSlot1(builder, slot1);
    ProfileTable.addSlot0(builder, slot0);
    // The four one-byte fields are written after all ints, so they pack next to each other instead
    // of being split by ints that need 4-byte alignment.
    ProfileTable.addByteSlot29(builder, byteSlot29);
    ProfileTable.addByteSlot20(builder, byteSlot20);
    ProfileTable.addByteSlot3(builder, byteSlot3);
    ProfileTable.addByteSlot2(builder, byteSlot2);
    return ProfileTable.endProfile(builder);
  }

  /**
   * Same body as createIntVector1: a zero-length array produces an empty vector, and a null array
   * fails on data.length.
   */
  public static int createIntVector4(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * Slot 18 holds a 4-byte int with default 0, so a zero value is left out of the table.
   */
  public static void addSlot18(FlatBufferBuilder builder, int slot18) { builder.addInt(18, slot18, 0); }
  public static int createIntVector5(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot15(FlatBufferBuilder builder, int slot15) { builder.addInt(15, slot15, 0); }
  public static void addSlot16(FlatBufferBuilder builder, int slot16) { builder.addInt(16, slot16, 0); }
  public static void addSlot21(FlatBufferBuilder builder, int slot21) { builder.addInt(21, slot21, 0); }
  public static void addSlot1(FlatBufferBuilder builder, int slot1) { builder.addInt(1, slot1, 0); }
  public static int createIntVector6(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector7(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot22(FlatBufferBuilder builder, int slot22) { builder.addInt(22, slot22, 0); }
  public static void addSlot6(FlatBufferBuilder builder, int slot6) { builder.addInt(6, slot6, 0); }
  public static void addSlot23(FlatBufferBuilder builder, int slot23) { builder.addInt(23, slot23, 0); }
  public static void addSlot5(FlatBufferBuilder builder, int slot5) { builder.addInt(5, slot5, 0); }
  public static int createIntVector8(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector9(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot27(FlatBufferBuilder builder, int slot27) { builder.addInt(27, slot27, 0); }
  public static void addSlot26(FlatBufferBuilder builder, int slot26) { builder.addInt(26, slot26, 0); }
  /**
   * Slot 29 is the highest index, which is why startTable is given 30.
   */
  public static void addByteSlot29(FlatBufferBuilder builder, byte byteSlot29) { builder.addByte(29, byteSlot29, 0); }
  public static void addSlot12(FlatBufferBuilder builder, int slot12) { builder.addInt(12, slot12, 0); }
  public static void addSlot10(FlatBufferBuilder builder, int slot10) { builder.addInt(10, slot10, 0); }
  public static int createIntVector10(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot0(FlatBufferBuilder builder, int slot0) { builder.addInt(0, slot0, 0); }
  public static void addSlot13(FlatBufferBuilder builder, int slot13) { builder.addInt(13, slot13, 0); }
  public static int createIntVector11(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createIntVector12(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot11(FlatBufferBuilder builder, int slot11) { builder.addInt(11, slot11, 0); }
  public static void addSlot9(FlatBufferBuilder builder, int slot9) { builder.addInt(9, slot9, 0); }
  public static void addSlot14(FlatBufferBuilder builder, int slot14) { builder.addInt(14, slot14, 0); }
  public static void addByteSlot2(FlatBufferBuilder builder, byte byteSlot2) { builder.addByte(2, byteSlot2, 0); }
  public static void addSlot28(FlatBufferBuilder builder, int slot28) { builder.addInt(28, slot28, 0); }
  public static void addSlot24(FlatBufferBuilder builder, int slot24) { builder.addInt(24, slot24, 0); }
  public static void addSlot17(FlatBufferBuilder builder, int slot17) { builder.addInt(17, slot17, 0); }
  public static int createIntVector13(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot25(FlatBufferBuilder builder, int slot25) { builder.addInt(25, slot25, 0); }
  /**
   * This is the last of the fourteen vector helpers. All share one body, so which one a caller
   * uses makes no difference to the bytes written.
   */
  public static int createIntVector14(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSlot8(FlatBufferBuilder builder, int slot8) { builder.addInt(8, slot8, 0); }
  public static void addSlot7(FlatBufferBuilder builder, int slot7) { builder.addInt(7, slot7, 0); }
}
