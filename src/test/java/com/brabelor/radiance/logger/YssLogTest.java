/*
 * Exercises the logging facade and its file appenders inside a JUnit temporary folder. The log
 * helper builds a YssLogImpl for a user whose file path is that folder, and it registers a source
 * label for this test class. The tests then queue entries, flush them with output, and read every
 * regular file back to check the XML attributes and CDATA bodies. Other tests drive
 * DailyRollingFileAppender and RollingFileAppender directly and check the logger configuration
 * that UserConfig.loadConfig builds.
 */
package com.brabelor.radiance.logger;

import static org.junit.Assert.*;

import com.brabelor.radiance.logger.appender.DailyRollingFileAppender;
import com.brabelor.radiance.logger.appender.FileAppender;
import com.brabelor.radiance.logger.appender.RollingFileAppender;
import com.brabelor.radiance.logger.source.LogSource;
import com.brabelor.radiance.logger.source.YssSourceMap;
import com.brabelor.radiance.logger.util.OperationTypes;
import com.brabelor.radiance.logger.util.OutPutState;
import com.brabelor.radiance.logger.util.State;
import com.brabelor.radiance.logger.util.Types;
import com.brabelor.radiance.logger.util.UserConfig;
import com.brabelor.radiance.util.QuestUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YssLogTest {

	/**
	 * Each test gets a fresh, empty directory, so checks such as folder.getRoot().list().length
	 * being 0 or 1 hold, and no test sees another test's log files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * LogSource.setSource is static, so every call replaces the global source map. Registering
	 * YssLogTest here is why output(..., this) writes source="日志测试". The entries test later finds
	 * its log at u1/LOG_ under this root.
	 */
	private YssLogImpl log(String userId) {
		YssSourceMap source = new YssSourceMap();
		source.put(YssLogTest.class, "日志测试");
		LogSource.setSource(source);
		User user = new User();
		user.setUserId(userId);
		user.setClientPcName("pc1");
		user.setFilePath(folder.getRoot().getPath() + "/");
		return new YssLogImpl(user);
	}

	/**
	 * Concatenates every regular file under the root, joined by newlines, so one contains() check
	 * covers a log whatever subfolder or file name it landed in. The IOException is wrapped
	 * because a map lambda cannot throw checked exceptions, and try-with-resources closes the
	 * directory stream.
	 */
	private String files() throws IOException {
		try (Stream<Path> paths = Files.walk(folder.getRoot().toPath())) {
			return paths.filter(Files::isRegularFile).map(path -> {
				try {
					return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}).collect(Collectors.joining("\n"));
		}
	}

	@Test
	public void entriesReachTheFiles() throws IOException {
		YssLogImpl log = log("u1");
		log.official("新增员工", "无");
		log.test("调试信息", "d");
		log.official(Integer.valueOf(7));
		log.test(new StringBuilder("对象"));
		// getLogInfo() returns the newest entry and getLogInfo(n) counts back from it. With four
		// entries queued, index 0 is the StringBuilder, 1 is "调试信息" and 2 is "7". Single-argument
		// entries take their description from the object and get an empty errMsg.
		assertEquals("对象", log.getLogInfo().getDescription());
		assertEquals("", log.getLogInfo().getErrMsg());
		assertEquals("调试信息", log.getLogInfo(1).getDescription());
		assertEquals("7", log.getLogInfo(2).getDescription());
		assertFalse(log.isEmpty());

		// output drains the queue, which is why isEmpty becomes true. The enum arguments appear in
		// the file as the type, state and operationType attributes.
		log.output(Types.info, State.succeed, OperationTypes.add, this);
		assertTrue(log.isEmpty());
		assertTrue(new File(folder.getRoot(), "u1/LOG_").isFile());
		String files = files();
		assertTrue(files, files.contains("type=\"信息\" state=\"成功\""));
		assertTrue(files, files.contains("operationType=\"新增\" user=\"u1\" computerName=\"pc1\""));
		assertTrue(files, files.contains("source=\"日志测试\""));
		assertTrue(files, files.contains("<description><![CDATA[新增员工]]></description><errMsg><![CDATA[无]]></errMsg>"));
		assertTrue(files, files.contains("<![CDATA[调试信息]]>"));
		assertTrue(files, files.contains("<![CDATA[7]]>"));
		assertTrue(files, files.contains("<![CDATA[对象]]>"));

		// clear drops queued entries without writing them.
		log.official("x", "y");
		log.clear();
		assertTrue(log.isEmpty());
	}

	@Test
	public void immediatelyModePrintsAndOutputWritesNothing() throws Exception {
		YssLogImpl log = log("u2");
		// In Immediately mode, official prints the entry at once and queues nothing, so the later
		// output call has nothing to write.
		log.outPutState = OutPutState.Immediately;
		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Stdout is captured as UTF-8 so the printed text can be compared exactly, and finally
		// restores it even if official throws.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			log.official("即时", "错误");
		} finally {
			System.setOut(stdout);
		}
		assertEquals("日志信息：\ndescription：即时\nerrMsg：错误\n", buffer.toString("UTF-8"));
		assertTrue(log.isEmpty());
		log.output(Types.error, State.failure, OperationTypes.delete, this);
		// An empty root shows that output with an empty queue creates neither a file nor the user
		// directory.
		assertEquals(0, folder.getRoot().list().length);
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void dailyAppenderRollsOverByDay() throws IOException {
		String dir = folder.getRoot().getPath() + "/";
		FileAppender appender = new DailyRollingFileAppender(dir, "LOG_");
		File current = new File(folder.getRoot(), "LOG_");
		appender.writerFile("昨天");
		appender.flush();
		// The file was modified today, so this rollOver leaves it in place and there is still one
		// file.
		appender.rollOver();
		assertEquals(1, folder.getRoot().list().length);
		// Backdating the file by two days makes the next rollOver rename it to LOG_ plus that day
		// in yyyy-MM-dd. Later writes go to a fresh LOG_, and each writerFile appends a newline.
		Date before = new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		current.setLastModified(before.getTime());
		appender.rollOver();
		appender.writerFile("今天");
		appender.flush();
		assertEquals("昨天\n", read(new File(folder.getRoot(), "LOG_" + QuestUtils.date2String(before, "yyyy-MM-dd"))));
		assertEquals("今天\n", read(current));
	}

	@Test
	public void rollingAppenderRollsOverBySize() throws IOException {
		String dir = folder.getRoot().getPath() + "/";
		FileAppender appender = new RollingFileAppender(dir, "logitem", 0);
		char[] big = new char[1024 * 1024 - 2];
		// The byte counts follow from the assertions. The first write is 1048574 chars plus a
		// newline, 1048575 bytes, and one rollOver keeps it in place. Adding "x\n" brings it to
		// 1048577 = 1024*1024+1, after which rollOver moves it to logitem.yyyyMMdd and "新" starts
		// a new logitem.
		appender.writerFile(new String(big));
		appender.flush();
		appender.rollOver();
		assertEquals(1, folder.getRoot().list().length);
		appender.writerFile("x");
		appender.flush();
		appender.rollOver();
		appender.writerFile("新");
		appender.flush();
		String day = QuestUtils.date2String(new Date(), "yyyyMMdd");
		assertEquals(1024 * 1024 + 1, new File(folder.getRoot(), "logitem." + day).length());
		assertEquals("新\n", read(new File(folder.getRoot(), "logitem")));
	}

	@Test
	public void loadConfigAddsAppendersAndLoggers() throws Exception {
		File template = folder.newFile("log4j.xml");
		// The template holds only <root/>. loadConfig appends to it one appender per item, one
		// appender per user id, and then the matching loggers in the same order.
		Files.write(template.toPath(), "<configuration><root/></configuration>".getBytes(StandardCharsets.UTF_8));
		Element root = UserConfig.loadConfig(template.getPath(), "u1", "u2").getDocumentElement();
		NodeList children = root.getChildNodes();
		assertEquals(7, children.getLength());
		String[] names = { "root", "YSS_LOG_ITEM_APPENDER", "u1_appender", "u2_appender", "YSS_LOG_ITEM", "u1", "u2" };
		// The loop starts at 1 because item(0) is the template's own root element, which has no
		// name attribute to check.
		for (int i = 1; i < names.length; i++) {
			assertEquals(names[i], ((Element) children.item(i)).getAttribute("name"));
		}
		// item(2) is u1_appender. Its first param holds the user-relative path u1/LOG_, and the u1
		// logger at item(5) references it.
		Element u1 = (Element) children.item(2);
		assertEquals("u1/LOG_", ((Element) u1.getElementsByTagName("param").item(0)).getAttribute("value"));
		assertEquals("u1_appender", ((Element) ((Element) children.item(5)).getElementsByTagName("appender-ref").item(0)).getAttribute("ref"));
	}
}
