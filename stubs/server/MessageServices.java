/* Part of the stand-in for the app's REST server: the message box, the binding requests between
 * accounts and robots, their approval, and pushed media. */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Letters (MailMessageBean shape) and bind messages (BindMessageBean shape) of each account. A
 * binding request to a robot without an administrator makes the caller its administrator; to a
 * robot with one, it leaves a waiting message (actionType 3) for both, which the administrator
 * confirms (actionType 0) or rejects (actionType 5). Each account's bind messages are announced by
 * one letter of subType 5, unread while any of them is unread. There is no push service: the server
 * only keeps the messages. Status 2 (markPromptUnread, batch update) removes a message.
 */
final class MessageServices {

    /** msgType of letters sent by the back office and of the bind-message letter. */
    static final int LETTER = 1;
    static final int BIND_LETTER = 2;

    private MessageServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;

        server.service("fetch_app_prompt", request -> {
            Store.Account account = current(store);
            synchronized (store) {
                List<Map<String, Object>> prompts = new ArrayList<>(list(store.letters, account.phone));
                boolean hasNew = false;
                for (Map<String, Object> letter : prompts) {
                    hasNew |= ((Integer) letter.get("msgStatus")) == 0;
                }
                Map<String, Object> result = new HashMap<>();
                result.put("hasNewLetter", hasNew);
                result.put("prompts", prompts);
                return result;
            }
        });

        // msg_status 1 = read, 2 = removed
        server.service("update_prompt_status", request -> {
            Store.Account account = current(store);
            int id = Integer.parseInt(request.require("msg_id"));
            int status = Integer.parseInt(request.require("msg_status"));
            synchronized (store) {
                setStatus(list(store.letters, account.phone), id, status, "No such message");
            }
            return null;
        });

        server.service("fetch_bind_message_list", request -> {
            Store.Account account = current(store);
            synchronized (store) {
                Map<String, Object> result = new HashMap<>();
                result.put("messages", new ArrayList<>(list(store.bindMessages, account.phone)));
                return result;
            }
        });

