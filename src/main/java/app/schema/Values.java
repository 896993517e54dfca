/*
 * Writes a one-slot int table, or an int vector, into a FlatBufferBuilder and returns the offset
 * of what was written.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Values extends Table {
  public static int endValues(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createValues(FlatBufferBuilder builder,
      int value) {
    // One slot is enough for value at slot 0; if value is 0 it is not stored and the table has no
    // fields.
    builder.startTable(1);
    Values.addValue(builder, value);
    return Values.endValues(builder);
  }

  /**
   * Elements are added from last to first, so {10, 20} is written as 20, 10 and reads back as 10,
   * 20.
   */
  public static int createValuesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addValue(FlatBufferBuilder builder, int value) { builder.addInt(0, value, 0); }
}
