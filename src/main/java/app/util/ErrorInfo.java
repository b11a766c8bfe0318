/*
 * Plain error code and message pair; DraftPresenter logs it when one is emitted.
 */
package app.util;

public class ErrorInfo {
	public int errorCode;
	public String errorMsg;
	public int getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
}
