/*
 * Serializes five scalars, three bytes and two ints, as one FlatBuffers table; createDeviceStatus
 * opens five slots, writes them through the add helpers and closes the table via endTable,
 * returning its offset in the builder.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DeviceStatus extends Table {
  public static void addField3(FlatBufferBuilder builder, byte field3) { builder.addByte(3, field3, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createDeviceStatus(FlatBufferBuilder builder,
      byte field0,
      byte field1,
      int field2,
      byte field3,
      int field4) {
    // Both ints go in before the bytes, so each 4-byte value is aligned before any 1-byte value is
    // packed, which keeps padding down.
    builder.startTable(5);
    DeviceStatus.addField4(builder, field4);
    DeviceStatus.addField2(builder, field2);
    DeviceStatus.addField3(builder, field3);
    DeviceStatus.addField1(builder, field1);
    DeviceStatus.addField0(builder, field0);
    return DeviceStatus.endTable(builder);
  }
  public static void addField0(FlatBufferBuilder builder, byte field0) { builder.addByte(0, field0, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addInt(4, field4, 0); }
  public static void addField1(FlatBufferBuilder builder, byte field1) { builder.addByte(1, field1, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
}
