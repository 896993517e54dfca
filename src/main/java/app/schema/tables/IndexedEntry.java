/*
 * Serializes five ints and one byte as a six-slot FlatBuffers table, and separately builds int
 * vectors. createField3Vector has to finish before createIndexedEntry or any manual startTable,
 * since the builder rejects starting a vector while a table is open.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IndexedEntry extends Table {
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addInt(3, field3, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createIndexedEntry(FlatBufferBuilder builder,
      int field0,
      int field1,
      byte field2,
      int field3,
      int field4,
      int field5) {
    builder.startTable(6);
    IndexedEntry.addField5(builder, field5);
    IndexedEntry.addField4(builder, field4);
    IndexedEntry.addField3(builder, field3);
    IndexedEntry.addField1(builder, field1);
    IndexedEntry.addField0(builder, field0);
    // The byte slot goes last, after every int, so the ints stay 4-byte aligned without padding
    // between them.
    IndexedEntry.addField2(builder, field2);
    return IndexedEntry.endTable(builder);
  }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addInt(5, field5, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addInt(4, field4, 0); }
  public static int createField3Vector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // The builder grows toward the front of its buffer, so iterating backwards leaves data[0]
    // first; for {7, 8, 9} it adds 9, 8, then 7.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addField2(FlatBufferBuilder builder, byte field2) { builder.addByte(2, field2, 0); }
}
