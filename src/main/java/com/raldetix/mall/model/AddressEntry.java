/*
 * Three-level region tree: the root holds provinces, each province holds cities, and each city
 * holds counties. Every list starts empty. Nodes get only an id and a name in their constructors,
 * so children are added through the live lists the getters return. The three node classes are
 * Serializable, while the root AddressEntry is not.
 */
package com.raldetix.mall.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*省、市、县三级地区；id 为数字字符串，"0" 表示该级不限
* */
public class AddressEntry {
    /**
     * Starts empty, so getItems never returns null unless setItems is passed null.
     */
    private List<Province> items = new ArrayList<>();

    public List<Province> getItems() {
        return items;
    }

    /**
     * Replaces the whole list by reference, without copying it.
     */
    public void setItems(List<Province> items) {
        this.items = items;
    }

    public static class Province implements Serializable {
        private String id;
        private String provinceName;
        private List<City> cities = new ArrayList<>();

        public Province(String id, String provinceName) {
            this.id = id;
            this.provinceName = provinceName;
        }

        public String getId() {
            return id;
        }

        public String getProvinceName() {
            return provinceName;
        }

        /**
         * Returns the live list, so callers fill a province by adding cities to it directly.
         */
        public List<City> getCities() {
            return cities;
        }

        public static class City implements Serializable {
            private String id;
            private String cityName;
            private List<Country> counties = new ArrayList<>();

            public City(String id, String cityName) {
                this.id = id;
                this.cityName = cityName;
            }

            public String getId() {
                return id;
            }

            public String getCityName() {
                return cityName;
            }

            /**
             * Returns the live list, so counties are added here directly.
             */
            public List<Country> getCounties() {
                return counties;
            }

            /**
             * Innermost level of the tree, with an id and a name and no children.
             */
            public static class Country implements Serializable {
                private String id;
                private String countyName;

                public Country(String id, String countyName) {
                    this.id = id;
                    this.countyName = countyName;
                }

                public String getId() {
                    return id;
                }

                public String getCountyName() {
                    return countyName;
                }
            }
        }
    }
}
