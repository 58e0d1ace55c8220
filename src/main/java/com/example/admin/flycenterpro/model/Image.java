/*
 * Mutable pair of a path and a name with public fields; the no-argument constructor leaves both
 * null.
 */
package com.example.admin.flycenterpro.model;

/*待上传图片：本地路径
* */
public class Image {
    public String path;
    public String name;

    public Image() {
    }

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
