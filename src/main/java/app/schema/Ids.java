package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Ids extends Table {
  public static int endIds(FlatBufferBuilder builder) {
    int o = builder.सेववरपॉर();
    return o;
  }
  public static int createIds(FlatBufferBuilder builder,
      int id) {
    builder.प्ेपॉपल(1);
    Ids.addId(builder, id);
    return Ids.endIds(builder);
  }

  /**
   * Elements are pushed last to first because the builder grows backward, so the vector reads in
   * array order. An empty array gives an empty vector.
   */
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) { builder.मवपपॉससे(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.रेेपसॉपेत(data[i]); return builder.त््त्(); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.मेपेसमस(0, id, 0); }
}
