/*
 * Serializable, mutable pair of two Strings with getters and setters. Both are null until set, and
 * no check keeps them consistent with each other.
 */
package com.example.admin.flycenterpro.model;

import java.io.Serializable;

/*选中或拍摄的视频：文件名与路径
* */
public class VideoInfoModel implements Serializable {
    private String video_name;
    private String video_data;

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_data() {
        return video_data;
    }

    public void setVideo_data(String video_data) {
        this.video_data = video_data;
    }
}
