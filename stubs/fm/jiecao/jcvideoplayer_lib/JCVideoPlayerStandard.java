/*
 * Stand-in for the JieCao video player's fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard, as
 * this app's copy extends it with a download/back listener (the library is not served here). The
 * standard player's face: the thumbnail (thumbImageView), a title, a play mark showing the state,
 * and the back and download buttons that call the DownLoadClickListener. No video is decoded.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the standard face in code: a thumbnail, a centered text play mark, and a top bar of back,
 * title and download. There is no progress bar, seek bar, time text or full-screen button, as
 * there is in the library's layout.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public interface DownLoadClickListener {
        void downloadClick();

        void backClick();
    }

    public ImageView thumbImageView;
    public TextView titleTextView;
    public TextView startButton;
    public TextView backButton;
    public TextView downloadButton;
    private DownLoadClickListener listener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(32);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        top.setPadding(pad, pad, pad, pad);
        backButton = button(context, "返回");
        titleTextView = button(context, "");
        downloadButton = button(context, "下载");
        top.addView(backButton);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(downloadButton);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.backClick();
                }
            }
        });
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.downloadClick();
                }
            }
        });
        backButton.setVisibility(GONE);
        downloadButton.setVisibility(GONE);
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    private static TextView button(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setTextSize(14);
        t.setPadding(12, 0, 12, 0);
        return t;
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean ok = super.setUp(url, screen, objects);
        if (ok && titleTextView != null) {
            titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null
                    ? objects[0].toString() : "");
            backButton.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
        }
        return ok;
    }

    /** The app's addition: back and download buttons report to this listener. */
    public void setListener(DownLoadClickListener listener) {
        this.listener = listener;
        downloadButton.setVisibility(listener != null ? VISIBLE : GONE);
        backButton.setVisibility(listener != null || currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (startButton != null) {
            // The mark is a text glyph in a TextView, whereas the library's startButton is an
            // ImageView whose drawable follows the state.
            startButton.setText(state == CURRENT_STATE_PLAYING ? "❚❚" : state == CURRENT_STATE_ERROR ? "!" : "▶");
        }
    }
}
