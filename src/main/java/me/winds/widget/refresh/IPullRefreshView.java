/*
 * Stage callbacks a refresh header gets during a pull gesture, plus a State enum naming the stages
 * from hidden to spring-back.
 */
package me.winds.widget.refresh;

public interface IPullRefreshView  {

    void onPullDowning();

    void onPullFinished();

    /**
     * 放手的时候调用
     */
    void onPullFreeHand();


    /**
     * 正在刷新
     */
    void onPullRefresh();

    void onPullProgress(float pullDistance, float pullProgress);

    void onPullHided();

    enum State {
        GONE,
        MOVE_PULL,
        MOVE_WAIT_REFRESH,
        MOVE_REFRESH,
        MOVE_SRPINGBACK,

    }
}
