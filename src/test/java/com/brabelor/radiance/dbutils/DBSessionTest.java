/*
 * Exercises DBSession, the named data source pool and the query runner against an H2 in-memory
 * database. setUp opens a session and creates table EMP before each test, and tearDown drops it
 * and closes the session, so every test starts from an empty table. Emp maps onto EMP through
 * @Table, @Pk and @Column and is the bean type the queries read back.
 */
package com.brabelor.radiance.dbutils;

import static org.junit.Assert.*;

import com.brabelor.radiance.annotation.Column;
import com.brabelor.radiance.annotation.Original;
import com.brabelor.radiance.annotation.Pk;
import com.brabelor.radiance.annotation.Table;
import com.brabelor.radiance.dbutils.datasource.DataSourceManager;
import com.brabelor.radiance.dbutils.datasource.YssDataSource;
import com.brabelor.radiance.dbutils.jdbc.DBSession;
import com.brabelor.radiance.dbutils.jdbc.DBSessionFactory;
import com.brabelor.radiance.exception.QuestException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DBSessionTest {

	@Table(name = "EMP")
	public static class Emp {
		@Pk
		@Column
		private Integer id;
		@Column(column = "EMP_NAME")
		private String name;
		@Column
		private int wage;
		@Original
		private Emp original;

		/**
		 * BasicRowProcessor.toBean calls this public no-arg constructor when it reads rows back.
		 */
		public Emp() {
		}

		Emp(Integer id, String name, int wage) {
			this.id = id;
			this.name = name;
			this.wage = wage;
		}

		public Integer getId() { return id; }
		public void setId(Integer id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getWage() { return wage; }
		public void setWage(int wage) { this.wage = wage; }
		public Emp getOriginal() { return original; }
		public void setOriginal(Emp original) { this.original = original; }
	}

	/**
	 * Target of the TWICE alias in storedProcedure; H2 reaches it by class and method name, so it
	 * must stay public and static.
	 */
	public static int twice(int x) {
		return x * 2;
	}

	private static DataSource ds() throws SQLException {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
		// later session and the DriverManager connection see the same data.
		return DataSourceManager.getDataSouce("test", "org.h2.Driver",
				"jdbc:h2:mem:session;DB_CLOSE_DELAY=-1", "sa", "");
	}

	private DBSession session;

	@Before
	public void setUp() throws SQLException {
		session = DBSessionFactory.openSession(ds());
		// Creates the EMP_NAME column that @Column(column = "EMP_NAME") on Emp.name relies on; the
		// empty array makes the varargs call bind nothing.
		session.update("create table EMP (ID int primary key, EMP_NAME varchar(20), WAGE decimal(10))", new Object[0]);
	}

	@After
	public void tearDown() throws SQLException {
		session.update("drop table EMP", new Object[0]);
		session.close();
	}

	private List<Emp> all() throws SQLException {
		return session.query("select * from EMP order by ID", Emp.class);
	}

	@Test
	public void dataSourcesAreNamedAndPooled() throws SQLException {
		DataSource ds = ds();
		// Once a name is created, later lookups return that instance: the second lookup ignores
		// its new arguments, and putDataSource does not replace an existing name.
		assertSame(ds, DataSourceManager.getDataSouce("test"));
		assertSame(ds, DataSourceManager.getDataSouce("test", "x", "y", "u", "p"));
		DataSourceManager.putDataSource("test", DataSourceManager.getDataSouce("other", "org.h2.Driver",
				"jdbc:h2:mem:other", "sa", ""));
		assertSame(ds, DataSourceManager.getDataSouce("test"));
		assertTrue(ds instanceof YssDataSource);
		Connection con = ds.getConnection();
		((YssDataSource) ds).releaseConnection(con);
		assertSame(con, ds.getConnection());
	}

	@Test
	public void plainSql() throws SQLException {
		assertEquals(1, session.update("insert into EMP values (?, ?, ?)", 1, "张三", 800));
		// The null value goes through setNull with the type the parameter metadata reports.
		assertEquals(1, session.update("insert into EMP values (?, ?, ?)", 2, null, 900));
		List<Emp> emps = all();
		assertEquals(2, emps.size());
		assertEquals("张三", emps.get(0).getName());
		assertEquals(800, emps.get(0).getWage());
		assertNull(emps.get(1).getName());
		assertEquals(Integer.valueOf(2), session.queryForObject("select * from EMP where ID=?", Emp.class, 2).getId());
		assertNull(session.queryForObject("select * from EMP where ID=?", Emp.class, 3));
		assertEquals("张三", session.queryForObject("select EMP_NAME from EMP where ID=?", 1, 1));
		// 800 + 900 = 1700.
		assertEquals(Long.valueOf(1700), session.queryForLong("select sum(WAGE) from EMP"));
		// Expects 900, the wage of row 2.
		assertEquals(Long.valueOf(900), session.queryForLong("select WAGE from EMP where ID=?", 1, 2));
		// Only row 2 has a wage above 850, and its name was inserted as null; the ResultSet stays
		// open until releaseResource, which is expected to close it.
		ResultSet rs = session.query("select EMP_NAME from EMP where WAGE > ?", 850);
		assertTrue(rs.next());
		assertNull(rs.getString(1));
		assertFalse(rs.next());
		session.releaseResource(rs);
		assertTrue(rs.isClosed());
	}

	@Test
	public void badSqlNamesTheSql() {
		try {
			session.update("insert into NOPE values (?)", 1);
			fail();
		} catch (SQLException e) {
			// rethrow appends the SQL and the parameters as Arrays.deepToString prints them, which
			// here is [1].
			assertTrue(e.getMessage(), e.getMessage().contains("insert into NOPE values (?)"));
			assertTrue(e.getMessage(), e.getMessage().contains("[1]"));
			assertNotNull(e.getCause());
		}
		try {
			// One placeholder with two values, so fillStatement rejects the call before anything
			// executes.
			session.update("insert into EMP (ID) values (?)", 1, 2);
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Too many parameters"));
		}
	}

	@Test
	public void batchUpdate() throws SQLException {
		List<Object[]> rows = Arrays.asList(new Object[] { 1, "a", 1 }, new Object[] { 2, "b", 2 },
				new Object[] { 3, "c", 3 }, new Object[] { 4, "d", 4 });
		String sql = "insert into EMP values (?, ?, ?)";
		// Expects two inserts with one count each, leaving only the rows b and d.
		assertArrayEquals(new int[] { 1, 1 }, session.batchUpdate(sql, rows, 1, 2));
		List<Emp> emps = all();
		assertEquals(2, emps.size());
		assertEquals("b", emps.get(0).getName());
		assertEquals("d", emps.get(1).getName());
		session.update("delete from EMP", new Object[0]);
		// Without the extra arguments all four rows are inserted.
		assertEquals(4, session.batchUpdate(sql, rows).length);
		assertEquals(4, all().size());
	}

	@Test
	public void transactionsThenALaterSession() throws SQLException {
		session.openTransaction();
		session.insert(new Emp(1, "rolled back", 1));
		// The rolled-back insert must leave nothing behind.
		session.rollback();
		session.update("insert into EMP values (?, ?, ?)", 3, "auto", 3);
		// A separate plain connection sees only the auto row: row 1 is gone, and the update after
		// the rollback was committed on its own.
		try (Connection other = DriverManager.getConnection("jdbc:h2:mem:session", "sa", "")) {
			ResultSet rs = other.createStatement().executeQuery("select count(*) from EMP");
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
		session.openTransaction();
		session.insert(new Emp(2, "committed", 2));
		session.commit();
		// the released connection is the pool's now, no longer the session's
		YssDataSource pool = (YssDataSource) ds();
		Connection pooled = pool.getConnection();
		assertNotSame(pooled, session.getConnection());
		pool.releaseConnection(pooled);
		session.close();

		// A new session from the same named pool sees the committed row 2 and row 3, in ID order.
		DBSession later = DBSessionFactory.openSession(ds());
		List<Emp> emps = later.query("select * from EMP order by ID", Emp.class);
		assertEquals(2, emps.size());
		assertEquals("committed", emps.get(0).getName());
		assertEquals("auto", emps.get(1).getName());
		later.close();
	}

	@Test
	public void storedProcedure() throws SQLException {
		// Registers twice under the H2 alias TWICE; if not exists keeps a repeat registration from
		// failing while the database outlives each test.
		session.update("create alias if not exists TWICE for \"" + getClass().getName() + ".twice\"", new Object[0]);
		// One OUT mapping for the return value and one IN mapping carrying 21, so the expected
		// result is 42.
		ParameterMapping out = new ParameterMapping.Builder(Types.INTEGER, ParameterMode.OUT).build();
		ParameterMapping in = new ParameterMapping.Builder(Types.INTEGER, 21).build();
		ResultSet rs = session.queryCallable("{? = call TWICE(?)}", out, in);
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		// The same value is also readable from the CallableStatement behind the ResultSet.
		assertEquals(42, ((CallableStatement) rs.getStatement()).getInt(1));
		session.releaseResource(rs);

		// The runner variant is built on a YssDataSource and is released with close rather than
		// releaseResource.
		YssQueryRunner runner = new YssQueryRunner((YssDataSource) ds());
		rs = runner.queryCallable("{? = call TWICE(?)}", out, in);
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		runner.close();

		// A null IN mapping is expected to produce a null result.
		rs = session.queryCallable("{? = call TWICE(?)}", out, null);
		assertTrue(rs.next());
		assertNull(rs.getObject(1));
		session.releaseResource(rs);
	}

	@Test
	public void failedCommitThrows() throws SQLException {
		session.openTransaction();
		// Closing the connection under the session makes the commit fail, and that failure must
		// surface as a QuestException with the expected prefix.
		session.getConnection().close();
		try {
			session.commit();
			fail();
		} catch (QuestException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("提交事务出错"));
		}
	}

	@Test
	public void annotatedBeans() throws SQLException {
		Emp emp = new Emp(1, "张三", 800);
		// checkPK passes while no row with id 1 exists.
		session.checkPK(emp);
		assertEquals(1, session.insert(emp));
		Emp changed = new Emp(5, "李四", 900);
		changed.setOriginal(emp);
		// changed.original holds emp as stored, so the update is expected to find row 1 and
		// rewrite it, key included, to id 5.
		assertEquals(1, session.update(changed));
		Emp read = all().get(0);
		assertEquals(Integer.valueOf(5), read.getId());
		assertEquals("李四", read.getName());
		assertEquals(900, read.getWage());
		// Beans read back have original null, since no column feeds it.
		assertNull(read.getOriginal());
		assertEquals(1, session.delete(changed));
		// A second delete finds no row and reports 0.
		assertEquals(0, session.delete(changed));
		assertTrue(all().isEmpty());
	}

	@Test
	public void checkPKThrowsWithTheRenderedMessage() throws SQLException {
		Emp emp = new Emp(7, "a", 1);
		session.insert(emp);
		try {
			session.checkPK(emp);
			fail();
		} catch (SQLException e) {
			// The default message is DbUtils.getMsg's template with ${id} filled from the bean,
			// giving [7].
			assertEquals("表EMP中已存在主键为[7]的记录", e.getMessage());
		}
		try {
			// With a custom template only the existing emp 7 fails, and ${name} is filled as well;
			// new Emp 8 on its own passes.
			session.checkPK(Arrays.asList(new Emp(8, "b", 1), emp), "编号${id}重复：${name}");
			fail();
		} catch (SQLException e) {
			assertEquals("编号7重复：a", e.getMessage());
		}
		session.checkPK(Arrays.asList(new Emp(8, "b", 1)));
	}
}
