/*
 * Represents an error reported by the cloud service as an exception that carries a numeric reason
 * code from the constants below. The caller sets the code directly, or it defaults to
 * UnknownError, or parseReason derives it from the service's reason text. getReason returns it so
 * callers can compare it against the constants, as DownloadTask does when it raises
 * InvalidSessionKey for a missing session.
 */
package com.cn21.ecloud.netapi.exception;

public class ECloudResponseException extends Exception {
	/**
	 * Reason code fixed at construction. parseReason only yields the constants 1 to 26, but the
	 * int constructor stores any value unchecked.
	 */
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
	 * Maps a reason string to its constant by exact, case-sensitive comparison with the constant's
	 * name, e.g. "FileTooLarge" gives 4. Any unmatched string, such as "fileTooLarge" or "Foo",
	 * keeps the default 17. The argument must not be null, since equals is called on it.
	 */
	protected static final int parseReason(String data) {
		int dataValue = UnknownError;
		if (data.equals("AccessDenyOfHighFrequency")) {
			dataValue = AccessDenyOfHighFrequency;
		} else if (data.equals("FileAlreadyExists")) {
			dataValue = FileAlreadyExists;
		} else if (data.equals("FileNotFound")) {
			dataValue = FileNotFound;
		} else if (data.equals("FileTooLarge")) {
			dataValue = FileTooLarge;
		} else if (data.equals("InsufficientStorageSpace")) {
			dataValue = InsufficientStorageSpace;
		} else if (data.equals("InternalError")) {
			dataValue = InternalError;
		} else if (data.equals("InvalidArgument")) {
			dataValue = InvalidArgument;
		} else if (data.equals("InvalidPassword")) {
			dataValue = InvalidPassword;
		} else if (data.equals("InvalidSessionKey")) {
			dataValue = InvalidSessionKey;
		} else if (data.equals("InvalidSignature")) {
			dataValue = InvalidSignature;
		} else if (data.equals("MoveFileValidError")) {
			dataValue = MoveFileValidError;
		} else if (data.equals("NoSuchUser")) {
			dataValue = NoSuchUser;
		} else if (data.equals("ParentNotFolder")) {
			dataValue = ParentNotFolder;
		} else if (data.equals("PermissionDenied")) {
			dataValue = PermissionDenied;
		} else if (data.equals("ServiceNotOpen")) {
			dataValue = ServiceNotOpen;
		} else if (data.equals("UploadFileVerifyFailed")) {
			dataValue = UploadFileVerifyFailed;
		} else if (!data.equals("UnknownError")) {// 17
			if (data.equals("UploadFileNotFound")) {
				dataValue = UploadFileNotFound;
			} else if (data.equals("UploadFileSaveFailed")) {
				dataValue = UploadFileSaveFailed;
			} else if (data.equals("InvalidVerifyCode")) {
				dataValue = InvalidVerifyCode;
			} else if (data.equals("SafeAccessLoginTimeout")) {
				dataValue = SafeAccessLoginTimeout;
			} else if (data.equals("NoMicroblogBind")) {
				dataValue = NoMicroblogBind;
			} else if (data.equals("MicroblogAuthFailed")) {
				dataValue = MicroblogAuthFailed;
			} else if (data.equals("AppSignatureVerifyFailed")) {
				dataValue = AppSignatureVerifyFailed;
			} else if (data.equals("AppSaleProdVerifyFailed")) {
				dataValue = AppSaleProdVerifyFailed;
			} else if (data.equals("SaleProdNotFound")) {
				dataValue = SaleProdNotFound;
			}
		}

		return dataValue;
	}

	public ECloudResponseException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
	}

	/**
	 * Used when no reason is known; getReason then returns UnknownError.
	 */
	public ECloudResponseException(String message) {
		super(message);
		mErrorCode = UnknownError;
	}

	/**
	 * Takes the service's reason text rather than a code and converts it with parseReason.
	 */
	public ECloudResponseException(String reason, String message) {
		super(message);
		mErrorCode = parseReason(reason);
	}
	
	public int getReason() {
		return mErrorCode;
	}
}
