/* Part of the stand-in for the app's REST server: the personal centre's services. */
package server;

import java.util.HashMap;
import java.util.Map;

/** modify_user_info: a new nickname (form field user_name) or a new avatar (multipart file head_portrait, fapi URL). */
final class ProfileServices {

    /** The longest nickname the server takes. */
    static final int MAX_NICKNAME = 16;

    private ProfileServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;

        server.service("modify_user_info", request -> {
            Store.Account account = store.current;
            if (account == null) {
                throw new RobotServer.Refused("1002", "Please log in first");
            }
            byte[] picture = request.files.get("head_portrait");
            if (picture != null) {
                if (picture.length == 0) {
                    throw new RobotServer.Refused("5002", "The picture is empty");
                }
                String path = "/lb2api/files/avatar_" + account.phone + "_" + System.nanoTime() + ".jpg";
                store.files.put(path, picture);
                account.avatar = server.baseUrl() + path.substring(1);
                Map<String, Object> avatar = new HashMap<>();
                avatar.put("headPortraitUrl", account.avatar);
                avatar.put("head_portraits_result", "success");
                return avatar;
            }
            String name = request.require("user_name");
            if (name.trim().isEmpty() || name.length() > MAX_NICKNAME) {
                throw new RobotServer.Refused("5001", "A nickname has 1 to " + MAX_NICKNAME + " characters");
            }
            account.userName = name;
            return null;
        });
    }
}
