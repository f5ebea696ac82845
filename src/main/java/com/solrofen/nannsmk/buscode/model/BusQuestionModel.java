/*
 * Loads the FAQ for the bus code screen as parallel lists of questions and Base64-decoded answers,
 * shaped for an expandable list in QuestionView. http2 asks OP08 for the question types, resets
 * both lists, and its callback sends one OP09 request per type through http. http3 resets the
 * lists and asks for a single given type on channel "02". Every OP09 reply appends its entries
 * through json. Either http2 or http3 must run before any OP09 reply arrives, because they create
 * the lists that json appends to.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;
import android.util.Base64;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.buscode.view.QuestionView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题首页
 */
public class BusQuestionModel extends BaseModel {
    private Context context;
    /**
     * Runs in step with group_list: index i of group_list is a question, and index i of this list
     * holds its answer as a one-element list.
     */
    private List<List<String>> item_list;
    private List<String> group_list;
    private QuestionView view;
    List<String> item_lt;
    /**
     * Set just before each call to http, which reads it right away. Each request in the loop
     * therefore carries the type of that iteration.
     */
    String question_type;

    public BusQuestionModel(Context context, QuestionView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Resets both lists, so a new round starts empty instead of adding to the previous questions.
     */
    public void http2() {
        group_list = new ArrayList<>();
        item_list = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "OP08");
            object.put("ques_type", "");
            object.put("channel_ques", "0101");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for at most 50 questions of the type held in question_type, page 1 only, on channel
     * "0101".
     */
    public void http() {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "OP09");
            object.put("ques_type", question_type);
            object.put("page_size", "50");
            object.put("page_num", "1");
            object.put("channel_ques", "0101");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, questioncallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like http, but the type comes as an argument, the channel is "02", and the lists are reset
     * first. Only this single type's questions are shown.
     */
    public void http3(String ques_type) {
        group_list = new ArrayList<>();
        item_list = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "OP09");
            object.put("ques_type", ques_type);
            object.put("page_size", "50");
            object.put("page_num", "1");
            object.put("channel_ques", "02");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, questioncallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                if (result.equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    // Sends one OP09 request per type. For example, three types cause three
                    // requests, and the replies may arrive in any order.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        question_type = json.getString("ques_type");
                        http();
                    }
                } else {
                    // A non-zero result shows the server's msg as a toast, and the lists stay
                    // empty.
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String info) {
        }
    };

    private HttpCallback questioncallback = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                // An empty list never calls the view. Each reply adds to both lists, so with
                // several types the view shows every reply that has arrived.
                if (result.equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array.length() > 0) {
                        json(info);
                        view.initData(item_list, group_list);
                    }
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String info) {
        }
    };


    /**
     * Appends to the existing lists and never clears them. Clearing is done only by http2 and
     * http3.
     */
    private void json(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                // A fresh inner list for each entry, so the answers are not shared between groups.
                item_lt = new ArrayList<>();
                JSONObject json = array.getJSONObject(i);
                group_list.add(json.getString("question"));
                String answer = json.getString("answer");
                // The answer arrives Base64-encoded. The bytes are turned into text with the
                // platform default charset, which is UTF-8 on Android.
                byte[] bytes = Base64.decode(answer.getBytes(),Base64.DEFAULT);
                String decoded = new String(bytes);
                item_lt.add(decoded);
                item_list.add(item_lt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
