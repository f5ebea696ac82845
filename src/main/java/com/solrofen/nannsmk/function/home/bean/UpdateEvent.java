/*
 * Carries one EventBus message as an integer type plus a text; the constructor sets both fields
 * once and they are only read afterwards.
 */
package com.solrofen.nannsmk.function.home.bean;

/**
 * EventBus 事件：type 1213 + "刷新常用菜单" 让首页和全部菜单页重新取常用菜单
 */
public class UpdateEvent {
    private int type;
    private String content;

    public UpdateEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
