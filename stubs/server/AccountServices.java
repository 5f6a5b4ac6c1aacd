/* Part of the stand-in for the app's REST server: the account services. */
package server;

/** Login, codes, registration, password, WeChat binding and the child's profile. */
final class AccountServices {

    private AccountServices() {
    }

    static void register(RobotServer server) {
    }
}
