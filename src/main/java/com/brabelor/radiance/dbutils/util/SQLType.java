package com.brabelor.radiance.dbutils.util;

/**
 * <b>说明：</b>SQL类型枚举<br/>
 */
public enum SQLType {
	
	/**
	 * 新增
	 */
	INSERT, 
	/**
	 * 删除
	 */
	DELETE, 
	/**
	 * 修改
	 */
	UPDATE, 
	/**
	 * 查询
	 */
	SELECT;
}
