/* Part of the stand-in for the app's REST server: the state it keeps in memory. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts and the security codes sent to them. The app's calls carry no session (only some carry
 * phone_num or token), so the account that logged in last is the one the other calls act for.
 */
public class Store {

    public static class Account {
        public String phone;
        public String areaCode = "+86";
        public String password;
        public String token;
        public String userName;
        public String avatar = "";
        public final List<Map<String, Object>> babies = new ArrayList<>();
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** phone + "/" + purpose -> the last code sent. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public volatile Account current;

    public Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }
}
