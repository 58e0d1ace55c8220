/*
 * Row callbacks from a post list, each given the row index. The like and collect callbacks also
 * say whether the action is being undone.
 */
package com.example.admin.flycenterpro.interfaces;

/*动态列表行内的点击：参数为行号
* */
public interface OnCircleSpaceListener {
    void onDeleteClick(int position);

    // isCancel 为 true 时取消点赞
    void onGoodClick(int position, boolean isCancel);

    void onCommenClick(int position);

    void onCircleNameClick(int position);

    void onHrefClick(int position);

    void onHeadImageClick(int position);

    // isCancel 为 true 时取消收藏
    void onCollectionClick(int position, boolean isCancel);

    void onVideoClick(int position);
}
