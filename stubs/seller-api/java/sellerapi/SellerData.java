/*
 * Stand-in for the seller API's data store (the service behind http://api.seller.example and the
 * stores' api_lsgo pages). Loaded afresh from /seller-api.json (stubs/seller-api/data) for each
 * server instance; every change lives in memory only.
 *
 * Seeded sellers, all in store 1 "乐购旗舰店" (mobile / password):
 *   13800000001 / lesgo2024  小王  paid, money 350, Alipay account, over 10 records in each log,
 *                                  mails (two with a URL), orders; first in sales
 *   13800000002 / buycode88  小李  unpaid, money 150 >= invite-code price 100 (buy-code dialog)
 *   13800000003 / newbie123  小张  paid, no bank account, no records, mails or orders; first in
 *                                  invitations
 *   13800000004 / noname444  (no nick name: an anonymous row in both rankings)
 */
package sellerapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SellerData {

    static class Store {
        int id;
        String name, domain;
        double invite_code_price;
        List<Activity> activities = new ArrayList<>();
        Map<String, JsonArray> prizes = new HashMap<>(), winners = new HashMap<>();
    }

    static class Activity {
        int id, share_count, days_left;
        String act_name, act_description, act_image;
        long end_time;
        JsonArray goods = new JsonArray();
    }

    static class Seller {
        int id, store_id, is_paid, sales_count, invitation_count, friends_sales_count, account_id;
        String mobile, password, nick_name;
        double money, frozen_money, sales_amount, my_back_money, friends_back_money, invitation_profit;
        JsonObject bank;
        List<JsonObject> money_log = new ArrayList<>(), frozen_log = new ArrayList<>(),
                withdrawal_log = new ArrayList<>(), mails = new ArrayList<>(), orders = new ArrayList<>();
    }

    static class Version {
        int version_code, must_update;
        String version, content;
    }

    Version newest_app;
    List<Store> stores = new ArrayList<>();
    List<Seller> sellers = new ArrayList<>();
    List<JsonObject> originality = new ArrayList<>();

    /** Reads the data file; an activity ends days_left days after today's midnight. */
    static SellerData load() {
        try (Reader r = new InputStreamReader(SellerData.class.getResourceAsStream("/seller-api.json"),
                StandardCharsets.UTF_8)) {
            SellerData d = new Gson().fromJson(r, SellerData.class);
            long midnight = System.currentTimeMillis() / 1000 / 86400 * 86400;
            for (Store s : d.stores)
                for (Activity a : s.activities) a.end_time = midnight + a.days_left * 86400L;
            return d;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /seller-api.json", e);
        }
    }

    Seller seller(int id) {
        for (Seller s : sellers) if (s.id == id) return s;
        return null;
    }

    Seller byMobile(String mobile) {
        for (Seller s : sellers) if (s.mobile.equals(mobile)) return s;
        return null;
    }

    Store store(int id) {
        for (Store s : stores) if (s.id == id) return s;
        return null;
    }
}
