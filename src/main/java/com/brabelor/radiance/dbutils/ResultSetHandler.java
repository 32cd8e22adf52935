package com.brabelor.radiance.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns one ResultSet into a value and may throw SQLException while reading it.
 */
public abstract interface ResultSetHandler<T> {
  public abstract T handle(ResultSet paramResultSet)
    throws SQLException;
}
