/*
 * Serializes a 29-slot FlatBuffers table of 24 ints and 5 bytes, plus three int-vector builders.
 * createTelemetryRecord opens the table, writes every slot through the per-slot add helpers and
 * closes it via endTable, returning the table's offset. Vectors from createIntVector,
 * createField3Vector or createField3VectorAlt have to be finished before the table is started,
 * because the builder refuses to begin a vector inside an open table. Each add helper skips a
 * value equal to its zero default, so such slots read back as absent.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TelemetryRecord extends Table {
  /**
   * Byte slot helper; callable directly between startTable(29) and endTable when a caller builds
   * the table by hand instead of through createTelemetryRecord.
   */
  public static void addField15(FlatBufferBuilder builder, byte field15) { builder.addByte(15, field15, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
  public static void addField25(FlatBufferBuilder builder, int field25) { builder.addInt(25, field25, 0); }
  public static void addField16(FlatBufferBuilder builder, byte field16) { builder.addByte(16, field16, 0); }
  public static void addField17(FlatBufferBuilder builder, byte field17) { builder.addByte(17, field17, 0); }
  public static void addField10(FlatBufferBuilder builder, int field10) { builder.addInt(10, field10, 0); }
  /**
   * Closes the table opened by startTable, writing its vtable or reusing an identical one already
   * in the buffer, and returns the table's offset.
   */
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createTelemetryRecord(FlatBufferBuilder builder,
      int field0,
      int field1,
      int field2,
      int field3,
      int field4,
      int field5,
      int field6,
      int field7,
      int field8,
      int field9,
      int field10,
      int field11,
      int field12,
      int field13,
      byte field14,
      byte field15,
      byte field16,
      byte field17,
      int field18,
      int field19,
      int field20,
      int field21,
      int field22,
      byte field23,
      int field24,
      int field25,
      int field26,
      int field27,
      int field28) {
    // Reserves 29 vtable slots, indices 0 to 28, matching the highest index added below.
    builder.startTable(29);
    // All 24 int slots are written first, from highest index to lowest, so each stays 4-byte
    // aligned before the 1-byte slots are packed.
    TelemetryRecord.addField28(builder, field28);
    TelemetryRecord.addField27(builder, field27);
    TelemetryRecord.addField26(builder, field26);
    TelemetryRecord.addField25(builder, field25);
    TelemetryRecord.addField24(builder, field24);
    TelemetryRecord.addField22(builder, field22);
    TelemetryRecord.addField21(builder, field21);
    TelemetryRecord.addField20(builder, field20);
    TelemetryRecord.addField19(builder, field19);
    TelemetryRecord.addField18(builder, field18);
    TelemetryRecord.addField13(builder, field13);
    TelemetryRecord.addField12(builder, field12);
    TelemetryRecord.addField11(builder, field11);
    TelemetryRecord.addField10(builder, field10);
    TelemetryRecord.addField9(builder, field9);
    TelemetryRecord.addField8(builder, field8);
    TelemetryRecord.addField7(builder, field7);
    TelemetryRecord.addField6(builder, field6);
    TelemetryRecord.addField5(builder, field5);
    TelemetryRecord.addField4(builder, field4);
    TelemetryRecord.addField3(builder, field3);
    TelemetryRecord.addField2(builder, field2);
    TelemetryRecord.addField1(builder, field1);
    TelemetryRecord.addField0(builder, field0);
    // The five byte slots come last, after every int, so they fill the remaining space without
    // forcing padding between ints.
    TelemetryRecord.addField23(builder, field23);
    TelemetryRecord.addField17(builder, field17);
    TelemetryRecord.addField16(builder, field16);
    TelemetryRecord.addField15(builder, field15);
    TelemetryRecord.addField14(builder, field14);
    // With all arguments zero, no slot is written and the result is an empty table whose fields
    // all read as defaults.
    return TelemetryRecord.endTable(builder);
  }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addInt(6, field6, 0); }
  /**
   * Builds a vector of 4-byte ints with 4-byte alignment and returns its offset; null data fails
   * on data.length.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // Elements go in from the last index down since the builder fills its buffer back to front;
    // {1, 2, 3} is added as 3, 2, 1 and read back as 1, 2, 3.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField28(FlatBufferBuilder builder, int field28) { builder.addInt(28, field28, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
  public static void addField27(FlatBufferBuilder builder, int field27) { builder.addInt(27, field27, 0); }
  /**
   * Same element size, alignment and reverse loop as createIntVector, so it returns an equivalent
   * vector for the same array.
   */
  public static int createField3Vector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addInt(5, field5, 0); }
  public static void addField23(FlatBufferBuilder builder, byte field23) { builder.addByte(23, field23, 0); }
  public static void addField8(FlatBufferBuilder builder, int field8) { builder.addInt(8, field8, 0); }
  /**
   * Another copy of the same vector construction; each call writes a new vector into the buffer
   * even for identical arrays.
   */
  public static int createField3VectorAlt(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addInt(3, field3, 0); }
  public static void addField21(FlatBufferBuilder builder, int field21) { builder.addInt(21, field21, 0); }
  public static void addField13(FlatBufferBuilder builder, int field13) { builder.addInt(13, field13, 0); }
  public static void addField12(FlatBufferBuilder builder, int field12) { builder.addInt(12, field12, 0); }
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addField24(FlatBufferBuilder builder, int field24) { builder.addInt(24, field24, 0); }
  public static void addField20(FlatBufferBuilder builder, int field20) { builder.addInt(20, field20, 0); }
  public static void addField18(FlatBufferBuilder builder, int field18) { builder.addInt(18, field18, 0); }
  public static void addField19(FlatBufferBuilder builder, int field19) { builder.addInt(19, field19, 0); }
  public static void addField11(FlatBufferBuilder builder, int field11) { builder.addInt(11, field11, 0); }
  public static void addField26(FlatBufferBuilder builder, int field26) { builder.addInt(26, field26, 0); }
  public static void addField14(FlatBufferBuilder builder, byte field14) { builder.addByte(14, field14, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addInt(4, field4, 0); }
  public static void addField22(FlatBufferBuilder builder, int field22) { builder.addInt(22, field22, 0); }
  public static void addField9(FlatBufferBuilder builder, int field9) { builder.addInt(9, field9, 0); }
  public static void addField7(FlatBufferBuilder builder, int field7) { builder.addInt(7, field7, 0); }
}
