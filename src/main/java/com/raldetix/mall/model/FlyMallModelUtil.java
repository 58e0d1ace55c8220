/*
 * Builds the filter bar's local option data: sort options, type-and-brand rows, a category tree
 * for one module and a province, city and county tree unpacked from REGIONS. Sort and brand lists
 * are new on each call. The category tree and the region tree live in static fields, so a call
 * order matters: getGoodsType must run before getGoodsTypeData returns anything but null. The
 * region tree is built once under a lock and then handed out as the same list to every caller.
 */
package com.raldetix.mall.model;

import com.example.admin.flycenterpro.model.BrandModelNew;
import com.example.admin.flycenterpro.model.FilterEntity;
import com.example.admin.flycenterpro.model.JiXingAndBrand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*商城筛选用的本地数据：排序方式、机型与品牌、商品类目、省市县地区表（与服务器的编号一致）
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

    /**
     * Null until the first getAddressData call, then the single shared list every later call
     * returns.
     */
    private static List<AddressEntry.Province> addressData;
    /** getGoodsType 选定的板块的商品类目 */
    private static List<GoodsTypeFilterModel.ClassOneItemsBean> goodsTypeData;

    /** 排序方式：显示名与提交的 SortType */
    public static List<FilterEntity> getSortData() {
        // A fresh list on every call, so a caller may reorder or trim it without touching another
        // caller's copy.
        List<FilterEntity> sorts = new ArrayList<>();
        sorts.add(new FilterEntity("综合排序", ""));
        sorts.add(new FilterEntity("价格升序", "PriceSx"));
        sorts.add(new FilterEntity("价格降序", "PriceJx"));
        return sorts;
    }

    /** 机型及其品牌（品牌编号 0 为整个机型；机型编号 0 为不限） */
    public static List<JiXingAndBrand> getBrandByJiXing() {
        // Rows of one type sit together with the brand-0 row first; FlyMallShopView shows them in
        // this order, so (1, "固定翼", brand 11 "塞斯纳") appears as "固定翼 - 塞斯纳" right after the plain
        // "固定翼" row.
        List<JiXingAndBrand> list = new ArrayList<>();
        list.add(new JiXingAndBrand(0, "机型不限", new BrandModelNew(0, "")));
        list.add(new JiXingAndBrand(1, "固定翼", new BrandModelNew(0, "")));
        list.add(new JiXingAndBrand(1, "固定翼", new BrandModelNew(11, "塞斯纳")));
        list.add(new JiXingAndBrand(1, "固定翼", new BrandModelNew(12, "钻石")));
        list.add(new JiXingAndBrand(2, "直升机", new BrandModelNew(0, "")));
        list.add(new JiXingAndBrand(2, "直升机", new BrandModelNew(21, "罗宾逊")));
        list.add(new JiXingAndBrand(3, "运动类", new BrandModelNew(0, "")));
        list.add(new JiXingAndBrand(3, "运动类", new BrandModelNew(31, "小鹰")));
        return list;
    }

    /** 选定板块（“本地优选”“飞行周边”）的商品类目，之后由 getGoodsTypeData 取用 */
    public static void getGoodsType(String module) {
        // The value-0 "类目不限" entry is always first and has no children; a module other than the
        // two named ones yields only this entry.
        List<GoodsTypeFilterModel.ClassOneItemsBean> ones = new ArrayList<>();
        ones.add(new GoodsTypeFilterModel.ClassOneItemsBean(0, "类目不限", null));
        if ("本地优选".equals(module)) {
            ones.add(new GoodsTypeFilterModel.ClassOneItemsBean(2, "食品", Collections.singletonList(
                    new GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX(21, "特产", null))));
        } else if ("飞行周边".equals(module)) {
            ones.add(new GoodsTypeFilterModel.ClassOneItemsBean(1, "服装", Collections.singletonList(
                    new GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX(11, "T恤", Arrays.asList(
                            new GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean(111, "短袖"))))));
        }
        // Overwrites the shared static on every call, so the last module chosen decides what every
        // reader of getGoodsTypeData sees.
        goodsTypeData = ones;
    }

    public static List<GoodsTypeFilterModel.ClassOneItemsBean> getGoodsTypeData() {
        return goodsTypeData;
    }

    /** 省市县列表（首次调用时建好并留用） */
    public static synchronized List<AddressEntry.Province> getAddressData() {
        // The null check runs inside a synchronized method, so two first calls at once still build
        // the tree only once.
        if (addressData == null) {
            List<AddressEntry.Province> provinces = new ArrayList<>();
            // Each row unpacks as p[0] id, p[1] name, p[2] city rows, and each city row as c[0]
            // id, c[1] name, c[2] county pairs; a row in another shape throws ClassCastException
            // here. For example, "2" gives 广东省 with cities 广州市 and 深圳市, each with two counties.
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
            // Assigned only after the whole tree is built, so no caller sees a partly filled list.
            addressData = provinces;
        }
        return addressData;
    }
}
