/*
 * Read-only record of one stored question and answer pair with its id, filled once through the
 * constructor.
 */
package com.norvira.robotgameandroid.bean.game.train;

/**
 * 本地model.历史记录对话 Ai对话引擎
 */
public class TrainHistoryMsgEntity {

    /**
     * 问题
     */
    private String _question;

    /**
     * 回答
     */
    private String _answer;

    /**
     * id
     */
    private String _id;

    public String get_question() {
        return _question;
    }

    public String get_answer() {
        return _answer;
    }

    public String get_id() {
        return _id;
    }

    /**
     * There are no setters, so these three values are fixed once the object is built.
     */
    public TrainHistoryMsgEntity(String question, String answer, String id) {
        _question = question;
        _answer = answer;
        _id = id;

    }
}
