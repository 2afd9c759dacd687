package com.nd.component.slp.hd.view;

/**
 * 拖动GridView的Adapter
 */
public interface DragGridBaseAdapter {

    /**
     * 重新排序选中的
     * @param oldPosition 改变
     * @param newPosition 改变到
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * 设置某个item隐藏
     * @param hidePosition 隐藏项
     */
    void setHideItem(int hidePosition);

    /**
     * 移除某个位置上的控件
     * @param pos 移除控件位置
     */
    void removeItem(int pos);

    /**
     * 添加一个元素
     *
     * @param item 添加内容
     */
    boolean addOneItem(Object item);

    /**
     * 外部调用获取某位置的item对象
     * @param position 位置
     * @return 位置对象
     */
    Object getOneItem(int position);

    /**
     * 设置是否是移动状态
     * @param isMovingMode 是否是移动状态
     */
    void setIsMovingMode(boolean isMovingMode);

    /**
     * 设置最大的显示元素数
     * @param maxItemNum 最大显示元素数
     */
    void setMaxItemNum(int maxItemNum);
}
