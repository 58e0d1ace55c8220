/*
 * Models the three-level category tree: ClassOneItemsBean holds ChildrenBeanX entries, which hold
 * ChildrenBean entries, each level with an int value and a label. FlyMallModelUtil builds the tree
 * through the full constructors, and FlyMallShopView walks it, treating a null or empty children
 * list as a leaf. Constructors keep the passed child list itself rather than a copy.
 */
package com.raldetix.mall.model;

import java.util.List;

/**
 * 商品类目筛选：三级类目树，value 为 0 表示“不限”
 */
public class GoodsTypeFilterModel {
    private int status;
    private List<ClassOneItemsBean> ClassOneItems;

    public int getStatus() {
        return status;
    }

    public List<ClassOneItemsBean> getClassOneItems() {
        return ClassOneItems;
    }

    /**
     * The only setter on the root, letting a whole tree be swapped in after construction.
     */
    public void setClassOneItems(List<ClassOneItemsBean> classOneItems) {
        ClassOneItems = classOneItems;
    }

    public static class ClassOneItemsBean {
        private int value;
        private String label;
        /**
         * Null marks a leaf; FlyMallShopView then offers this entry as a single row.
         */
        private List<ChildrenBeanX> children;

        public ClassOneItemsBean() {
        }

        /**
         * Stores the given list by reference, so later changes to that list show up in the tree.
         */
        public ClassOneItemsBean(int value, String label, List<ChildrenBeanX> children) {
            this.value = value;
            this.label = label;
            this.children = children;
        }

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public static class ChildrenBeanX {
            private int value;
            private String label;
            private List<ChildrenBean> children;

            public ChildrenBeanX() {
            }

            /**
             * Same storing rule as the top level: null children make this a second-level leaf.
             */
            public ChildrenBeanX(int value, String label, List<ChildrenBean> children) {
                this.value = value;
                this.label = label;
                this.children = children;
            }

            public int getValue() {
                return value;
            }

            public String getLabel() {
                return label;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * The deepest level, with no children field, so every entry here is a leaf.
             */
            public static class ChildrenBean {
                private int value;
                private String label;

                public ChildrenBean() {
                }

                public ChildrenBean(int value, String label) {
                    this.value = value;
                    this.label = label;
                }

                public int getValue() {
                    return value;
                }

                public String getLabel() {
                    return label;
                }
            }
        }
    }
}
