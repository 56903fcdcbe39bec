/*
 * Parses JSON item responses into a list of Prop entries, in two layouts. parse expects detail to
 * be an object with curp, totp and an info array, and records paging and pageSize. parseSimple
 * expects detail to be the array itself and records only the entries. Both store the status first,
 * fill the list only when it is ok, and turn failures other than AppException into
 * AppException.ofParse after printing the stack trace. Both read the same per-item keys in
 * separate loops, so a change to those keys must be made in both.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prop集合
 */
public final class PropsList extends ResponseBase {

    /**
     * The number of info elements read by parse. parseSimple never sets it, so there it stays 0,
     * and curp and totp stay 1.
     */
    private int pageSize = 0;
    private int curp = 1;
    private int totp = 1;
    private ApiResult res = null;
    private List props = new ArrayList();

    public static PropsList parse(String jsonStr) throws AppException {
        PropsList propsJw = new PropsList();
        ApiResult res = null;

        try {
            org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);
            res = parseResult(jsonMap);
            propsJw.res = res;
            // detail 为空数组时不解析
            if (res.isOk() && !"[]".equals(jsonMap.get("detail").toString())) {
                // 1、详情类数据
                org.json.simple.JSONObject detailMap = (org.json.simple.JSONObject) jsonMap.get("detail");

                // curp and totp must be integer text after toString; for example, 1 and 5 give
                // curp 1 and totp 5. A missing key or a decimal value aborts the parse.
                int curp = Integer.parseInt(detailMap.get("curp")
                        .toString());
                int totp = Integer.parseInt(detailMap.get("totp")
                        .toString());
                propsJw.curp = curp;
                propsJw.totp = totp;
                // Entries sit under info here, not under list as in the other list parsers.
                org.json.simple.JSONArray propListJW = (org.json.simple.JSONArray) detailMap.get("info");

                if (propListJW != null) {
                    for (int i = 0; i < propListJW.size(); i++) {
                        // 2、detailMap类下的列表数据map{a{b{c...},....
                        org.json.simple.JSONObject propMapJW = (org.json.simple.JSONObject) propListJW.get(i);

                        String description = propMapJW.get(
                                "description").toString();
                        String priceId = propMapJW.get("price_id")
                                .toString();
                        String orders = propMapJW.get("orders")
                                .toString();
                        String buyCount = propMapJW.get("buy_count")
                                .toString();
                        // big_url is required for each entry and its elements must be strings. The
                        // array keeps the JSON order, so ["a","b"] gives big_url[0] = "a".
                        org.json.simple.JSONArray big_url_list = (org.json.simple.JSONArray) propMapJW
                                .get("big_url");

                        String[] big_url = new String[big_url_list.size()];

                        for (int j = 0; j < big_url_list.size(); j++) {
                            big_url[j] = (String) big_url_list.get(j);
                        }
                        String id = propMapJW.get("id").toString();
                        String name = propMapJW.get("name").toString();
                        String is_ad = propMapJW.get("is_ad")
                                .toString();
                        String good_count = propMapJW.get("good_count")
                                .toString();// 点赞数
                        String typ = propMapJW.get("typ")
                                .toString();
                        String small_url = propMapJW.get("small_url")
                                .toString();
                        String bad_count = propMapJW.get("bad_count")
                                .toString();// 踩数
                        String price = propMapJW.get("price")
                                .toString();
                        String apptag = propMapJW.get("apptag")
                                .toString();
                        // The JSON is_buy key is not read here, so each built Prop has isBuy null.
                        Prop prop = new Prop(id, typ, name, buyCount, good_count,
                                bad_count, small_url, big_url, description, is_ad,
                                orders, priceId, price, apptag);
                        // 3、列表加入pList
                        propsJw.props.add(prop);
                    }
                    // 记录真实数据条数
                    propsJw.pageSize = propListJW.size();
                } else {
                    // 记录条数设置为0
                    propsJw.pageSize = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.ofParse(e);
        }
        return propsJw;
    }

    /**
     * Reads a response whose detail is a bare array of items, using the same per-item keys as
     * parse but with no paging.
     */
    public static PropsList parseSimple(String jsonStr) throws AppException {
        PropsList propsJw = new PropsList();
        ApiResult res = null;
        try {
            org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);
            res = parseResult(jsonMap);
            propsJw.res = res;
            if (res.isOk()) {

                // A missing detail casts to null and leaves the list empty. An object detail
                // throws ClassCastException, which is wrapped below.
                org.json.simple.JSONArray propListJW = (org.json.simple.JSONArray) jsonMap.get("detail");

                if (propListJW != null) {

                    for (int i = 0; i < propListJW.size(); i++) {
                        // 2、detailMap类下的列表数据map{a{b{c...},....
                        org.json.simple.JSONObject propMapJW = (org.json.simple.JSONObject) propListJW.get(i);
                        String description = propMapJW.get(
                                "description").toString();
                        String priceId = propMapJW.get("price_id")
                                .toString();
                        String orders = propMapJW.get("orders")
                                .toString();
                        String buyCount = propMapJW.get("buy_count")
                                .toString();
                        // The same fourteen keys as in parse are required here, including big_url
                        // with string elements.
                        org.json.simple.JSONArray big_url_list = (org.json.simple.JSONArray) propMapJW
                                .get("big_url");
                        String[] big_url = new String[big_url_list.size()];
                        for (int j = 0; j < big_url_list.size(); j++) {
                            big_url[j] = (String) big_url_list.get(j);
                        }
                        String id = propMapJW.get("id").toString();
                        String name = propMapJW.get("name").toString();
                        String is_ad = propMapJW.get("is_ad")
                                .toString();
                        String good_count = propMapJW.get("good_count")
                                .toString();// 点赞数
                        String typ = propMapJW.get("typ")
                                .toString();
                        String small_url = propMapJW.get("small_url")
                                .toString();
                        String bad_count = propMapJW.get("bad_count")
                                .toString();// 踩数
                        String price = propMapJW.get("price")
                                .toString();
                        String apptag = propMapJW.get("apptag")
                                .toString();
                        Prop prop = new Prop(id, typ, name, buyCount, good_count,
                                bad_count, small_url, big_url, description, is_ad,
                                orders, priceId, price, apptag);
                        // Entries are appended in array order, and duplicates are kept as separate
                        // Props.
                        propsJw.props.add(prop);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.ofParse(e);
        }
        return propsJw;
    }

    public final ApiResult getRes() {
        return res;
    }

    /**
     * Returns the internal list itself, so a caller's additions or removals change this PropsList.
     */
    public final List getProps() {
        return props;
    }

    @Override
    public final String toString() {
        // The printed text labels the list as pList, not props.
        return "PropsList [pageSize=" + pageSize + ", curp=" + curp + ", totp="
                + totp + ", res=" + res + ", pList=" + props + "]";
    }

}
