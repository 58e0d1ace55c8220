/*
 * Static fields that carry filter and choice values between screens; nothing here resets them, so
 * each value lasts for the life of the process until some screen writes it again.
 */
package com.example.admin.flycenterpro.utils;

/*各页面之间共用的筛选、选择状态
* */
public class DataUtils {
    // 是否显示价格
    public static boolean ISSHOWPRICE = false;
    // 是否从创建群组进入
    public static boolean isCreateCome = false;
    // 搜索关键字
    public static String searchResult = "";
    // 选中的省份（地区）名称
    public static String provinceName = "";
    // 选中的机型 id
    public static String jixingId = "";
    // 培训价格
    public static String peixun_price = "";
    // 意向机型
    public static int jixing_yx_id = 0;
    public static String jixing_yx_name = "";
    // 意向机构
    public static int jigou_yx_id = 0;
    public static String jigou_yx_name = "";
    // 培训筛选：地区、机型
    public static int address_training = 0;
    public static int jixing_training = 0;
}
