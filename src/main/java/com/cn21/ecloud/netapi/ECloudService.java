/*
 * Base contract for the services: abort support, plus committing, reading back and resetting a
 * BasicServiceParams-typed parameter object.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.param.BasicServiceParams;

public interface ECloudService<ServParam extends BasicServiceParams>
{
	/*中断操作*/
	public void abortService();
	public boolean isAborted();
	
	/*设置操作参数*/
	public void commitParams(ServParam serviceParams); 
	public void getParams(ServParam serviceParams);
	public void resetParams(ServParam serviceParams);
	
}
