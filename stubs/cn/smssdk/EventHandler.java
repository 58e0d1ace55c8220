/*
 * Stand-in for Mob SMSSDK's cn.smssdk.EventHandler (the SDK is not served here): told the result
 * of each SMSSDK event.
 */
package cn.smssdk;

public class EventHandler {

    public void onRegister() {
    }

    public void beforeEvent(int event, Object data) {
    }

    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR (data is then a Throwable). */
    public void afterEvent(int event, int result, Object data) {
    }

    public void onUnregister() {
    }
}
