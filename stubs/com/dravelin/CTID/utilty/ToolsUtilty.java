/*
 * Stand-in for com.dravelin.CTID.utilty.ToolsUtilty of the CTID identity SDK (no registry serves
 * it): looks up a resource of the app by type and name.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;

public class ToolsUtilty {

    /** The id of resource type/name in the app's package, 0 when there is none. */
    public static int getResIdByTypeAndName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
