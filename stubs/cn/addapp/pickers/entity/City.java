/*
 * Stand-in for cn.addapp.pickers.entity.City of the android-pickers library (no registry serves
 * it): an area with a name, as handed to AddressPickTask.Callback.onAddressPicked.
 */
package cn.addapp.pickers.entity;

public class City {
    private final String areaName;

    public City(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
