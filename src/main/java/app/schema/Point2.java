/*
 * Builds a four-slot table of int fields x, y, width and height in slots 0 to 3, and endPoint2
 * returns its offset. A field equal to 0 is omitted, and a reader sees 0 for it.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Point2 extends Table {
  public static int endPoint2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createPoint2(FlatBufferBuilder builder,
      int x,
      int y,
      int width,
      int height) {
    // Fields are added from slot 3 down to 0. All are 4-byte ints, so this order adds no padding.
    builder.startTable(4);
    Point2.addHeight(builder, height);
    Point2.addWidth(builder, width);
    Point2.addY(builder, y);
    Point2.addX(builder, x);
    return Point2.endPoint2(builder);
  }

  public static void addHeight(FlatBufferBuilder builder, int height) { builder.addInt(3, height, 0); }
  public static void addWidth(FlatBufferBuilder builder, int width) { builder.addInt(2, width, 0); }
  public static void addY(FlatBufferBuilder builder, int y) { builder.addInt(1, y, 0); }
  public static void addX(FlatBufferBuilder builder, int x) { builder.addInt(0, x, 0); }
}
