package com.lorvitec.chongjiapplication.beans;

/**
 * EventBus message between screens; the text says what happened (e.g. "轮播图跳转", "up", "down",
 * "订单列表", "我的订单", "分享", or a push type).
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MessageEvent{message='" + message + "'}";
    }
}
