/* Part of the stand-in for the app's REST server: the home tab's services and the app update. */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banners, the function grid, the voice-command list, the user guide page, the bound robots of the
 * current account, the push alias/tags, and the app package that the update check compares with.
 */
final class HomeServices {

    /** The user guide page (UseGuideFragment: base URL + this path without the leading slash). */
    static final String GUIDE_PATH = "/mb-h5/guide/guide.html";

    /**
     * Services named (comma-separated) in this system property answer an error, as a server that is
     * down for them would; the home lists' error paths are tried this way.
     */
    static final String REFUSE_PROPERTY = "robot.server.refuse";

    private HomeServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;
        final String base = server.baseUrl();

        server.page(GUIDE_PATH, page("User guide",
                "<h2>Getting started</h2><p>Charge the robot, turn it on and bind it from the home tab.</p>"
                        + "<h2>Voice commands</h2><p>Say the robot's name, then one of the voice commands.</p>"));
        server.page("/h5/banner/1.html", page("Meet your robot", "<p>Stories, songs and games for every day.</p>"));
        server.page("/h5/banner/2.html", page("New stories", "<p>New bedtime stories every week.</p>"));

        service(server, "fetch_banner_list", request -> single("banners", Arrays.asList(
                banner("Meet your robot", "", base + "h5/banner/1.html"),
                banner("New stories", "", base + "h5/banner/2.html"))));

        // the function names are the ones HomePresenter.onFunctionClick switches on
        service(server, "fetch_function_list", request -> single("mainFuncs", Arrays.asList(
                function("voiceCommand", "Voice commands"),
                function("videoMonitor", "Video call"),
                function("settings", "Robot settings"),
                function("message", "My messages"),
                function("userGuide", "User guide"),
                function("remote_control", "Remote control"),
                function("blockly", "Blockly"),
                function("train_dialogue", "Dialogue training"),
                function("coming_soon", "Coming soon"))));

        service(server, "pull_voice_cmd_instruction", request -> single("commands", Arrays.asList(
                commandGroup("Chat", "Hello", "What is your name?", "Tell me a joke"),
                commandGroup("Music", "Play a song", "Next song", "Louder"),
                commandGroup("Move", "Come here", "Turn left", "Dance"))));

        // bind_type=bind_robot: the robots bound to the current account
        service(server, "qry_bind_relation", request -> {
            if (!"bind_robot".equals(request.get("bind_type"))) {
                throw new RobotServer.Refused("1001", "Unsupported bind_type " + request.get("bind_type"));
            }
            List<Map<String, Object>> robots = store.boundRobots.get(current(store).phone);
            return robots == null ? new ArrayList<>() : new ArrayList<>(robots);
        });

        service(server, "set_alias_tags", request -> {
            store.pushAliases.put(request.require("alias"), request.require("tags"));
            return null;
        });

        // the update check (AppUpdateManager, signed common params): the published app package
        service(server, "upgrade_app_package", request -> {
            if (!store.appPackage.get("packageName").equals(request.require("package_name"))) {
                throw new RobotServer.Refused("1001", "Unknown package " + request.get("package_name"));
            }
            Map<String, Object> result = new HashMap<>(store.appPackage);
            result.remove("packageName");
            return result;
        });

        // back office (no app call): publishes a new app package; this server serves it at its url (the
        // file that the call uploads as "apk", an empty package without one)
        server.service("publish_app_package", request -> {
            Map<String, Object> app = new HashMap<>(store.appPackage);
            app.put("versionCode", Integer.parseInt(request.require("version_code")));
            app.put("versionName", request.require("version_name"));
            app.put("content", request.params.getOrDefault("content", ""));
            app.put("minSupport", Integer.parseInt(request.params.getOrDefault("min_support", "0")));
            app.put("url", base + "app/robotgame-" + request.get("version_name") + ".apk");
            store.files.put("/app/robotgame-" + request.get("version_name") + ".apk",
                    request.files.getOrDefault("apk", new byte[0]));
            app.put("md5", "");
            store.appPackage.clear();
            store.appPackage.putAll(app);
            return null;
        });
    }

    /** Registers a service that the REFUSE_PROPERTY can turn into an error. */
    private static void service(RobotServer server, final String name, final RobotServer.Service service) {
        server.service(name, request -> {
            String refused = System.getProperty(REFUSE_PROPERTY, "");
            if (Arrays.asList(refused.split(",")).contains(name)) {
                throw new RobotServer.Refused("9999", "Service busy, please try again later");
            }
            return service.handle(request);
        });
    }

    private static Store.Account current(Store store) throws RobotServer.Refused {
        Store.Account account = store.current;
        if (account == null) {
            throw new RobotServer.Refused("1002", "Please log in first");
        }
        return account;
    }

    private static Map<String, Object> banner(String name, String icon, String href) {
        Map<String, Object> banner = new HashMap<>();
        banner.put("name", name);
        banner.put("icon", icon);
        banner.put("href", href);
        return banner;
    }

    private static Map<String, Object> function(String function, String name) {
        Map<String, Object> item = new HashMap<>();
        item.put("function", function);
        item.put("name", name);
        item.put("icon", "");
        return item;
    }

    private static Map<String, Object> commandGroup(String groupName, String... commands) {
        List<Map<String, Object>> contents = new ArrayList<>();
        for (String command : commands) {
            contents.add(single("command", command));
        }
        Map<String, Object> group = new HashMap<>();
        group.put("groupName", groupName);
        group.put("imgUrl", "");
        group.put("contents", contents);
        return group;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
