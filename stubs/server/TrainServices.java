/* Part of the stand-in for the app's REST server: the dialogue training services (api/TrainApi). */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Question and answer pairs taught to the robot, kept per account as the app sends them (Base64
 * text). module=train acts for the logged-in account; module=fat (the factory test, which has no
 * login) names the account by phone_num.
 */
final class TrainServices {

    private TrainServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;

        // TrainHistoryBean: {"trainSelect": [{id, problem, answer}, ...]}
        server.service("train_select", request -> {
            String phone = phone(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store.trainings) {
                for (Store.Training training : store.trainings) {
                    if (training.phone.equals(phone)) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("id", training.id);
                        item.put("problem", training.problem);
                        item.put("answer", training.answer);
                        list.add(item);
                    }
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("trainSelect", list);
            return result;
        });

        server.service("train_add", request -> {
            Store.Training training = new Store.Training();
            training.phone = phone(store, request);
            training.problem = request.require("problem");
            training.answer = request.require("answer");
            training.id = String.valueOf(store.nextTrainingId.incrementAndGet());
            synchronized (store.trainings) {
                store.trainings.add(training);
            }
            return null;
        });

        server.service("train_modify", request -> {
            Store.Training training = find(store, phone(store, request), request.require("id"));
            training.problem = request.require("problem");
            training.answer = request.require("answer");
            return null;
        });

        server.service("train_delete", request -> {
            Store.Training training = find(store, phone(store, request), request.require("id"));
            synchronized (store.trainings) {
                store.trainings.remove(training);
            }
            return null;
        });
    }

    /** The account the call acts for: phone_num for the factory test, else the logged-in one. */
    private static String phone(Store store, RobotServer.Request request) throws RobotServer.Refused {
        if ("fat".equals(request.get("module"))) {
            return request.require("phone_num");
        }
        Store.Account account = store.current;
        if (account == null) {
            throw new RobotServer.Refused("1002", "Please log in first");
        }
        return account.phone;
    }

    private static Store.Training find(Store store, String phone, String id) throws RobotServer.Refused {
        synchronized (store.trainings) {
            for (Store.Training training : store.trainings) {
                if (training.id.equals(id) && training.phone.equals(phone)) {
                    return training;
                }
            }
        }
        throw new RobotServer.Refused("6001", "No such training");
    }
}
