/* Part of the stand-in for the app's REST server: the state it keeps in memory. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
        /** The children's profiles, in the BabyInfo shape: id, nickname, gender, birthday. */
        public final List<Map<String, Object>> babies = new ArrayList<>();
        /** The bound WeChat account's nickname, null when none is bound. */
        public String wxNickName;
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** phone + "/" + purpose -> the last code sent. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public volatile Account current;
    /** The last id given to a child's profile. */
    public final AtomicInteger nextBabyId = new AtomicInteger();

    // --- home tab (HomeServices) ---
    /** phone -> the robots bound to that account, in the BindingRobotDataBean shape: imei, rAlias. */
    public final Map<String, List<Map<String, Object>>> boundRobots = new ConcurrentHashMap<>();
    /** JPush alias -> the tags the app set for it (set_alias_tags). */
    public final Map<String, String> pushAliases = new ConcurrentHashMap<>();
    /** The published app package (AppUpdateInfoBean shape plus packageName); version 1 = the app's own. */
    public final Map<String, Object> appPackage = new ConcurrentHashMap<>(Map.of(
            "packageName", "com.norvira.robotgameandroid", "versionCode", 1, "versionName", "1.0",
            "content", "", "url", "", "minSupport", 0, "md5", ""));

    // --- personal centre and dialogue training (ProfileServices, TrainServices) ---
    /** Uploaded pictures (avatars), by the path the server serves them at. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Taught question and answer pairs, in the order taught. */
    public final List<Training> trainings = new ArrayList<>();
    /** The last id given to a training. */
    public final AtomicInteger nextTrainingId = new AtomicInteger();

    /** One taught pair: problem and answer as the app sends them (Base64 text), and whose it is. */
    public static class Training {
        public String id;
        public String phone;
        public String problem;
        public String answer;
    }

    // --- message box, binding requests and approval (MessageServices) ---
    /** phone -> that account's letters, in the MailMessageBean shape (msgStatus 0 new, 1 read). */
    public final Map<String, List<Map<String, Object>>> letters = new ConcurrentHashMap<>();
    /** phone -> that account's bind messages, in the BindMessageBean shape (actionType 3 = waiting for the admin). */
    public final Map<String, List<Map<String, Object>>> bindMessages = new ConcurrentHashMap<>();
    /** robot imei -> the phone of its administrator (the first account that bound it). */
    public final Map<String, String> robotAdmins = new ConcurrentHashMap<>();
    /** push id -> the pushed media (PushResourceDetail shape plus mediaId). */
    public final Map<Integer, Map<String, Object>> pushes = new ConcurrentHashMap<>();
    /** The last id given to a letter, bind message or push. */
    public final AtomicInteger nextMessageId = new AtomicInteger();

    // --- media library: favourites and play history (MediaServices) ---
    /** phone -> the ids of the albums that account starred, the latest last. */
    public final Map<String, List<Integer>> favoriteAlbums = new ConcurrentHashMap<>();
    /** phone -> the ids of the medias that account starred, the latest last. */
    public final Map<String, List<Integer>> favoriteMedias = new ConcurrentHashMap<>();
    /** phone -> that account's play records, one per media, the latest last. */
    public final Map<String, List<PlayRecord>> playRecords = new ConcurrentHashMap<>();
    /** The last id given to a play record. */
    public final AtomicInteger nextRecordId = new AtomicInteger();

    /** One played media of an account's history. */
    public static class PlayRecord {
        public String recordId;
        public int mediaId;
    }

    // --- binding, family members, robot firmware (BindingServices) ---
    /** phone -> the robot that account's last call named (its family members and unbinding act on it). */
    public final Map<String, String> lastRobots = new ConcurrentHashMap<>();
    /** robot imei -> the firmware it runs; a robot not listed runs the factory firmware. */
    public final Map<String, Firmware> firmware = new ConcurrentHashMap<>();
    /** The latest published robot firmware. */
    public volatile Firmware latestFirmware = Firmware.of("1.1.0", "com.norvira.robot", 110, "com.norvira.avchat", 200);

    /** A firmware: its version name, package -> version code, and the packages being upgraded now. */
    public static class Firmware {
        public String version;
        public final Map<String, Integer> packages = new java.util.LinkedHashMap<>();
        public final java.util.Set<String> upgrading = ConcurrentHashMap.newKeySet();

        /** version, then package name and version code pairs. */
        public static Firmware of(String version, Object... packages) {
            Firmware firmware = new Firmware();
            firmware.version = version;
            for (int i = 0; i < packages.length; i += 2) {
                firmware.packages.put((String) packages[i], (Integer) packages[i + 1]);
            }
            return firmware;
        }
    }

    public Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }
}
