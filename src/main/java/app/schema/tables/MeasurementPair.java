/*
 * Serializes two ints and a byte as a three-slot FlatBuffers table via createMeasurementPair, and
 * offers createIntVector to write an int array as a vector, which has to finish before a table is
 * started on the same builder.
 */
package app.schema.tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class MeasurementPair extends Table {
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createMeasurementPair(FlatBufferBuilder builder,
      int field0,
      int field1,
      byte field2) {
    builder.startTable(3);
    MeasurementPair.addField1(builder, field1);
    MeasurementPair.addField0(builder, field0);
    MeasurementPair.addField2(builder, field2);
    return MeasurementPair.endTable(builder);
  }
  public static int createIntVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // Adding from the last index keeps the array's order in the back-to-front buffer; an empty
    // array yields a zero-length vector.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addInt(1, field1, 0); }
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addField2(FlatBufferBuilder builder, byte field2) { builder.addByte(2, field2, 0); }
}
