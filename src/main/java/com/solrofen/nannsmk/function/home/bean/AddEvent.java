/*
 * Pairs an int type with a MenuBean in one mutable holder; the constructor stores both as given,
 * and the accessors read or replace them with no checks.
 */
package com.solrofen.nannsmk.function.home.bean;

public class AddEvent {

    int type;
    MenuBean menuBean;

    public AddEvent(int type, MenuBean menuBean) {
        this.type = type;
        this.menuBean = menuBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MenuBean getMenuBean() {
        return menuBean;
    }

    public void setMenuBean(MenuBean menuBean) {
        this.menuBean = menuBean;
    }
}
