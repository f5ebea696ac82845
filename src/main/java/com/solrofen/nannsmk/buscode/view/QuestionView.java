/*
 * Receives question data in one call: a list of group strings and a nested list of string lists.
 */
package com.solrofen.nannsmk.buscode.view;

import java.util.List;

public interface QuestionView {
    void initData(List<List<String>> data, List<String> group);
}
