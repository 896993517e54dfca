/*
 * Round-trips FlatBuffers InletResponse payloads through ProtocolResponse frames, read back by
 * ProtocolRequest from a byte array and from a stream. Writer and reader must use the same key
 * byte. It also checks a remote-config request frame, the refusal of a damaged frame, and which
 * table slot Envelope reads.
 */
package app.schema;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import org.junit.Test;
import app.cache3.core.remote.CreateFragment;
import app.cache3.core.remote.DeviceSettings;
import org.lorvaria.mediation.am.flatbuffer.InletResponse;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolResponse;
import org.lorvaria.mediation.am.flatbuffer.utils.StreamBuffer;

public class FrameTest {
    /**
     * sizedByteArray copies just the finished bytes, so the frame wraps only the payload.
     */
    private static byte[] inlet(String data) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int root = InletResponse.createInletResponse(b, b.createString(data));
        InletResponse.finishInletResponseBuffer(b, root);
        return b.sizedByteArray();
    }

    @Test
    public void frameRoundTripsThroughBothReaders() throws Exception {
        // The same key must be passed to serialize and to deserialize.
        byte key = 0x5A;
        byte[] frame = new ProtocolResponse(inlet("{\"ads\":[1,2]}")).serialize(key);
        // The test expects the frame's first byte to be 4.
        assertEquals(4, frame[0]);
        InletResponse fromBytes = (InletResponse) new ProtocolRequest(frame, InletResponse.class).deserialize(key);
        assertEquals("{\"ads\":[1,2]}", fromBytes.resultData());
        InletResponse fromStream = (InletResponse) new ProtocolRequest(
            new ByteArrayInputStream(frame), InletResponse.class).deserialize(key);
        assertEquals("{\"ads\":[1,2]}", fromStream.resultData());

        // The StreamBuffer's array can be longer than its content, so only HEADER + bodySize bytes
        // are kept. These must equal the bytes serialize produces for the same payload and key.
        StreamBuffer xal = ProtocolResponse.serialize2XALBuffer(inlet("xal"), key);
        byte[] framed = Arrays.copyOf(xal.getBuffer(), StreamBuffer.HEADER + xal.bodySize());
        assertArrayEquals(new ProtocolResponse(inlet("xal")).serialize(key), framed);
    }

    @Test
    public void aRemoteConfigRequestCarriesItsJsonInAFrame() throws Exception {
        org.json.JSONObject json = new org.json.JSONObject("{\"app\":3}");
        // encodeRequest returns an Object; here it is a frame that reads back with key 81 into the
        // JSON's string form.
        byte[] frame = (byte[]) DeviceSettings.encodeRequest(new CreateFragment(json));
        InletResponse read = (InletResponse) new ProtocolRequest(frame, InletResponse.class).deserialize((byte) 81);
        assertEquals(json.toString(), read.resultData());
    }

    @Test
    public void damagedFrameIsRefused() throws Exception {
        byte[] frame = new ProtocolResponse(inlet("x")).serialize((byte) 1);
        // Flipping the low bit of the last byte makes deserialize return null rather than throw.
        frame[frame.length - 1] ^= 1;
        assertNull(new ProtocolRequest(frame, InletResponse.class).deserialize((byte) 1));
    }

    @Test
    public void tablesWriteTheirSlots() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        // Point2 is built with 7, 42, 3 and 4.
        b.finish(Point2.createPoint2(b, 7, 42, 3, 4));
        // Envelope reads slot 1, which is Point2's y.
        assertEquals(42, Envelope.getRootAsEnvelope(b.dataBuffer()).code());
        b = new FlatBufferBuilder();
        b.finish(Account2.createAccount2(b, 1, 99, 5L, (byte) 1, 10, 20, 30, 40, 50, 60, 70));
        // For Account2 the value in slot 1 is the second argument, 99.
        assertEquals(99, Envelope.getRootAsEnvelope(b.dataBuffer()).code());
    }
}
