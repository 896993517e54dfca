/*
 * Builds a four-slot table of three ints and one boolean, either through createOption or by
 * calling startTable(4), the add methods and endOption.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Option extends Table {
  public static int endOption(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createOption(FlatBufferBuilder builder,
      int id,
      int minValue,
      int maxValue,
      boolean enabled) {
    // The ints are added first and the boolean last, which keeps alignment padding small.
    builder.startTable(4);
    Option.addMaxValue(builder, maxValue);
    Option.addMinValue(builder, minValue);
    Option.addId(builder, id);
    Option.addEnabled(builder, enabled);
    return Option.endOption(builder);
  }

  public static void addMaxValue(FlatBufferBuilder builder, int maxValue) { builder.addInt(2, maxValue, 0); }
  public static void addMinValue(FlatBufferBuilder builder, int minValue) { builder.addInt(1, minValue, 0); }
  /**
   * A false value equals the default and is not written, so a reader gets false from the missing
   * slot.
   */
  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(3, enabled, false); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
}
