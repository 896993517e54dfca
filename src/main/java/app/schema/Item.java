/*
 * Builds an eight-slot table of int fields, either through createItem or by calling startTable(8),
 * the add methods and endItem in that order. Each add skips a value equal to 0, so a stored 0 and
 * a missing field read back the same.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Item extends Table {
  public static void addSize(FlatBufferBuilder builder, int size) { builder.addInt(4, size, 0); }
  public static void addStock(FlatBufferBuilder builder, int stock) { builder.addInt(7, stock, 0); }
  public static int endItem(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static int createItem(FlatBufferBuilder builder,
      int id,
      int name,
      int kind,
      int count,
      int size,
      int weight,
      int price,
      int stock) {
    // All eight fields are 4-byte ints, so adding them from slot 7 down to 0 needs no padding
    // between them. The add order affects only byte layout, not which slot a reader finds.
    builder.startTable(8);
    Item.addStock(builder, stock);
    Item.addPrice(builder, price);
    Item.addWeight(builder, weight);
    Item.addSize(builder, size);
    Item.addCount(builder, count);
    Item.addKind(builder, kind);
    Item.addName(builder, name);
    Item.addId(builder, id);
    return Item.endItem(builder);
  }

  public static void addPrice(FlatBufferBuilder builder, int price) { builder.addInt(6, price, 0); }
  public static void addWeight(FlatBufferBuilder builder, int weight) { builder.addInt(5, weight, 0); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(3, count, 0); }
  public static void addKind(FlatBufferBuilder builder, int kind) { builder.addInt(2, kind, 0); }
  /**
   * name is written as a plain int scalar through addInt, not as an offset.
   */
  public static void addName(FlatBufferBuilder builder, int name) { builder.addInt(1, name, 0); }
}
