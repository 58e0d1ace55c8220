/*
 * Builds fixed lists of Address from three hard-coded name arrays. Each call makes a fresh
 * ArrayList whose first item has id 0, then adds one item per name with ids counting up from a
 * start value.
 */
package com.example.admin.flycenterpro.model.data;

import com.example.admin.flycenterpro.model.Address;

import java.util.ArrayList;
import java.util.List;

/*筛选用的固定数据：国内省份、国外地区、机型；每个列表第一项为“不限”（编号 0）
* */
public class FlyCompanyModelUtil {
    private static final String[] PROVINCES = {"北京市", "天津市", "上海市", "重庆市", "河北省", "山西省", "辽宁省", "吉林省",
            "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省",
            "海南省", "四川省", "贵州省", "云南省", "陕西省", "甘肃省", "青海省", "台湾省", "内蒙古自治区", "广西壮族自治区",
            "西藏自治区", "宁夏回族自治区", "新疆维吾尔自治区", "香港特别行政区", "澳门特别行政区"};
    private static final String[] FOREIGN = {"美国", "加拿大", "英国", "法国", "德国", "俄罗斯", "日本", "韩国", "澳大利亚", "新西兰"};
    private static final String[] JIXING = {"塞斯纳172", "罗宾逊R44", "钻石DA40"};

    public static List<Address> getAddressChinaData() {
        return list(PROVINCES, 1);
    }

    public static List<Address> getAddressForeignData() {
        // Starts at 101, so these ids never clash with 0 or with the province ids 1 to 34.
        return list(FOREIGN, 101);
    }

    public static List<Address> getJixingData() {
        return list(JIXING, 1);
    }

    private static List<Address> list(String[] names, int firstId) {
        List<Address> list = new ArrayList<>();
        list.add(new Address(0, "不限"));
        // Example: FOREIGN with firstId 101 gives 0 first, then 101 for its first name up to 110
        // for its tenth.
        for (int i = 0; i < names.length; i++) {
            list.add(new Address(firstId + i, names[i]));
        }
        return list;
    }
}
