/*
 * Pairs an int type code with the MenuBean it concerns. The meaning of each code belongs to
 * whoever creates and reads the event.
 */
package com.solrofen.nannsmk.function.home.bean;

public class RemoveEvent {


    /**
     * Both values are taken as given. A null menuBean is stored as null, and the fields stay
     * mutable afterward through the setters.
     */
    public RemoveEvent(int type, MenuBean menuBean) {
        this.type = type;
        this.menuBean = menuBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    int type;

    public MenuBean getMenuBean() {
        return menuBean;
    }

    public void setMenuBean(MenuBean menuBean) {
        this.menuBean = menuBean;
    }

    MenuBean menuBean;
}
