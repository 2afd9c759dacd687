package com.nd.android.slp.teacher.entity.mark;

/**
 * 用于选择要批阅的学生（学生可以是没批阅状态，也可是已批阅状态，每次都要从服务端返回）
 */
public class StuMarkResultInfo {

    /**
     * 学生编码
     */
    private String uid;

    /**-1 什么都没做, 表示未批阅 0:已批阅 2:去掉批阅 **/
    private int markResult;

    /**
     * @return the markResult
     */
    public int getMarkResult() {
        // The Java default is 0, which the field comment counts as marked, so a record built
        // without setting this reads as already marked.
        return markResult;
    }

    /**
     * @param markResult the markResult to set
     */
    public void setMarkResult(int markResult) {
        this.markResult = markResult;
    }

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
