/*
 * Renders a LogInfo as a single-line XML string encoded in GBK. logs() builds a root logs element
 * whose attributes carry the record's id, type, state, formatted date, operation type, user and
 * client fields. toLogs then adds description and errMsg children as CDATA before toPrint
 * serializes the document, while toLogItem serializes only the root with its attributes.
 */
package com.brabelor.radiance.logger.util;

import com.brabelor.radiance.logger.LogInfo;
import com.brabelor.radiance.util.QuestUtils;
import com.brabelor.radiance.util.XmlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class ConversionXml {
	public static Document document() {
		return DocumentHelper.createDocument();
	}

	public static String toLogs(LogInfo logInfo) {
		Document doc = document();
		Element logs = logs(doc, logInfo);
		log(logs, logInfo.getDescription(), logInfo.getErrMsg());
		return toPrint(doc);
	}

	public static String toLogItem(LogInfo logInfo) {
		Document doc = document();
		logs(doc, logInfo);
		return toPrint(doc);
	}

	private static Element logs(Document document, LogInfo logInfo) {
		final Element logs = document.addElement("logs");
		logs.addAttribute("id", logInfo.getId());
		// getType, getState and getOperationType must be non-null, and each getValue gives the
		// Chinese label rather than the numeric code.
		logs.addAttribute("type", logInfo.getType().getValue());
		logs.addAttribute("state", logInfo.getState().getValue());
		logs.addAttribute("date",
				QuestUtils.date2String(logInfo.getDate(), "yyyy-MM-dd HH:mm:ss"));
		logs.addAttribute("operationType", logInfo.getOperationType().getValue());
		// The user attribute takes getLogId, which is a different value from the id attribute set
		// above.
		logs.addAttribute("user", logInfo.getLogId());
		logs.addAttribute("computerName", logInfo.getComputerName());
		logs.addAttribute("clientIpAddr", logInfo.getClientIpAddr());
		logs.addAttribute("clientMacAddr", logInfo.getClientMacAddr());
		logs.addAttribute("source", logInfo.getSource());
		return logs;
	}

	private static Element log(Element logs, String description, String errMsg) {
		final Element des = XmlUtils.addElement(logs, "description");
		des.addCDATA(description);
		final Element err = XmlUtils.addElement(logs, "errMsg");
		err.addCDATA(errMsg);
		return logs;
	}

	/**
	 * 转换为字符串形式输出
	 * 
	 * @param doc
	 *            需要输出的document对象
	 * @return
	 */
	private static String toPrint(Document doc) {
		XMLWriter output = null;
		final ByteArrayOutputStream byteRep = new ByteArrayOutputStream();
		try {
			// Pretty-print with indentation and newlines switched off and the declaration
			// suppressed writes each record as one line with no XML header.
			final OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("GBK");
			format.setIndent(false);
			format.setNewlines(false);
			format.setSuppressDeclaration(true);
			output = new XMLWriter(byteRep, format);
			output.write(doc);
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		// Decodes with the same GBK charset the writer used. The exceptions above are only
		// printed, so a failed write returns whatever bytes reached the stream, possibly an empty
		// string.
		return byteRep.toString(Charset.forName("GBK"));
	}
}