        // update_info: [{"id":..,"msgStatus":..}]
        server.service("batch_update_bind_message", request -> {
            Store.Account account = current(store);
            List<Map<String, Object>> updates = new Gson().fromJson(request.require("update_info"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            synchronized (store) {
                for (Map<String, Object> update : updates) {
                    setStatus(list(store.bindMessages, account.phone), ((Number) update.get("id")).intValue(),
                            ((Number) update.get("msgStatus")).intValue(), "No such message");
                }
                syncBindLetter(store, account.phone);
            }
            return null;
        });

        // operation=initiate_bind: the caller binds the robot as administrator, or applies to its administrator
        server.service("binding", request -> {
            Store.Account account = current(store);
            if (!"initiate_bind".equals(request.get("operation"))) {
                throw new RobotServer.Refused("1001", "Unsupported operation " + request.get("operation"));
            }
            String imei = request.require("imei");
            synchronized (store) {
                String admin = store.robotAdmins.putIfAbsent(imei, account.phone);
                if (admin == null) {
                    bindRobot(store, account.phone, imei);
                    addBindMessage(store, account.phone, account.phone, account.phone, imei, 0);
                } else if (admin.equals(account.phone) || isBound(store, account.phone, imei)) {
                    throw new RobotServer.Refused("3001", "This robot is already bound to your account");
                } else {
                    addBindMessage(store, admin, account.phone, admin, imei, 3);
                    addBindMessage(store, account.phone, account.phone, admin, imei, 3);
                }
            }
            return null;
        });

        // confirm=1 / 0: the robot's administrator answers the member's waiting request (mem_imei: the robot)
        server.service("joinmem_audit_confirm", request -> {
            Store.Account account = current(store);
            String member = request.require("mem_phone_num");
            String imei = request.require("mem_imei");
            boolean confirm = "1".equals(request.get("confirm"));
            synchronized (store) {
                if (!account.phone.equals(store.robotAdmins.get(imei))) {
                    throw new RobotServer.Refused("3002", "Only the administrator can answer this request");
                }
                int answered = 0;
                for (String phone : new String[]{account.phone, member}) {
                    for (Map<String, Object> message : list(store.bindMessages, phone)) {
                        if (member.equals(message.get("phoneNum")) && imei.equals(message.get("deviceId"))
                                && ((Integer) message.get("actionType")) == 3) {
                            message.put("actionType", confirm ? 0 : 5);
                            message.put("msgStatus", 0);
                            answered++;
                        }
                    }
                    syncBindLetter(store, phone);
                }
                if (answered == 0) {
                    throw new RobotServer.Refused("3003", "No request of " + member + " is waiting");
                }
                if (confirm) {
                    bindRobot(store, member, imei);
                }
            }
            return null;
        });

        server.service("pull_2x_media_push_detail", request -> {
            current(store);
            Map<String, Object> push = store.pushes.get(Integer.parseInt(request.require("push_id")));
            if (push == null || !String.valueOf(push.get("mediaId")).equals(request.get("media_id"))) {
                throw new RobotServer.Refused("4004", "This push is no longer available");
            }
            return new HashMap<>(push);
        });

        // back office (no app call): a letter to an account; a text one, or a page when content_url is set
        server.service("send_prompt", request -> {
            Store.Account account = existing(store, request.require("phone"));
            synchronized (store) {
                addLetter(store, account.phone, LETTER, Integer.parseInt(request.params.getOrDefault("sub_type", "2")),
                        request.require("title"), request.params.getOrDefault("content_text", ""),
                        request.params.getOrDefault("content_url", ""));
            }
            return null;
        });

        // back office (no app call): pushes a media to an account; its letter (subType 6) opens the push detail
        server.service("push_media", request -> {
            Store.Account account = existing(store, request.require("phone"));
            int mediaId = Integer.parseInt(request.require("media_id"));
            Map<String, Object> push = new HashMap<>();
            push.put("pushTheme", request.require("push_theme"));
            push.put("mediaName", request.require("media_name"));
            push.put("albumName", request.params.getOrDefault("album_name", ""));
            push.put("albumImgUrl", request.params.getOrDefault("album_img_url", ""));
            push.put("introduction", request.params.getOrDefault("introduction", ""));
            push.put("mediaId", mediaId);
            int pushId = store.nextMessageId.incrementAndGet();
            store.pushes.put(pushId, push);
            synchronized (store) {
                addLetter(store, account.phone, LETTER, 6, (String) push.get("pushTheme"),
                        "{\"push_id\":" + pushId + ",\"media_id\":" + mediaId + "}", "");
            }
            Map<String, Object> result = new HashMap<>();
            result.put("pushId", pushId);
            return result;
        });
    }

    private static void addLetter(Store store, String phone, int msgType, int subType, String title,
                                  String contentText, String contentUrl) {
        Map<String, Object> letter = new HashMap<>();
        letter.put("id", store.nextMessageId.incrementAndGet());
        letter.put("msgType", msgType);
        letter.put("subType", subType);
        letter.put("msgStatus", 0);
        letter.put("title", title);
        letter.put("contentText", contentText);
        letter.put("contentUrl", contentUrl);
        list(store.letters, phone).add(0, letter);
    }

    /** A bind message for `owner` about `member`'s binding of robot `imei` administered by `admin`. */
    private static void addBindMessage(Store store, String owner, String member, String admin, String imei, int actionType) {
        Map<String, Object> message = new HashMap<>();
        message.put("id", store.nextMessageId.incrementAndGet());
        message.put("phoneNum", member);
        message.put("userAlias", alias(store, member));
        message.put("adminUser", admin);
        message.put("adminAlias", alias(store, admin));
        message.put("deviceId", imei);
        message.put("actionType", actionType);
        message.put("msgStatus", 0);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        message.put("createtime", now);
        message.put("updatetime", now);
        list(store.bindMessages, owner).add(0, message);
        syncBindLetter(store, owner);
    }

    /** The account's one bind-message letter (subType 5): there while it has bind messages, unread while one is. */
    private static void syncBindLetter(Store store, String phone) {
        List<Map<String, Object>> messages = list(store.bindMessages, phone);
        int status = 1;
        for (Map<String, Object> message : messages) {
            if (((Integer) message.get("msgStatus")) == 0) {
                status = 0;
            }
        }
        List<Map<String, Object>> letters = list(store.letters, phone);
        for (Iterator<Map<String, Object>> it = letters.iterator(); it.hasNext(); ) {
            Map<String, Object> letter = it.next();
            if (((Integer) letter.get("subType")) == 5) {
                if (messages.isEmpty()) {
                    it.remove();
                } else {
                    letter.put("msgStatus", status);
                }
                return;
            }
        }
        if (status == 0) {
            addLetter(store, phone, BIND_LETTER, 5, "Binding messages", "", "");
        }
    }

    /** Sets a message's status; 2 removes it. */
    private static void setStatus(List<Map<String, Object>> messages, int id, int status, String missing) throws RobotServer.Refused {
        for (Iterator<Map<String, Object>> it = messages.iterator(); it.hasNext(); ) {
            Map<String, Object> message = it.next();
            if (((Integer) message.get("id")) == id) {
                if (status == 2) {
                    it.remove();
                } else {
                    message.put("msgStatus", status);
                }
                return;
            }
        }
        throw new RobotServer.Refused("4004", missing);
    }

    private static void bindRobot(Store store, String phone, String imei) {
        Map<String, Object> robot = new HashMap<>();
        robot.put("imei", imei);
        robot.put("rAlias", imei);
        store.boundRobots.computeIfAbsent(phone, p -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(robot);
    }

    private static boolean isBound(Store store, String phone, String imei) {
        List<Map<String, Object>> robots = store.boundRobots.get(phone);
        if (robots != null) {
            for (Map<String, Object> robot : robots) {
                if (imei.equals(robot.get("imei"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String alias(Store store, String phone) {
        Store.Account account = store.account(phone);
        return account == null || account.userName == null || account.userName.isEmpty() ? phone : account.userName;
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, String phone) {
        return lists.computeIfAbsent(phone, p -> new ArrayList<>());
    }

    static Store.Account existing(Store store, String phone) throws RobotServer.Refused {
        Store.Account account = store.account(phone);
        if (account == null) {
            throw new RobotServer.Refused("2001", "No account " + phone);
        }
        return account;
    }

    private static Store.Account current(Store store) throws RobotServer.Refused {
        Store.Account account = store.current;
        if (account == null) {
            throw new RobotServer.Refused("1002", "Please log in first");
        }
        return account;
    }
}
