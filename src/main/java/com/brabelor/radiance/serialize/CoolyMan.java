/*
 * Reads a fixed-length body from an InputStream and decodes it as text, or as an object through
 * the project's XStream; it also serializes objects back to XML. getObjectFromInputStream chains
 * byte reading, GBK decoding and fromXML, and wraps any failure in QuestException.
 */
package com.brabelor.radiance.serialize;

import com.brabelor.radiance.exception.QuestException;
import com.brabelor.radiance.xstream.XStream;

import java.io.InputStream;

public class CoolyMan {
	
	public final static byte[] getBytesFromInputStream(InputStream inputStream,
			int contentLength) throws Exception {
		// A negative length is treated as 0, which returns an empty array without reading.
		if (contentLength < 0) {
			contentLength = 0;
		}
		int count = 0;
		final byte[] buffer = new byte[contentLength];

		// read may deliver fewer bytes than requested, so the loop continues until the length is
		// filled or the stream ends. For example, a length of 100 on a stream that ends after 60
		// bytes returns a 60-byte copy.
		while (count < contentLength) {

			final int lenread = inputStream.read(buffer, count, contentLength
					- count);
			if (lenread < 0) {
				break;
			}
			count += lenread;

		}
		if (count == contentLength) {
			return buffer;
		}
		final byte[] buf = new byte[count];
		System.arraycopy(buffer, 0, buf, 0, count);
		return buf;
	}

	public final static String getStringFromInputStream(InputStream inputStream,
			int contentLength, String encoding) throws Exception {
		return new String(getBytesFromInputStream(inputStream, contentLength),
				encoding);
	}

	public final static String getStringFromInputStream(InputStream inputStream,
			int contentLength) throws Exception {
		return new String(getBytesFromInputStream(inputStream, contentLength),
				"GBK");
	}

	/**
	 * 从输入流中获取Object
	 * @param inputStream 输入流
	 * @param contentLength 内容长度
	 * @return
	 */
	public static Object getObjectFromInputStream(InputStream inputStream,
			int contentLength) {
		try {
			return fromXML(getStringFromInputStream(inputStream,
					contentLength));
		} catch (final Exception e) {
			throw new QuestException("从客户端获取XML进行反序列化出错", e);
		}
	}

	public static Object fromXML(String xml) {
		// Null or empty XML returns null without creating an XStream.
		if (xml == null || "".equals(xml)) {
			return null;
		} else {
			return new XStream().fromXML(xml, null);
		}
	}

	public static Object fromXML(String xml, Object sourceobj) {
		// This form also returns null when sourceobj is null, whereas the one-argument form passes
		// null as the target.
		if (xml == null || "".equals(xml) || sourceobj == null) {
			return null;
		} else {
			return new XStream().fromXML(xml, sourceobj);
		}

	}

	public static String toXmlString(Object obj) {
		if (obj == null) {
			return null;
		}
		return new XStream().toXmlString(obj);
	}
	
	public static byte[] toXmlBytes(Object obj) {
		if (obj == null) {
			return null;
		}
		return new XStream().toXmlBytes(obj);
	}
	
	public static String toXmlIsChinese(Object obj) {
		if (obj == null) {
			return null;
		}
		XStream objXStream = new XStream();
		// IsChinese is called on this fresh instance before serializing, so only this call is
		// affected by it.
		objXStream.IsChinese();
		return objXStream.toXmlString(obj);
		
	}
}
