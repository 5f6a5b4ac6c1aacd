/* Part of the stand-in for the app's REST server: who administers a robot, its family members,
 * unbinding, and the robot's firmware (upgrade info, the version check of the video call). */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A robot's family members are the accounts that have it among their bound robots (Store's home
 * tab group, filled by MessageServices' binding); its administrator is the first of them
 * (Store.robotAdmins). The member list and unbinding carry no robot id: they act on the robot the
 * current account's last call named (the settings screens name it when they check its firmware),
 * else on its first bound robot. A robot runs the factory firmware until it reports an upgrade.
 */
final class BindingServices {

    /** The firmware a robot leaves the factory with. */
    static Store.Firmware factoryFirmware() {
        return Store.Firmware.of("1.0.0", "com.norvira.robot", 100, "com.norvira.avchat", 200);
    }

    private BindingServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;
        final String base = server.baseUrl();

        // existAdmin "1" with the administrator's account and alias, or "0"
        server.service("verify_binding_admin", request -> {
            current(store);
            String admin = store.robotAdmins.get(named(store, request));
            Map<String, Object> result = new HashMap<>();
            result.put("existAdmin", admin == null ? "0" : "1");
            if (admin != null) {
                Map<String, Object> adminUser = new HashMap<>();
                adminUser.put("uAcc", admin);
                adminUser.put("uAlias", alias(store, admin));
                result.put("adminUser", adminUser);
            }
            return result;
        });

        // bind_type=bind_user: the members of the robot; bind_robot: the account's robots (as HomeServices serves them)
        server.service("qry_bind_relation", request -> {
            Store.Account account = current(store);
            if ("bind_robot".equals(request.get("bind_type"))) {
                List<Map<String, Object>> robots = store.boundRobots.get(account.phone);
                return robots == null ? new ArrayList<>() : new ArrayList<>(robots);
            }
            if (!"bind_user".equals(request.get("bind_type"))) {
                throw new RobotServer.Refused("1001", "Unsupported bind_type " + request.get("bind_type"));
            }
            String imei = robotOf(store, account);
            List<Map<String, Object>> members = new ArrayList<>();
            for (String phone : members(store, imei)) {
                Map<String, Object> member = new HashMap<>();
                member.put("phoneNum", phone);
                member.put("role", phone.equals(store.robotAdmins.get(imei)) ? "admin" : "member");
                member.put("uAlias", alias(store, phone));
                Store.Account memberAccount = store.account(phone);
                member.put("headPortraits", memberAccount == null ? "" : memberAccount.avatar);
                members.add(member);
            }
            return members;
        });

        // the administrator removes a member, a member leaves, or the administrator leaves and unbinds everyone
        server.service("unbind", request -> {
            Store.Account account = current(store);
            String phone = request.require("unbind_phone_num");
            synchronized (store) {
                String imei = robotOf(store, account);
                String admin = store.robotAdmins.get(imei);
                List<String> members = members(store, imei);
                if (!members.contains(phone)) {
                    throw new RobotServer.Refused("3004", phone + " is not bound to this robot");
                }
                if (!phone.equals(account.phone) && !account.phone.equals(admin)) {
                    throw new RobotServer.Refused("3002", "Only the administrator can remove a member");
                }
                for (String member : phone.equals(admin) ? members : List.of(phone)) {
                    store.boundRobots.get(member).removeIf(robot -> imei.equals(robot.get("imei")));
                }
                if (phone.equals(admin)) {
                    store.robotAdmins.remove(imei);
                }
            }
            return null;
        });

        // the firmware upgrade screen: the robot's version, the latest, and the packages still to install
        server.service("upgrade_robot", request -> upgradeInfo(store, base, named(store, request)));

        // after a timeout or a failure: the robot is not upgrading any more
        server.service("reset_upgrade_info", request -> {
            String imei = named(store, request);
            firmware(store, imei).upgrading.clear();
            return upgradeInfo(store, base, imei);
        });

        // the video call's version check: the robot's package versions
        server.service("check_robot_upgrade", request -> {
            String imei = named(store, request);
            Store.Firmware installed = firmware(store, imei);
            List<Map<String, Object>> codes = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : installed.packages.entrySet()) {
                Map<String, Object> code = new HashMap<>();
                code.put("packageName", entry.getKey());
                code.put("versionCode", String.valueOf(entry.getValue()));
                codes.add(code);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("needUpdate", !pending(store, installed).isEmpty());
            result.put("latestVersionName", store.latestFirmware.version);
            result.put("content", "");
            result.put("curVersionName", installed.version);
            result.put("curVersionCode", codes);
            return result;
        });

