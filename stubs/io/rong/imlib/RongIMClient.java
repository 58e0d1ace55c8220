/*
 * Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (the SDK is not served here): its
 * callback types and error codes, as RongIM (imkit) hands them to the app.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        IPC_DISCONNECT(-2, "not connected");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
