/*
 * Static fields shared by every screen that touches a draft post; nothing in the class resets
 * them, so each value stays until some caller assigns a new one.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.ArrayList;
import java.util.List;

/*发帖：从编辑页带到选择圈子页的数据
* */
public class PersonalReleaseModel {
    public static ArrayList<String> mSelectPath = new ArrayList<>();//选择的图片或压缩后的视频地址
    public static List<String> picNameList = new ArrayList<>();//上传后的名字
    public static String title = "";
    public static String content = "";
    public static StringBuilder path = new StringBuilder();//上传后的名字以|拼接
    public static boolean isVideo = false;
}
