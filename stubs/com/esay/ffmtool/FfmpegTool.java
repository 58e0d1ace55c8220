/*
 * Stand-in for com.esay.ffmtool.FfmpegTool, the ffmpeg video tool (the library and its native code
 * are not served here). A plain stand-in that lets the app run: no video is re-encoded;
 * compressVideo and clipVideo call back on the main thread with the input file itself as the result
 * (success when that file exists).
 */
package com.esay.ffmtool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class FfmpegTool {

    public interface VideoResult {
        /** code 0 on success; videoPath is the resulting video; the last value is the call's type. */
        void clipResult(int code, String message, String videoPath, boolean isSucess, int type);
    }

    private static FfmpegTool instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private FfmpegTool() {
    }

    public static synchronized FfmpegTool getInstance(Activity activity) {
        if (instance == null) {
            instance = new FfmpegTool();
        }
        return instance;
    }

    /** "Compresses" videoPath into outDir at quality level type; the result is the input file. */
    public void compressVideo(final String videoPath, String outDir, final int type, final VideoResult videoResult) {
        final boolean ok = videoPath != null && new File(videoPath).isFile();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (videoResult != null) {
                    videoResult.clipResult(ok ? 0 : -1, ok ? "" : "file not found", videoPath, ok, type);
                }
            }
        });
    }

    /** "Trims" videoPath to duration seconds from start into outDir; the result is the input file. */
    public void clipVideo(String videoPath, String outDir, int start, int duration, int type, VideoResult videoResult) {
        compressVideo(videoPath, outDir, type, videoResult);
    }
}
