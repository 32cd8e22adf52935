/*
 * Builds a log4j XML configuration by parsing a template file and appending generated appenders
 * and loggers to its root element. loadConfig first adds the shared item appender and one daily
 * appender per id, then the item logger and one logger per id, so all generated appenders come
 * before the generated loggers in document order. Each per-id logger finds its appender through
 * the name id + "_appender", which appender() must produce in exactly the same form.
 */
package com.brabelor.radiance.logger.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 日志捕获器加载捕获器到日志桥接器行为
 */
public class UserConfig {
	/**
	 * 获取捕获器到配置文件
	 * 
	 * @param templateUrl
	 *            模版文件地址
	 * @param ids
	 *            捕获器id集
	 * @return
	 * @throws Exception
	 */
	public static Document loadConfig(String templateUrl, String... ids) throws Exception {
		final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The builder is created only after the features are set, so it parses with external
		// entities disabled.
		final DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		// templateUrl is read as a file path; a missing file or a parse error propagates to the
		// caller as an exception.
		final Document document = docBuilder.parse(new File(templateUrl));
		final Element root = document.getDocumentElement();
		// Children the template already has stay first, and the generated elements are appended
		// after them.
		root.appendChild(itemAppender(document));
		// With no ids, only the item appender and the item logger are added. A duplicated id
		// produces duplicate appender and logger names.
		for (int i = 0; i < ids.length; i++) {
			root.appendChild(appender(document, ids[i]));
		}
		root.appendChild(itemLogger(document));
		for (int i = 0; i < ids.length; i++) {
			root.appendChild(logger(document, ids[i]));
		}
		return document;
	}

	/**
	 * 生成捕获器到日志桥接器配置文件
	 * 
	 * @param document
	 *            document对象
	 * @param id
	 *            捕获器id
	 * @return
	 */
	private static Element logger(Document document, String id) {
		// The logger is named by the raw id, at debug level, with one appender-ref; for the id
		// orders it points at orders_appender.
		final Element logElement = document.createElement("logger");
		logElement.setAttribute("name", id);
		final Element level = document.createElement("level");
		level.setAttribute("name", "debug");
		logElement.appendChild(level);
		final Element ref = document.createElement("appender-ref");
		ref.setAttribute("ref", id + "_appender");
		logElement.appendChild(ref);
		return logElement;
	}

	/**
	 * 生成日志条目日志器配置信息
	 * 
	 * @param document
	 *            document对象
	 * @return
	 */
	private static Element itemLogger(Document document) {
		// The fixed logger YSS_LOG_ITEM logs at debug level through YSS_LOG_ITEM_APPENDER, the
		// name itemAppender assigns.
		final Element logElement = document.createElement("logger");
		logElement.setAttribute("name", "YSS_LOG_ITEM");
		final Element level = document.createElement("level");
		level.setAttribute("name", "debug");
		logElement.appendChild(level);
		final Element ref = document.createElement("appender-ref");
		ref.setAttribute("ref", "YSS_LOG_ITEM_APPENDER");
		logElement.appendChild(ref);
		return logElement;
	}

	/**
	 * 生成捕获器到捕获器到日志桥接器配置文件
	 * 
	 * @param document
	 * @param id
	 *            捕获器id
	 * @return
	 */
	private static Element appender(Document document, String id) {
		// For the id orders this yields an appender named orders_appender whose File value is
		// orders/LOG_. In the date pattern, the quoted '.log' is literal text.
		final Element appenderElement = document.createElement("appender");
		appenderElement.setAttribute("name", id + "_appender");
		appenderElement.setAttribute("class",
				"com.brabelor.questframework.logger.appender.DailyRollingFileAppender");
		final Element fileElement = document.createElement("param");
		fileElement.setAttribute("name", "File");
		fileElement.setAttribute("value", id + "/LOG_");
		appenderElement.appendChild(fileElement);
		final Element fileNameElement = document.createElement("param");
		fileNameElement.setAttribute("name", "DatePattern");
		fileNameElement.setAttribute("value", "yyyy-MM-dd'.log'");
		appenderElement.appendChild(fileNameElement);
		final Element layoutElement = document.createElement("layout");
		layoutElement.setAttribute("class", "org.apache.log4j.PatternLayout");
		appenderElement.appendChild(layoutElement);
		final Element conversionElement = document.createElement("param");
		conversionElement.setAttribute("name", "ConversionPattern");
		// %m%n writes only the message followed by a line separator, with no timestamp or level
		// prefix.
		conversionElement.setAttribute("value", "%m%n");
		layoutElement.appendChild(conversionElement);
		return appenderElement;
	}

	/**
	 * The shared item appender writes to the file logitem in append mode and keeps MaxBackupIndex
	 * at 100; no size limit is set here.
	 */
	private static Element itemAppender(Document document) {
		final Element appenderElement = document.createElement("appender");
		appenderElement.setAttribute("name", "YSS_LOG_ITEM_APPENDER");
		appenderElement.setAttribute("class",
				"com.brabelor.questframework.logger.appender.RollingFileAppender");
		final Element fileElement = document.createElement("param");
		fileElement.setAttribute("name", "File");
		fileElement.setAttribute("value", "logitem");
		appenderElement.appendChild(fileElement);
		final Element appendElement = document.createElement("param");
		appendElement.setAttribute("name", "Append");
		appendElement.setAttribute("value", "true");
		appenderElement.appendChild(appendElement);
		final Element maxBackupIndexElement = document.createElement("param");
		maxBackupIndexElement.setAttribute("name", "MaxBackupIndex");
		maxBackupIndexElement.setAttribute("value", "100");
		appenderElement.appendChild(maxBackupIndexElement);
		final Element layoutElement = document.createElement("layout");
		layoutElement.setAttribute("class", "org.apache.log4j.PatternLayout");
		appenderElement.appendChild(layoutElement);
		final Element conversionElement = document.createElement("param");
		conversionElement.setAttribute("name", "ConversionPattern");
		conversionElement.setAttribute("value", "%m%n");
		layoutElement.appendChild(conversionElement);
		return appenderElement;
	}
}
