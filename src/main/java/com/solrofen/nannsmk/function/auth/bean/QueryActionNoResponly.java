/*
 * Response bean that adds a cert_status string to the fields inherited from BaseResponly.
 */
package com.solrofen.nannsmk.function.auth.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class QueryActionNoResponly extends BaseResponly {
	public String cert_status;

	public String getCert_status() {
		return cert_status;
	}

	public void setCert_status(String cert_status) {
		this.cert_status = cert_status;
	}
}
