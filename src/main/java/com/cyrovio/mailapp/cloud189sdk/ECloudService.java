/*
 * Lifecycle contract shared by the cloud services: read, commit or reset a ServParam parameter
 * object, abort the service, and check whether it was aborted.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cn21.ecloud.netapi.param.BasicServiceParams;

public interface ECloudService<ServParam extends BasicServiceParams> {
	
	public void getParams(ServParam param);
	public void commitParams(ServParam param);
	public void resetParams(ServParam param);
	public void abortService();
	public boolean isAborted();

}
