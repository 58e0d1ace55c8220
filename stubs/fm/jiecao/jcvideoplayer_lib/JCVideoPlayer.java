/*
 * Stand-in for the JieCao video player's fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (the library is
 * not served here). A plain stand-in that lets the app run: the view keeps the video URL and a play
 * state, and tapping it starts or pauses; no video is decoded or drawn. One player is current at a
 * time; releaseAllVideos stops it. There is no separate full-screen window, so backPress() has
 * nothing to leave and returns false.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static JCVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url = "";
    public Object[] objects;

    /** Turns the phone's tilt into full-screen requests in the library; here it only listens. */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public JCVideoPlayer(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** url: the video; screen: SCREEN_*; objects[0]: the title. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts "playing" the video set up (nothing is decoded). */
    public void startPlayLogic() {
        if (current != null && current != this) {
            current.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
        current = this;
        setUiWitStateAndScreen(url.isEmpty() ? CURRENT_STATE_ERROR : CURRENT_STATE_PLAYING);
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
    }

    @Override
    public void onClick(View v) {
        if (currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        } else {
            startPlayLogic();
        }
    }

    /** Leaves a full-screen or tiny window if one is showing; there is none here. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
            current = null;
        }
    }
}
