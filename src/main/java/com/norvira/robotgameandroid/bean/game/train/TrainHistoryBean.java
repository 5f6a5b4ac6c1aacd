/*
 * Holds the dialogue-training history as a list of question-answer entries that reuses
 * TrainRobotListData's nested trainSelect type.
 */
package com.norvira.robotgameandroid.bean.game.train;

import java.util.List;

/**
 * 对话训练的历史记录
 */
public class TrainHistoryBean {

    private List<TrainRobotListData.result.trainSelect> trainSelect;

    public List<TrainRobotListData.result.trainSelect> getTrainSelect() {
        return trainSelect;
    }
}
