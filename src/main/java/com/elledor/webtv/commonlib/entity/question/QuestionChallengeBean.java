/*
 * Result of one step in a question challenge, bundling the next Question and its options with
 * running and best correct counts, coin, reward text, and the correct and over flags. Only the
 * nested types are writable: Question.setContent lets callers replace the question text, and
 * OptionBean.setStatus and setChecked hold per-option state, while the outer fields stay
 * read-only.
 */
package com.elledor.webtv.commonlib.entity.question;

import java.io.Serializable;
import java.util.List;

public class QuestionChallengeBean implements Serializable {
    private int recordId;
    private Question question;
    private String reward;
    private int correctNum;
    private int bestCorrectNum;
    private int coin;
    private boolean correct;
    private boolean over;

    public int getRecordId() {
        return recordId;
    }

    public Question getQuestion() {
        return question;
    }

    public String getReward() {
        return reward;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public int getBestCorrectNum() {
        return bestCorrectNum;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isOver() {
        return over;
    }

    /**
     * correctAnswer is a string kept apart from the options, so matching it against an
     * OptionBean's option is left to callers. optionList may be null when not supplied, and type
     * is a raw int whose values are not defined here.
     */
    public static class Question implements Serializable {
        private int id;
        private int type;
        private String content;
        private String correctAnswer;
        private List<OptionBean> optionList;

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

        public List<OptionBean> getOptionList() {
            return optionList;
        }
    }

    /**
     * One answer choice: option and content are read-only, while status and checked start at 0 and
     * false and are the only state callers can change.
     */
    public static class OptionBean implements Serializable {
        private String option;
        private String content;
        private int status;
        private boolean checked;

        public String getOption() {
            return option;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
