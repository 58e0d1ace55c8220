/*
 * Immutable event with one flag telling receivers whether the last page was reached.
 */
package com.example.admin.flycenterpro.eventbus;

/*商品详情滚动到底部（再次上拉）时通知切到下一页
* */
public class GoodsDetailLastPageEvent {
    private boolean last;

    public GoodsDetailLastPageEvent(boolean last) {
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }
}