        // the robot's own report (no app call): state upgrading, finished or failed
        server.service("robot_upgrade_report", request -> {
            Store.Firmware installed = firmware(store, request.require("imei"));
            String state = request.require("state");
            synchronized (installed) {
                if ("upgrading".equals(state)) {
                    installed.upgrading.addAll(pending(store, installed));
                } else if ("finished".equals(state)) {
                    installed.packages.putAll(store.latestFirmware.packages);
                    installed.version = store.latestFirmware.version;
                    installed.upgrading.clear();
                } else if ("failed".equals(state)) {
                    installed.upgrading.clear();
                } else {
                    throw new RobotServer.Refused("1001", "Unknown state " + state);
                }
            }
            return null;
        });
    }

    /** The UpgradeInfoBean shape: versions and the packages to install (status 1 while being upgraded). */
    private static Map<String, Object> upgradeInfo(Store store, String base, String imei) {
        Store.Firmware installed = firmware(store, imei);
        List<Map<String, Object>> packages = new ArrayList<>();
        for (String name : pending(store, installed)) {
            String code = String.valueOf(store.latestFirmware.packages.get(name));
            Map<String, Object> upgrade = new HashMap<>();
            upgrade.put("packageName", name);
            upgrade.put("versionCode", code);
            upgrade.put("url", base + "firmware/" + name + "-" + code + ".apk");
            upgrade.put("md5", "");
            upgrade.put("status", installed.upgrading.contains(name) ? 1 : 0);
            packages.add(upgrade);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("robotVersion", installed.version);
        result.put("latestRobotVersion", store.latestFirmware.version);
        result.put("upgradePacakges", packages);
        return result;
    }

    /** The packages whose latest version is newer than the installed one. */
    private static List<String> pending(Store store, Store.Firmware installed) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Integer> latest : store.latestFirmware.packages.entrySet()) {
            Integer code = installed.packages.get(latest.getKey());
            if (code == null || code < latest.getValue()) {
                names.add(latest.getKey());
            }
        }
        return names;
    }

    private static Store.Firmware firmware(Store store, String imei) {
        return store.firmware.computeIfAbsent(imei, i -> factoryFirmware());
    }

    /** The request's robot (imei), remembered as the current account's robot. */
    private static String named(Store store, RobotServer.Request request) throws RobotServer.Refused {
        String imei = request.require("imei");
        // the factory test asks with no account logged in
        if (store.current != null) {
            store.lastRobots.put(store.current.phone, imei);
        }
        return imei;
    }

    /** The robot the account's last call named if it is still bound, else its first bound robot. */
    private static String robotOf(Store store, Store.Account account) throws RobotServer.Refused {
        List<Map<String, Object>> robots = store.boundRobots.get(account.phone);
        if (robots == null || robots.isEmpty()) {
            throw new RobotServer.Refused("3005", "No robot is bound to this account");
        }
        String last = store.lastRobots.get(account.phone);
        for (Map<String, Object> robot : robots) {
            if (robot.get("imei").equals(last)) {
                return last;
            }
        }
        return (String) robots.get(0).get("imei");
    }

    /** The accounts that have the robot bound, its administrator first. */
    private static List<String> members(Store store, String imei) {
        List<String> phones = new ArrayList<>();
        String admin = store.robotAdmins.get(imei);
        for (Map.Entry<String, List<Map<String, Object>>> entry : store.boundRobots.entrySet()) {
            for (Map<String, Object> robot : entry.getValue()) {
                if (imei.equals(robot.get("imei"))) {
                    phones.add(entry.getKey().equals(admin) ? 0 : phones.size(), entry.getKey());
                }
            }
        }
        return phones;
    }

    private static String alias(Store store, String phone) {
        Store.Account account = store.account(phone);
        return account == null || account.userName == null || account.userName.isEmpty() ? phone : account.userName;
    }

    private static Store.Account current(Store store) throws RobotServer.Refused {
        Store.Account account = store.current;
        if (account == null) {
            throw new RobotServer.Refused("1002", "Please log in first");
        }
        return account;
    }
}
