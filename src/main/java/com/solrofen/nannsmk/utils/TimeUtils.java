/*
 * Keeps a string passed to its constructor; holds no other behavior.
 */
package com.solrofen.nannsmk.utils;

public class TimeUtils {

    String date;
    String currtdate;
    public TimeUtils(String currtdate){
        this.currtdate = currtdate;
    }

    private void millTime(){

    }

}
