/*
 * Serializes one long and six ints as a seven-slot FlatBuffers table; createSensorFrame opens the
 * table, writes every slot through the add helpers and closes it through endTable, returning the
 * table's offset in the builder.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SensorFrame extends Table {
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addInt(4, field4, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createSensorFrame(FlatBufferBuilder builder,
      long field0,
      int field1,
      int field2,
      int field3,
      int field4,
      int field5,
      int field6) {
    builder.startTable(7);
    // The 8-byte long is added before the ints so it is aligned first and the ints pack behind it
    // without padding.
    SensorFrame.addField0(builder, field0);
    SensorFrame.addField6(builder, field6);
    SensorFrame.addField5(builder, field5);
    SensorFrame.addField4(builder, field4);
    SensorFrame.addField3(builder, field3);
    SensorFrame.addField2(builder, field2);
    SensorFrame.addField1(builder, field1);
    return SensorFrame.endTable(builder);
  }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addInt(6, field6, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addInt(5, field5, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addInt(3, field3, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
  /**
   * As with the int slots, a value equal to the 0L default is not written and the slot reads back
   * as absent.
   */
  public static void addField0(FlatBufferBuilder builder, long field0) { builder.addLong(0, field0, 0L); }
}
