package app.util.common.io.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BaseCollector extends OutputStream {

	/** The buffers used to store the content bytes */
	public final List<byte[]> buffers = new ArrayList<byte[]>();

	/** Index of the current buffer */
	public int currentBufferIndex;

	/** The total count of bytes in all the filled buffers */
	public int filledBufferSum;

	/** The current buffer */
	public byte[] currentBuffer;

	/** The total count of bytes written */
	public int count;

	/**
	 * Creates a new byte array output stream. The buffer capacity is
	 * initially 1024 bytes, though its size increases if necessary.
	 */
	public BaseCollector() {
		this(1024);
	}

	/**
	 * Creates a new byte array output stream, with a buffer capacity of
	 * the specified size, in bytes.
	 *
	 * @param   size   the initial size.
	 * @exception  IllegalArgumentException if size is negative.
	 */
	public BaseCollector(int size) {
		if (size < 0) {
			throw new IllegalArgumentException("Negative initial size: "
					+ size);
		}
		synchronized (this) {
			needNewBuffer(size);
		}
	}

	/**
	 * Writes the specified byte to this byte array output stream.
	 *
	 * @param   b   the byte to be written.
	 */
	@Override
	public synchronized void write(int b) {
		int inBufferPos = count - filledBufferSum;
		if (inBufferPos == currentBuffer.length) {
			needNewBuffer(count + 1);
			inBufferPos = 0;
		}
		currentBuffer[inBufferPos] = (byte) b;
		count++;
	}

	/**
	 * Writes <code>len</code> bytes from the specified byte array
	 * starting at offset <code>off</code> to this byte array output stream.
	 *
	 * @param   b     the data.
	 * @param   off   the start offset in the data.
	 * @param   len   the number of bytes to write.
	 */
	@Override
	public void write(byte[] b, int off, int len) {
		if ((off < 0) || (off > b.length) || (len < 0)
				|| ((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		synchronized (this) {
			int newcount = count + len;
			int remaining = len;
			int inBufferPos = count - filledBufferSum;
			while (remaining > 0) {
				int part = Math.min(remaining, currentBuffer.length - inBufferPos);
				System.arraycopy(b, off + len - remaining, currentBuffer, inBufferPos, part);
				remaining -= part;
				if (remaining > 0) {
					needNewBuffer(newcount);
					inBufferPos = 0;
				}
			}
			count = newcount;
		}
	}

	/**
	 * Allocates a new buffer large enough to write <code>neededSize</code>
	 * bytes. Moves currentBufferIndex forward or allocates a new buffer if
	 * needed.
	 *
	 * @param neededSize size needed for the current buffer.
	 */
	public final void needNewBuffer(int neededSize) {
		if (currentBufferIndex < buffers.size() - 1) {
			// recycling old buffer
			filledBufferSum += currentBuffer.length;

			currentBufferIndex++;
			currentBuffer = buffers.get(currentBufferIndex);
		} else {
			// creating new buffer
			int newBufferSize;
			if (currentBuffer == null) {
				newBufferSize = neededSize;
				filledBufferSum = 0;
			} else {
				newBufferSize = Math.max(currentBuffer.length << 1, neededSize - filledBufferSum);
				filledBufferSum += currentBuffer.length;
			}

			currentBufferIndex++;
			currentBuffer = new byte[newBufferSize];
			buffers.add(currentBuffer);
		}
	}

	/** Static empty byte buffer. */
	public final static byte[] EMPTY = new byte[0];

	/**
	 * Creates a newly allocated byte array. Its size is the current
	 * size of this output stream and the valid contents of the buffer
	 * have been copied into it.
	 *
	 * @return  the current contents of this output stream, as a byte array.
	 */
	public synchronized byte[] toByteArray() {
		int remaining = count;
		if (remaining == 0) {
			return EMPTY;
		}
		byte newbuf[] = new byte[remaining];
		int pos = 0;
		for (byte[] buf : buffers) {
			int c = Math.min(buf.length, remaining);
			System.arraycopy(buf, 0, newbuf, pos, c);
			pos += c;
			remaining -= c;
			if (remaining == 0) {
				break;
			}
		}
		return newbuf;
	}

	/**
	 * Closing this stream has no effect. The methods in
	 * this class can be called after the stream has been closed without
	 * generating an <tt>IOException</tt>.
	 */
	@Override
	public void close() throws IOException {
	}

	@Deprecated
	@Override
	public String toString() {
		return new String(toByteArray(), Charset.defaultCharset());
	}
}
