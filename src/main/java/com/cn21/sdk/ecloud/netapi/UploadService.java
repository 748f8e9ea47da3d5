package com.cn21.sdk.ecloud.netapi;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

/**
 * <p>实现文件的上传。
 * 
 * <p>支持用户空间的所有类型:微盘，家庭共享组空间，公共空间。
 *   
 * 
 */
public interface UploadService extends ECloudService<BasicServiceParams>
{
	/**
	 * 上传本地文件
	 * 
	 * @param parentFolderId 父文件夹id
	 * @param localFile 本地文件路径
	 * @param saveFileName 文件保存的名称
	 * @param observer 上传记录监听
	 * @return 服务器上的文件对象
	 * @throws ECloudResponseException 
	 * */
	File uploadFile(final long parentFolderId, final java.io.File localFile,
			final String saveFileName, final UploadObserver observer);
	/**
	 * 上传本地文件
	 * 
	 * @param parentFolderId 父文件夹id
	 * @param localFile 本地文件路径
	 * @param saveFileName 文件保存的名称
	 * @param offset 本次待上传文件的起始位置
	 * @param contetLength 本次待上传的文件大小
	 * @param observer 上传记录监听
	 * @return 服务器上的文件对象
	 * @throws ECloudResponseException 
	 * */
	File uploadFile(final String parentFolderId, final java.io.File localFile,
			final String saveFileName, final Long offset, final Long contetLength, final UploadObserver observer);
	
	/**用于记录上传进度*/
	public interface UploadObserver{
		/** 数据已送完, 正在提交 */
		public void onCommitFile(UploadService sender);

		/**
		 * @param uploadBuffer 上传缓冲大小
		 */
		public void onBufferUpload(long uploadBuffer);
	}
}
