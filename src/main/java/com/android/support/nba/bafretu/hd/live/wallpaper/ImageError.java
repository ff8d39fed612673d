package com.android.support.nba.bafretu.hd.live.wallpaper;

/**
 * Why an image could not be saved, with a code telling the kind of failure.
 */
public class ImageError extends Throwable {
	/**
	 * Stays 0 until setErrorCode is called.
	 */
	private int errorCode;

	public ImageError(String message) {
		super(message);
	}

	public ImageError(Throwable error) {
		super(error.getMessage(), error);
	}

	/**
	 * Returns this, so the code can be set in the same expression that builds and throws the
	 * error.
	 */
	public ImageError setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
