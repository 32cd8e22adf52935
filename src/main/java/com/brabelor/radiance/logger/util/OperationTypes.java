/*
 * Operation kinds, each with an integer code; getValue maps the code to a Chinese label and falls
 * back to the unknown label for any other code.
 */
package com.brabelor.radiance.logger.util;

public enum OperationTypes {
	add(0), update(1), delete(2), Browse(3), Audit(4), Unknown(-1);

	private int	OPERTYPES_CODE;

	public String getValue() {
		if (this.OPERTYPES_CODE == 0) {
			return "新增";
		} else if (this.OPERTYPES_CODE == 1) {
			return "修改";
		} else if (this.OPERTYPES_CODE == 2) {
			return "删除";
		} else if (this.OPERTYPES_CODE == 3) {
			return "浏览";
		} else if (this.OPERTYPES_CODE == 4) {
			return "审核";
		} else {
			return "未知";
		}
	}

	public int getCode() {
		return OPERTYPES_CODE;
	}

	/**
	 * Changes the shared enum constant, which alters getCode and getValue for every caller that
	 * uses it.
	 */
	public void setCode(int code) {
		OPERTYPES_CODE = code;
	}

	private OperationTypes(int code) {
		this.OPERTYPES_CODE = code;
	}
}
