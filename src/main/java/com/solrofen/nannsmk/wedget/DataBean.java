/*
 * Holds one text label, set in the constructor and only read afterwards.
 */
package com.solrofen.nannsmk.wedget;

public class DataBean {
    String textName;

    public String getTextName() {
        return textName;
    }

    public DataBean(String data){
        this.textName=data;
    }
}
