/*
 * Opens an Android DRM convert session for one MIME type and then runs buffers through it to get
 * converted bytes. open returns null instead of throwing when the input is missing or the client
 * rejects it. convert also returns null whenever the status is not OK or the client throws.
 */
package app.cache.net;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import app.camera.home.StringLookup;

/**
 * DrmConverter 主要用于转换 加密的drm 数据为普通数据
 */
public class DrmConverter {
	/**
	 * Both fields are set only by open or the constructor and are passed to every convertData
	 * call.
	 */
	public DrmManagerClient client;
	public int sessionId;
	
	public DrmConverter(DrmManagerClient client, int sessionId) {
		this.client = client;
		this.sessionId = sessionId;
	}
	
	/**
	 * 初始化一个转换器 (成功返回对象,失败返回null)
	 */
	public static DrmConverter open(Context ctx, String mimeType) {
		DrmManagerClient client = null;
		int sessionId = -1;
		
		// A null context or a null or empty MIME type skips the client entirely, so open returns
		// null.
		if (ctx != null && mimeType != null && !mimeType.equals("")) {
			try {
				client = new DrmManagerClient(ctx);
				sessionId = client.openConvertSession(mimeType);
			} catch (IllegalArgumentException e) {
			} catch (IllegalStateException e) {
			}
		}
		
		// A caught exception leaves sessionId at -1, so this also covers a failed
		// openConvertSession.
		if (client == null || sessionId < 0) {
			return null;
		} else {
			return new DrmConverter(client, sessionId);
		}
	}

	/**
	 * 转换加密的drm文件到普通数据
	 */
	public byte[] convert(byte[] buffer, int len) {
		if (buffer == null) {
			throw new IllegalArgumentException(StringLookup.lookupString(""));
		}
		
		byte[] convertedData = null;
		DrmConvertedStatus status = null;
		
		try {
			// len must be between 0 and buffer.length; a larger or negative value throws from the
			// copy, and that throw is not caught here.
			if (len != buffer.length) {
				byte[] buf = new byte[len];
				System.arraycopy(buffer, 0, buf, 0, len);
				status = client.convertData(sessionId, buf);
			} else {
				status = client.convertData(sessionId, buffer);
			}
			
			if (status != null
					&& status.statusCode == DrmConvertedStatus.STATUS_OK 
					&& status.convertedData != null) {
				convertedData = status.convertedData;
			}
			
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}

		// Null here means either an error status, no output data, or a caught client exception.
		return convertedData;
	}

}
