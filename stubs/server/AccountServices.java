/* Part of the stand-in for the app's REST server: the account services. */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Login, codes, registration, password, WeChat binding and the child's profile. */
final class AccountServices {

    /** The user protocol page (ProtocolAcitivity). */
    static final String PROTOCOL_PATH = "/api/html/protocol.html";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;

        server.service("fetch_security_code", request -> {
            String phone = request.require("phone_num");
            String purpose = request.require("purpose");
            boolean known = store.account(phone) != null;
            if ("register".equals(purpose) && known) {
                throw new RobotServer.Refused("2003", "This number is already registered");
            }
            if ("forget_password".equals(purpose) && !known) {
                throw new RobotServer.Refused("2001", "No account with this number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.codes.put(phone + "/" + purpose, code);
            // the server does not text: the code it would send is printed (and kept for the tests)
            System.out.println("server: code for " + phone + " (" + purpose + "): " + code);
            System.setProperty("robot.server.lastCode", code);
            return null;
        });

        server.service("user_login", request -> {
            Store.Account account = store.account(request.require("phone_num"));
            if (account == null) {
                throw new RobotServer.Refused("2001", "No account with this number");
            }
            if (account.password == null || !account.password.equals(request.require("password"))) {
                throw new RobotServer.Refused("2002", "Wrong phone number or password");
            }
            return loggedIn(store, account, false);
        });

        server.service("user_quick_login", request -> {
            String phone = request.require("phone_num");
            useCode(store, phone, "quickLogin", request.require("securityCode"));
            Store.Account account = store.account(phone);
            boolean isNew = account == null;
            if (isNew) {
                account = newAccount(store, phone, request.get("areaCode"), null, phone);
            }
            return loggedIn(store, account, isNew);
        });

        // RegisterFinishFragment: phone, code, password and the user's nickname
        server.service("user_info_register", request -> {
            String phone = request.require("phone_num");
            String password = request.require("password");
            String name = request.require("user_name");
            if (store.account(phone) != null) {
                throw new RobotServer.Refused("2003", "This number is already registered");
            }
            useCode(store, phone, "register", request.require("securityCode"));
            return loggedIn(store, newAccount(store, phone, request.get("area_code"), password, name), true);
        });

        server.service("forget_password", request -> {
            String phone = request.require("phone_num");
            String password = request.require("password");
            Store.Account account = store.account(phone);
            if (account == null) {
                throw new RobotServer.Refused("2001", "No account with this number");
            }
            useCode(store, phone, "forget_password", request.require("security_code"));
            account.password = password;
            return null;
        });

        server.service("get_user_members", request -> {
            Store.Account account = current(store);
            synchronized (account.babies) {
                return new ArrayList<>(account.babies);
            }
        });

        server.service("add_user_member", request -> {
            Store.Account account = current(store);
            Map<String, Object> baby = new HashMap<>();
            baby.put("id", store.nextBabyId.incrementAndGet());
            putBaby(baby, request);
            synchronized (account.babies) {
                account.babies.add(baby);
            }
            return null;
        });

        server.service("update_user_member", request -> {
            Store.Account account = current(store);
            String id = request.require("id");
            synchronized (account.babies) {
                for (Map<String, Object> baby : account.babies) {
                    if (id.equals(String.valueOf(baby.get("id")))) {
                        putBaby(baby, request);
                        return null;
                    }
                }
            }
            throw new RobotServer.Refused("3002", "No such child");
        });

        server.service("service_wx_bind_status", request -> {
            Store.Account account = current(store);
            Map<String, Object> status = new HashMap<>();
            status.put("wechat_bind", account.wxNickName == null ? null : single("nickName", account.wxNickName));
            return status;
        });

        // back office (no app call): the WeChat account (nick_name) that an account bound in WeChat
        server.service("wx_bind_report", request -> {
            MessageServices.existing(store, request.require("phone")).wxNickName = request.require("nick_name");
            return null;
        });

        server.service("service_wx_unbind", request -> {
            Store.Account account = current(store);
            if (account.wxNickName == null) {
                throw new RobotServer.Refused("4002", "No WeChat account is bound");
            }
            account.wxNickName = null;
            return null;
        });

        // WeChat sign-in needs WeChat's own servers: not available here
        RobotServer.Service noWeChat = request -> {
            throw new RobotServer.Refused("4001", "WeChat is not available");
        };
        server.service("service_wx_login", noWeChat);
        server.service("service_wx_bind", noWeChat);
        server.service("service_wx_security_bind", noWeChat);

        server.page(PROTOCOL_PATH, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>User agreement</title></head>"
                + "<body><h1>User agreement</h1><p>This local server stands in for the app's service. It keeps accounts,"
                + " security codes and children's profiles in memory only, and sends nothing to anyone.</p></body></html>");
    }

    /** Checks the last code sent to the phone for the purpose; a right code is used up. */
    private static void useCode(Store store, String phone, String purpose, String code) throws RobotServer.Refused {
        if (!code.equals(store.codes.get(phone + "/" + purpose))) {
            throw new RobotServer.Refused("3001", "Wrong security code");
        }
        store.codes.remove(phone + "/" + purpose);
    }

    private static Store.Account newAccount(Store store, String phone, String areaCode, String password, String name)
            throws RobotServer.Refused {
        Store.Account account = new Store.Account();
        account.phone = phone;
        if (areaCode != null && !areaCode.isEmpty()) {
            account.areaCode = "+" + areaCode;
        }
        account.password = password;
        account.userName = name;
        if (store.accounts.putIfAbsent(phone, account) != null) {
            throw new RobotServer.Refused("2003", "This number is already registered");
        }
        return account;
    }

    /** A new token; the account becomes the one the other calls act for. The LoginInfoBean shape. */
    private static Map<String, Object> loggedIn(Store store, Store.Account account, boolean isNew) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        store.current = account;
        Map<String, Object> user = new HashMap<>();
        user.put("phoneNum", account.phone);
        user.put("token", account.token);
        user.put("headPortraitUrl", account.avatar);
        user.put("userName", account.userName);
        user.put("isNew", isNew);
        return single("userLoginInfo", user);
    }

    private static Store.Account current(Store store) throws RobotServer.Refused {
        Store.Account account = store.current;
        if (account == null) {
            throw new RobotServer.Refused("1002", "Please log in first");
        }
        return account;
    }

    private static void putBaby(Map<String, Object> baby, RobotServer.Request request) throws RobotServer.Refused {
        baby.put("nickname", request.require("nickname"));
        baby.put("gender", request.require("gender"));
        baby.put("birthday", request.require("birthday"));
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
