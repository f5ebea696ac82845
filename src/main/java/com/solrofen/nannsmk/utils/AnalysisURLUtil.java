package com.solrofen.nannsmk.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AnalysisURLUtil {
	/**
	 * When tag is true, reads the raw query and URL-decodes each key and value as UTF-8. Otherwise the
	 * raw values are kept. Items without exactly one '=', such as "a=b=c" or "flag", are dropped.
	 * A later duplicate key overwrites an earlier one. An empty or unparsable url yields an empty
	 * map.
	 */
	public static Map<String,String> getUrlParam(String url,boolean tag){
		Map<String,String> params = new  HashMap<String,String>();
		if(!TextUtils.isEmpty(url)){
			try{
				URI bar = new URI(url);  
				String query;
				if(tag){
					query = bar.getRawQuery();  
				}else{
					query = bar.getRawQuery();  
				}
				if(query!=null && !"".equals(query)){
					String []querys= query.split("&");  
					if(querys!=null && querys.length!=0){
						for(String item:querys){
							String [] temp = item.split("=");
							if(temp!=null && temp.length==2){
								if(tag){
									params.put(URLDecoder.decode(temp[0],"UTF-8"), URLDecoder.decode(temp[1],"UTF-8"));
								}else{
									params.put(temp[0], temp[1]);
								}
								
							}
						}
					}
				}		
		
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		return params;
	}
	
	
	/**
	 * Builds "k1=v1&k2=v2" in map iteration order. Empty keys are skipped and values are not
	 * encoded. The trailing '&' is removed.
	 */
	public static String insertParam(Map<String,String> params){
		StringBuffer buffer = new StringBuffer();
		if(params !=null){
			for(String key:params.keySet()){
				if(!TextUtils.isEmpty(key)){
					buffer.append(key+"="+params.get(key)+"&");
				}
			}
			if(buffer.length()>0){
				buffer.deleteCharAt(buffer.length()-1);
			}
		}
		return buffer.toString();
	}
	
}
