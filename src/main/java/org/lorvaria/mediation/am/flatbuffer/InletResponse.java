/*
 * A FlatBuffers table holding one optional string, resultData, with static helpers to read and
 * build it. Building needs the string offset made beforehand, then the start, add and end calls in
 * that order; createInletResponse does all three in one step.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class InletResponse extends Table {
  public static InletResponse getRootAsInletResponse(ByteBuffer _bb) { return getRootAsInletResponse(_bb, new InletResponse()); }
  /**
   * Switches the caller's buffer to little-endian, then adds the 4-byte root offset stored at the
   * current position to that position to find the table.
   */
  public static InletResponse getRootAsInletResponse(ByteBuffer _bb, InletResponse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public InletResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable slot 4 is field index 0; an offset of 0 means the field was never written, so null is
   * returned.
   */
  public String resultData() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer resultDataAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }

  public static int createInletResponse(FlatBufferBuilder builder,
      int resultDataOffset) {
    builder.startTable(1);
    InletResponse.addResultData(builder, resultDataOffset);
    return InletResponse.endInletResponse(builder);
  }

  public static void startInletResponse(FlatBufferBuilder builder) { builder.startTable(1); }
  /**
   * Field 0 with default 0, so a zero offset is left out of the table.
   */
  public static void addResultData(FlatBufferBuilder builder, int resultDataOffset) { builder.addOffset(0, resultDataOffset, 0); }
  public static int endInletResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void finishInletResponseBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
