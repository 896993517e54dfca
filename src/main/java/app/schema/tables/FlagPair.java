/*
 * Serializes one int and two bytes as a three-slot FlatBuffers table and returns the finished
 * table's offset from createFlagPair.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlagPair extends Table {
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createFlagPair(FlatBufferBuilder builder,
      int field0,
      byte field1,
      byte field2) {
    builder.startTable(3);
    // The int is written first so the two bytes can pack after it without extra alignment padding;
    // a value of 0 in any slot is not written at all.
    FlagPair.addField0(builder, field0);
    FlagPair.addField2(builder, field2);
    FlagPair.addField1(builder, field1);
    return FlagPair.endTable(builder);
  }
  public static void addField1(FlatBufferBuilder builder, byte field1) { builder.addByte(1, field1, 0); }
  public static void addField2(FlatBufferBuilder builder, byte field2) { builder.addByte(2, field2, 0); }
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
}
