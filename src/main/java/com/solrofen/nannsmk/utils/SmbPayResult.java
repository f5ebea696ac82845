/*
 * One-method callback; implementers define the page jump that jumpPage performs.
 */
package com.solrofen.nannsmk.utils;

public interface SmbPayResult {
	
	/**
	 * 跳转页面
	 */
	void jumpPage();
	
}
