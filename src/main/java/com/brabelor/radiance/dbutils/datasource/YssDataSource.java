/*
 * DataSource that also takes connections back through releaseConnection so they can be reused.
 */
package com.brabelor.radiance.dbutils.datasource;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public interface YssDataSource extends DataSource{

	public void releaseConnection(Connection con) throws SQLException;
}
