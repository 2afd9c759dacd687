/*
 * Defines the callbacks a burn presenter uses to drive a chat item: a remaining-time value, and
 * whether the countdown view and the burn icon are visible.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.presenter;

/**
 * 阅后即焚contract
 */
public interface BurnContract {

    interface BurnView {

        /**
         * 控制倒计时
         */
        void setCountDown(int countDown);

        /**
         * 控制倒计时view的可见性
         */
        void setCountDownViewVisib(boolean visibility);

        /**
         * 控制焚烧标识的可见性
         */
        void setBurnIconVisib(boolean visibility);
    }

}
