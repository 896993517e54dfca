/*
 * Serializes three int values as one FlatBuffers table: createCountPair opens a three-slot table
 * on the caller's builder, writes each slot through its add helper and closes it, returning the
 * table's offset.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class CountPair extends Table {
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createCountPair(FlatBufferBuilder builder,
      int field0,
      int field1,
      int field2) {
    builder.startTable(3);
    CountPair.addField2(builder, field2);
    CountPair.addField1(builder, field1);
    CountPair.addField0(builder, field0);
    return CountPair.endTable(builder);
  }
  /**
   * A zero value matches the default and is skipped, so the slot stays absent and readers see 0.
   */
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
}
