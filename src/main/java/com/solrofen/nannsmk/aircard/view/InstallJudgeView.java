/*
 * Callback interface that delivers one raw result string to the view's judge method.
 */
package com.solrofen.nannsmk.aircard.view;

public interface InstallJudgeView {
   void judge(String result);
}
