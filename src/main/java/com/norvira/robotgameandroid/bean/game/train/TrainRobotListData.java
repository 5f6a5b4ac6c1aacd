/*
 * Nests the training question-answer type as result.trainSelect, and other beans such as the
 * training history refer to it by that path.
 */
package com.norvira.robotgameandroid.bean.game.train;

/**
 * 对话训练列表的数据结构
 */
public class TrainRobotListData {

    public static class result {

        /**
         * 一条训练问答：problem 与 answer 均为 Base64 文本
         */
        public static class trainSelect {

            /**
             * Identifies the entry. Every getter returns null for a field the data left out.
             */
            private String id;
            private String problem;
            private String answer;

            public String getId() {
                return id;
            }

            public String getProblem() {
                return problem;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
