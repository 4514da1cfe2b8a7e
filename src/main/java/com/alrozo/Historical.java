/*
 * Holds a map of string keys to string values and renders it as text, so setBpi must run before
 * toString reads the map.
 */
package com.alrozo;

import java.util.Map;

public class Historical {
    Map<String,String> bpi;

    public Map<String, String> getBpi() {
        return bpi;
    }

    public void setBpi(Map<String, String> bpi) {
        this.bpi = bpi;
    }
    @Override
    public String toString(){
        StringBuilder historical = new StringBuilder();
        historical.append("BPI {");
        bpi.forEach((key,value) ->{
            // Every entry gets a trailing ", ", so a map of a to 1 prints as "BPI {a:1, }".
            historical.append(key+":"+ value +", ");
        });
        historical.append("}");
        return historical.toString();
    }
}
