/*
 * Stand-in for xUtils 3's org.xutils.http.RequestParams (the library is not served here): the
 * URL of an x.http() request, its body (JSON or plain text) and, for downloads, where the file
 * goes.
 */
package org.xutils.http;

import java.util.concurrent.Executor;

public class RequestParams {

    private final String uri;
    private boolean asJsonContent;
    private String bodyContent;
    private String saveFilePath;
    private boolean autoRename;
    private boolean autoResume;
    private boolean cancelFast;
    private Executor executor;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    /** Name the saved file after the server's Content-Disposition file name. */
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    /** Go on from a partly downloaded file with a Range request. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    /** cancel() also closes the connection at once. */
    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    @Override
    public String toString() {
        return uri;
    }
}
