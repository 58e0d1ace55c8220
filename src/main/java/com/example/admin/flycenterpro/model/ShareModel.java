/*
 * Mutable, Serializable bundle of six Strings and one boolean, each with a getter and setter and
 * no checks. id is a String, not an int, so numeric ids must be turned into text before setId.
 * video is false until setVideo(true) is called.
 */
package com.example.admin.flycenterpro.model;

/*分享内容：标题、摘要、链接、图片，分享到站内时的模块名与 id
* */
public class ShareModel implements java.io.Serializable {
    private String title;
    private String content;
    private String url;
    private String picpath;
    private String id;
    private String shareModule;
    private boolean video;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareModule() {
        return shareModule;
    }

    /**
     * Stored as free text; nothing here limits it to known module names.
     */
    public void setShareModule(String shareModule) {
        this.shareModule = shareModule;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
