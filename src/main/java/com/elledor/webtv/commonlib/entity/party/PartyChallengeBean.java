/*
 * Serializable read-only state of one quiz round: a recordId, the current Question, a running
 * correctCount, and correct and over flags. Question carries its options as
 * PartyQuestionOptionBean along with its correctAnswer String.
 */
package com.elledor.webtv.commonlib.entity.party;

import java.io.Serializable;
import java.util.List;

public class PartyChallengeBean implements Serializable {
    private int recordId;
    private Question question;
    private int correctCount;
    private boolean correct;
    private boolean over;

    public int getRecordId() {
        return recordId;
    }

    public Question getQuestion() {
        return question;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isOver() {
        return over;
    }

    /**
     * PartyCompareBean also uses this type. Only content has a setter, so its text can be replaced
     * in place, and the change is seen by every holder of the same instance.
     */
    public static class Question implements Serializable {
        private int id;
        private int type;
        private String content;
        private String correctAnswer;
        private List<PartyQuestionOptionBean> optionList;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public List<PartyQuestionOptionBean> getOptionList() {
            return optionList;
        }
    }
}
