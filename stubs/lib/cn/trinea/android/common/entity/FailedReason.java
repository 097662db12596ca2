// Small replacement for the Trinea Android Common library's FailedReason: why an image failed.
package cn.trinea.android.common.entity;

public class FailedReason {

	private final Throwable cause;

	public FailedReason(Throwable cause) {
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}
}
