/*
 * Wraps a finished flatbuffer and reads one int field from its root table.
 */
package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Envelope extends Table {
  public static Envelope getRootAsEnvelope(ByteBuffer _bb) { return getRootAsEnvelope(_bb, new Envelope()); }
  /**
   * Switches the buffer to little-endian, reads the root offset stored at the current position,
   * and adds that position to get the table's start.
   */
  public static Envelope getRootAsEnvelope(ByteBuffer _bb, Envelope obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Envelope init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Vtable offset 6 is slot 1 (4 + 2 × 1); if the field is absent, 0 is returned.
   */
  public int code() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
