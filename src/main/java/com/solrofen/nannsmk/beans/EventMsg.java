/*
 * Wraps one JSONObject; getObj returns that same instance, not a copy.
 */
package com.solrofen.nannsmk.beans;

import org.json.JSONObject;

public class EventMsg {

	private JSONObject mobj;
	
	public EventMsg(JSONObject obj){
		this.mobj = obj;
	}
	
	public JSONObject getObj(){
		return mobj;
	}
	
}
