package com.cn21.ecloud.netapi.exception;

/**
 * Holds one of the numeric reason codes below. 17 (UnknownError) is the fallback for anything not
 * recognised.
 */
public class ECloudResponseException extends Exception {
	private int mErrorCode;
	public static final int AccessDenyOfHighFrequency = 1;
	public static final int FileAlreadyExists = 2;
	public static final int FileNotFound = 3;
	public static final int FileTooLarge = 4;
	public static final int InsufficientStorageSpace = 5;
	public static final int InternalError = 6;
	public static final int InvalidArgument = 7;
	public static final int InvalidPassword = 8;
	public static final int InvalidSessionKey = 9;
	public static final int InvalidSignature = 10;
	public static final int MoveFileValidError = 11;
	public static final int NoSuchUser = 12;
	public static final int ParentNotFolder = 13;
	public static final int PermissionDenied = 14;
	public static final int ServiceNotOpen = 15;
	public static final int UploadFileVerifyFailed = 16;
	public static final int UnknownError = 17;

	public static final int UploadFileNotFound = 18;
	public static final int UploadFileSaveFailed = 19;
	public static final int InvalidVerifyCode = 20;
	public static final int SafeAccessLoginTimeout = 21;
	public static final int NoMicroblogBind = 22;
	public static final int MicroblogAuthFailed = 23;
	public static final int AppSignatureVerifyFailed = 24;
	
	public static final int AppSaleProdVerifyFailed = 25;
	public static final int SaleProdNotFound = 26;
	
	/**
	 * Maps a server reason name to its code by exact, case-sensitive match, and unknown names give
	 * 17. The name must not be null, since equals is called on it. A new code needs both a
	 * constant and a branch here.
	 */
	protected static final int parseReason(String data) {
		int dataValue = 17;
		if (data.equals("AccessDenyOfHighFrequency")) {
			dataValue = 1;
		} else if (data.equals("FileAlreadyExists")) {
			dataValue = 2;
		} else if (data.equals("FileNotFound")) {
			dataValue = 3;
		} else if (data.equals("FileTooLarge")) {
			dataValue = 4;
		} else if (data.equals("InsufficientStorageSpace")) {
			dataValue = 5;
		} else if (data.equals("InternalError")) {
			dataValue = 6;
		} else if (data.equals("InvalidArgument")) {
			dataValue = 7;
		} else if (data.equals("InvalidPassword")) {
			dataValue = 8;
		} else if (data.equals("InvalidSessionKey")) {
			dataValue = 9;
		} else if (data.equals("InvalidSignature")) {
			dataValue = 10;
		} else if (data.equals("MoveFileValidError")) {
			dataValue = 11;
		} else if (data.equals("NoSuchUser")) {
			dataValue = 12;
		} else if (data.equals("ParentNotFolder")) {
			dataValue = 13;
		} else if (data.equals("PermissionDenied")) {
			dataValue = 14;
		} else if (data.equals("ServiceNotOpen")) {
			dataValue = 15;
		} else if (data.equals("UploadFileVerifyFailed")) {
			dataValue = 16;
		} else if (!data.equals("UnknownError")) {// 17
			if (data.equals("UploadFileNotFound")) {
				dataValue = 18;
			} else if (data.equals("UploadFileSaveFailed")) {
				dataValue = 19;
			} else if (data.equals("InvalidVerifyCode")) {
				dataValue = 20;
			} else if (data.equals("SafeAccessLoginTimeout")) {
				dataValue = 21;
			} else if (data.equals("NoMicroblogBind")) {
				dataValue = 22;
			} else if (data.equals("MicroblogAuthFailed")) {
				dataValue = 23;
			} else if (data.equals("AppSignatureVerifyFailed")) {
				dataValue = 24;
			} else if (data.equals("AppSaleProdVerifyFailed")) {
				dataValue = 25;
			} else if (data.equals("SaleProdNotFound")) {
				dataValue = 26;
			}
		}

		return dataValue;
	}

	public ECloudResponseException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
	}

	/**
	 * Without a reason, the code is UnknownError (17).
	 */
	public ECloudResponseException(String message) {
		super(message);
		mErrorCode = 17;
	}

	public ECloudResponseException(String reason, String message) {
		super(message);
		mErrorCode = parseReason(reason);
	}
	
	public int getReason() {
		return mErrorCode;
	}
}
