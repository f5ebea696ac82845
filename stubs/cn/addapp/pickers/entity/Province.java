/*
 * Stand-in for cn.addapp.pickers.entity.Province of the android-pickers library (no registry serves
 * it): an area with a name, as handed to AddressPickTask.Callback.onAddressPicked.
 */
package cn.addapp.pickers.entity;

public class Province {
    private final String areaName;

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
