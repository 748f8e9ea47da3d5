/*
 * Serializable holder for four strings from a client version check: version, upgrade tip, upgrade
 * and download URL.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class ClientVersionCheck implements Serializable {

	private static final long serialVersionUID = 1L;

	public String _cientVersion;
	
	public String _upgradeTip;

	public String _upgrade;

	public String _downloadUrl;
}
