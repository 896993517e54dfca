package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/// The request table of the mediation protocol: one string, the request JSON.
public final class InletRequest extends Table {
  public static int createInletRequest(FlatBufferBuilder builder,
      int requestDataOffset) {
    builder.startTable(1);
    builder.addOffset(0, requestDataOffset, 0);
    return builder.endTable();
  }
}
