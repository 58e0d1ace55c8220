/*
 * Builds the fixed city lists for the picker: 42 domestic cities with ids 1 to 42 and 18 foreign
 * cities with ids 1001 to 1018. In each list the entries are in pinyin order and the ids rise in
 * the same order. Each getter creates a fresh list, stores it in the matching static field and
 * returns it, so the static fields stay empty until that getter has run once.
 */
package com.example.admin.flycenterpro.utils;

import com.example.admin.flycenterpro.model.City;

import java.util.ArrayList;
import java.util.List;

/*选择城市用的城市表：国内城市 list 与国外城市 flist，均按拼音排序（拼音首字母用于字母索引）
* 国内城市编号从 1 起，国外城市编号从 1001 起
* */
public class CityDataModel {
    // 国内城市
    public static List<City> list = new ArrayList<>();
    // 国外城市
    public static List<City> flist = new ArrayList<>();

    /**
     * 装入国内城市（重复调用时先清空）
     */
    public static List<City> getCityList() {
        // A new list is built on every call, and a caller still holding the previous list keeps it
        // unchanged. Afterwards the return value and CityDataModel.list are the same object, so
        // changing one changes the other. A new city belongs at its pinyin place: "jiaxing" would
        // sit between "huhehaote" and "jinan", since "jia" sorts before "jin".
        List<City> list = new ArrayList<>();
        list.add(new City(1, "北京", "beijing"));
        list.add(new City(2, "长春", "changchun"));
        list.add(new City(3, "长沙", "changsha"));
        list.add(new City(4, "成都", "chengdu"));
        list.add(new City(5, "重庆", "chongqing"));
        list.add(new City(6, "大连", "dalian"));
        list.add(new City(7, "东莞", "dongguan"));
        list.add(new City(8, "佛山", "foshan"));
        list.add(new City(9, "福州", "fuzhou"));
        list.add(new City(10, "广州", "guangzhou"));
        list.add(new City(11, "贵阳", "guiyang"));
        list.add(new City(12, "哈尔滨", "haerbin"));
        list.add(new City(13, "海口", "haikou"));
        list.add(new City(14, "杭州", "hangzhou"));
        list.add(new City(15, "合肥", "hefei"));
        list.add(new City(16, "呼和浩特", "huhehaote"));
        list.add(new City(17, "济南", "jinan"));
        list.add(new City(18, "昆明", "kunming"));
        list.add(new City(19, "兰州", "lanzhou"));
        list.add(new City(20, "拉萨", "lasa"));
        list.add(new City(21, "南昌", "nanchang"));
        list.add(new City(22, "南京", "nanjing"));
        list.add(new City(23, "南宁", "nanning"));
        list.add(new City(24, "宁波", "ningbo"));
        list.add(new City(25, "青岛", "qingdao"));
        list.add(new City(26, "三亚", "sanya"));
        list.add(new City(27, "上海", "shanghai"));
        list.add(new City(28, "沈阳", "shenyang"));
        list.add(new City(29, "深圳", "shenzhen"));
        list.add(new City(30, "石家庄", "shijiazhuang"));
        list.add(new City(31, "苏州", "suzhou"));
        list.add(new City(32, "太原", "taiyuan"));
        list.add(new City(33, "天津", "tianjin"));
        list.add(new City(34, "武汉", "wuhan"));
        list.add(new City(35, "乌鲁木齐", "wulumuqi"));
        list.add(new City(36, "无锡", "wuxi"));
        list.add(new City(37, "厦门", "xiamen"));
        list.add(new City(38, "西安", "xian"));
        list.add(new City(39, "西宁", "xining"));
        list.add(new City(40, "银川", "yinchuan"));
        list.add(new City(41, "郑州", "zhengzhou"));
        list.add(new City(42, "珠海", "zhuhai"));
        // The local list shadows the static field, so the class name is needed here; a bare list =
        // list would assign the local to itself and leave the field empty.
        CityDataModel.list = list;
        return list;
    }

    /**
     * 装入国外城市（重复调用时先清空）
     */
    public static List<City> getForeignCityList() {
        // Same pattern for foreign cities, whose ids start at 1001 so they never collide with the
        // 1 to 42 domestic ids.
        List<City> list = new ArrayList<>();
        list.add(new City(1001, "阿姆斯特丹", "amusitedan"));
        list.add(new City(1002, "奥克兰", "aokelan"));
        list.add(new City(1003, "巴黎", "bali"));
        list.add(new City(1004, "柏林", "bolin"));
        list.add(new City(1005, "迪拜", "dibai"));
        list.add(new City(1006, "东京", "dongjing"));
        list.add(new City(1007, "多伦多", "duolunduo"));
        list.add(new City(1008, "法兰克福", "falankefu"));
        list.add(new City(1009, "伦敦", "lundun"));
        list.add(new City(1010, "洛杉矶", "luoshanji"));
        list.add(new City(1011, "曼谷", "mangu"));
        list.add(new City(1012, "莫斯科", "mosike"));
        list.add(new City(1013, "纽约", "niuyue"));
        list.add(new City(1014, "首尔", "shouer"));
        list.add(new City(1015, "温哥华", "wengehua"));
        list.add(new City(1016, "悉尼", "xini"));
        list.add(new City(1017, "新加坡", "xinjiapo"));
        list.add(new City(1018, "西雅图", "xiyatu"));
        CityDataModel.flist = list;
        return list;
    }
}
