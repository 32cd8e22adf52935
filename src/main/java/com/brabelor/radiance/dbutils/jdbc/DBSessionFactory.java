/*
 * Builds a DBSession. It does so only for a YssDataSource, by wrapping it in a SimpleExecutor. Any
 * other DataSource, including null, yields null.
 */
package com.brabelor.radiance.dbutils.jdbc;

import com.brabelor.radiance.dbutils.datasource.YssDataSource;
import com.brabelor.radiance.dbutils.executor.SimpleExecutor;
import com.brabelor.radiance.dbutils.jdbc.base.BaseDBSession;

import javax.sql.DataSource;

public class DBSessionFactory {
	public static DBSession openSession(DataSource ds){
		if(ds instanceof YssDataSource)
			return new BaseDBSession().setExecutor(new SimpleExecutor((YssDataSource) ds));
		else return null;
	}
}
