/*
 * Callback that receives a raw result string together with an integer state value.
 */
package com.solrofen.nannsmk.aircard.view;

public interface RecoderListView {
   void queryRecoder(String result, int state);
}
