/*
 * Represents one item record with counts, image URLs, price fields and flags. The static parse
 * reads a single item from the detail object of a JSON response, while PropsList builds instances
 * through the fourteen-argument constructor. Only parse fills isBuy. The download flag is never
 * read from JSON and changes only through setDownloaded. Parse failures other than AppException
 * are printed and rethrown as AppException.ofParse.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.Arrays;

public final class Prop extends ResponseBase {

    private ApiResult res = null;
    private String id = null;
    private String typ = null;
    private String name = null;
    private String buyCount = null;
    private String goodCount = null;// 点赞数
    private String badCount = null;// 踩数
    private String smallUrl = null;
    /**
     * Holds one URL per element of the JSON big_url array, and stays null until parse or the
     * constructor sets it.
     */
    private String[] bigUrl = null;
    private String description = null;
    private String isAd = null;
    private String orders = null;// 排序
    private String priceId = null;// 价格表id
    private String price = null;// 价格
    private String apptag = null;
    private String isBuy = null;// 是否已购买
    /**
     * Kept only in memory: neither parse nor the constructor touches it.
     */
    private boolean downloaded = false;

    public Prop() {

    }

    /**
     * All arguments are strings except bigUrl. isBuy has no parameter here and stays null unless
     * setIsBuy is called.
     */
    public Prop(String id, String typ, String name, String buyCount,
                String goodCount, String badCount, String smallUrl, String[] bigUrl,
                String description, String isAd, String orders,
                String priceId, String price, String apptag) {
        super();
        this.id = id;
        this.typ = typ;
        this.name = name;
        this.buyCount = buyCount;
        this.goodCount = goodCount;
        this.badCount = badCount;
        this.smallUrl = smallUrl;
        this.bigUrl = bigUrl;
        this.description = description;
        this.isAd = isAd;
        this.orders = orders;
        this.priceId = priceId;
        this.price = price;
        this.apptag = apptag;
    }


    public static Prop parse(String jsonStr) throws AppException {
        Prop prop = new Prop();

        try {
            org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);
            ApiResult r = parseResult(jsonMap);
            prop.res = r;
            // With a non-ok status, only res is set and every other field stays null, so callers
            // should check getRes before reading them.
            if (r.isOk()) {
                org.json.simple.JSONObject detailMap = (org.json.simple.JSONObject) jsonMap.get("detail");
                // Every key read below is required. A missing one gives NullPointerException from
                // toString, which is wrapped by AppException.ofParse.
                String orders = detailMap.get("orders").toString();
                String id = detailMap.get("id").toString();
                String description = detailMap.get("description")
                        .toString();
                String good_count = detailMap.get("good_count")
                        .toString();// 点赞数
                String bad_count = detailMap.get("bad_count")
                        .toString();// 踩数
                String small_url = detailMap.get("small_url")
                        .toString();
                String typ = detailMap.get("typ").toString();
                String is_ad = detailMap.get("is_ad").toString();
                org.json.simple.JSONArray big_url_list = (org.json.simple.JSONArray) detailMap
                        .get("big_url");

                // The array is sized from the JSON array (two URLs give length 2), and each
                // element must be a JSON string or the cast throws ClassCastException.
                String[] big_url = new String[big_url_list.size()];

                for (int i = 0; i < big_url_list.size(); i++) {
                    big_url[i] = (String) big_url_list.get(i);
                }
                String price_id = detailMap.get("price_id")
                        .toString();
                String buy_count = detailMap.get("buy_count")
                        .toString();

                String name = detailMap.get("name").toString();
                String price = detailMap.get("price").toString();
                String apptag = detailMap.get("apptag").toString();
                String is_buy = detailMap.get("is_buy").toString();

                // Fields are assigned only after every read above has succeeded, so no field is
                // written from a response that later fails.
                prop.id = id;
                prop.typ = typ;
                prop.name = name;
                prop.buyCount = buy_count;
                prop.goodCount = good_count;// 点赞
                prop.badCount = bad_count;// 踩
                prop.smallUrl = small_url;
                prop.bigUrl = big_url;
                prop.description = description;
                prop.isAd = is_ad;
                prop.orders = orders;
                prop.priceId = price_id;
                prop.price = price;
                prop.apptag = apptag;
                prop.isBuy = is_buy;
            }
        } catch (Exception e) {
            // The stack trace is printed to standard error before the exception is passed on.
            e.printStackTrace();
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.ofParse(e);
        }
        return prop;
    }

    public final void setDownloaded(boolean isDownloaded) {
        this.downloaded = isDownloaded;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public final String getId() {
        return id;
    }

    /**
     * Lets callers mark an item after creation, since list-built instances start with isBuy null.
     */
    public final void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public final String getTyp() {
        return typ;
    }

    public final String getName() {
        return name;
    }

    public final String getBuyCount() {
        return buyCount;
    }

    public final String getSmallUrl() {
        return smallUrl;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this Prop.
     */
    public final String[] getBigUrl() {
        return bigUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPrice() {
        return price;
    }

    public final String getIsBuy() {
        return isBuy;
    }

    public final ApiResult getRes() {
        return res;
    }

    @Override
    public final String toString() {
        // big_url is printed with Arrays.toString so the URLs appear instead of the array's
        // identity hash.
        return "Prop [res=" + res + ", id=" + id + ", typ=" + typ + ", name="
                + name + ", buy_count=" + buyCount + ", good_count=" + goodCount
                + ", bad_count=" + badCount + ", small_url=" + smallUrl
                + ", big_url=" + Arrays.toString(bigUrl) + ", description="
                + description + ", is_ad=" + isAd + ", orders=" + orders
                + ", price_id=" + priceId + ", price=" + price + ", apptag="
                + apptag + ", is_buy=" + isBuy + ", isDownload=" + downloaded
                + "]";
    }

}
