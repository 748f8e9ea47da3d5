/*
 * An exception that pairs the server's message with an integer reason code. The code is taken
 * directly, defaulted to UnknownError, or looked up from the server's error name by parseReason.
 * Callers compare getReason against the constants here.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

///////////////////////////////////////////////////////////////////////////////////
//异常
///////////////////////////////////////////////////////////////////////////////////
public class ECloudResponseException extends Exception {
	/**
	 * Each name has its own code from 1 to 26. UnknownError (17) also serves as the fallback for
	 * anything unrecognised.
	 */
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
	 * Set once in a constructor and read back only through getReason.
	 */
	private int mErrorCode;

	/**
	 * Stores the code as given with no range check, so a value outside 1–26 passes through
	 * unchanged.
	 */
	public ECloudResponseException(int errorCode, String errorMessage) {
		super(errorMessage);
		mErrorCode = errorCode;
	}

	/**
	 * Used when no server error name exists, as for a missing response body; the reason is always
	 * UnknownError.
	 */
	public ECloudResponseException(String errorMessage) {
		super(errorMessage);
		mErrorCode = UnknownError;
	}

	/**
	 * Turns the server's error name into a code. For example, "InvalidSessionKey" gives 9.
	 */
	public ECloudResponseException(String errorString, String errorMessage) {
		super(errorMessage);
		mErrorCode = parseReason(errorString);
	}

	/**
	 * Compares exactly and case-sensitively with each constant's name in turn. "invalidsessionkey"
	 * finds no match and returns 17. A null errorString throws NullPointerException at the first
	 * equals.
	 */
	protected static final int parseReason(String errorString) {
		if (errorString.equals("AccessDenyOfHighFrequency"))
			return AccessDenyOfHighFrequency;
		if (errorString.equals("FileAlreadyExists"))
			return FileAlreadyExists;
		if (errorString.equals("FileNotFound"))
			return FileNotFound;
		if (errorString.equals("FileTooLarge"))
			return FileTooLarge;
		if (errorString.equals("InsufficientStorageSpace"))
			return InsufficientStorageSpace;
		if (errorString.equals("InternalError"))
			return InternalError;
		if (errorString.equals("InvalidArgument"))
			return InvalidArgument;
		if (errorString.equals("InvalidPassword"))
			return InvalidPassword;
		if (errorString.equals("InvalidSessionKey"))
			return InvalidSessionKey;
		if (errorString.equals("InvalidSignature"))
			return InvalidSignature;
		if (errorString.equals("MoveFileValidError"))
			return MoveFileValidError;
		if (errorString.equals("NoSuchUser"))
			return NoSuchUser;
		if (errorString.equals("ParentNotFolder"))
			return ParentNotFolder;
		if (errorString.equals("PermissionDenied"))
			return PermissionDenied;
		if (errorString.equals("ServiceNotOpen"))
			return ServiceNotOpen;
		if (errorString.equals("UploadFileVerifyFailed"))
			return UploadFileVerifyFailed;
		if (errorString.equals("UnknownError"))
			return UnknownError;
		if (errorString.equals("UploadFileNotFound"))
			return UploadFileNotFound;
		if (errorString.equals("UploadFileSaveFailed"))
			return UploadFileSaveFailed;
		if (errorString.equals("InvalidVerifyCode"))
			return InvalidVerifyCode;
		if (errorString.equals("SafeAccessLoginTimeout"))
			return SafeAccessLoginTimeout;
		if (errorString.equals("NoMicroblogBind"))
			return NoMicroblogBind;
		if (errorString.equals("MicroblogAuthFailed"))
			return MicroblogAuthFailed;
		if (errorString.equals("AppSignatureVerifyFailed"))
			return AppSignatureVerifyFailed;
		if (errorString.equals("AppSaleProdVerifyFailed"))
			return AppSaleProdVerifyFailed;
		if (errorString.equals("SaleProdNotFound"))
			return SaleProdNotFound;
		return UnknownError;
	}

	/**
	 * Returns the code fixed at construction.
	 */
	public int getReason() {
		return mErrorCode;
	}
}
