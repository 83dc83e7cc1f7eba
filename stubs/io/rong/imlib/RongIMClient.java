// Stand-in for RongCloud IMLib 2.x (not served): the connect and send callbacks and their error codes.
package io.rong.imlib;

/**
 * Only two error codes and no connect or send methods, unlike the SDK class.
 */
public class RongIMClient {
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "network is unavailable"),
        PARAMETER_ERROR(33003, "the parameter is error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }
}
