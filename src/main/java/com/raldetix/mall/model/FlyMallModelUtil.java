package com.raldetix.mall.model;

import java.util.ArrayList;
import java.util.List;

/*商城筛选用的本地数据：省市县地区表（与服务器 regions 表的 id 一致）
* */
public class FlyMallModelUtil {
    /** 地区表：{省id, 省名, {市id, 市名, {县id, 县名}...}...} */
    private static final Object[][] REGIONS = {
            {"1", "北京市", new Object[][]{{"101", "北京市", new String[][]{{"10101", "朝阳区"}, {"10102", "海淀区"}}}}},
            {"2", "广东省", new Object[][]{
                    {"201", "广州市", new String[][]{{"20101", "天河区"}, {"20102", "越秀区"}}},
                    {"202", "深圳市", new String[][]{{"20201", "南山区"}, {"20202", "福田区"}}}}},
            {"3", "四川省", new Object[][]{{"301", "成都市", new String[][]{{"30101", "武侯区"}, {"30102", "双流区"}}}}},
    };

    private static List<AddressEntry.Province> addressData;

    /** 省市县列表（首次调用时建好并留用） */
    public static synchronized List<AddressEntry.Province> getAddressData() {
        if (addressData == null) {
            List<AddressEntry.Province> provinces = new ArrayList<>();
            for (Object[] p : REGIONS) {
                AddressEntry.Province province = new AddressEntry.Province((String) p[0], (String) p[1]);
                for (Object[] c : (Object[][]) p[2]) {
                    AddressEntry.Province.City city = new AddressEntry.Province.City((String) c[0], (String) c[1]);
                    for (String[] k : (String[][]) c[2]) {
                        city.getCounties().add(new AddressEntry.Province.City.Country(k[0], k[1]));
                    }
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
            addressData = provinces;
        }
        return addressData;
    }
}
