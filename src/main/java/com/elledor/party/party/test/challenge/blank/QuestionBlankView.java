package com.elledor.party.party.test.challenge.blank;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elledor.webtv.commonlib.entity.party.PartyChallengeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A fill-in question. Its content marks each blank between two "+" (the page has already turned
 * "(+" and "+)" into "+"), e.g. "a+b+c" is "a", a blank, "c". The question is shown with each blank
 * as a numbered line, and one input per blank below it.
 */
public class QuestionBlankView extends LinearLayout {
    private final TextView questionText;
    private final List<EditText> blanks = new ArrayList<>();

    public QuestionBlankView(Context context) {
        this(context, null);
    }

    public QuestionBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        questionText = new TextView(context);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        questionText.setTextColor(0xFF333333);
        addView(questionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the question and one empty input for each of its blanks. */
    public void setQuestion(PartyChallengeBean.Question question) {
        for (EditText blank : blanks) {
            removeView(blank);
        }
        blanks.clear();
        String content = question.getContent() == null ? "" : question.getContent();
        // Splitting on "+" leaves the text at even places and the blanks at odd places.
        String[] parts = content.split("[+]", -1);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i % 2 == 0) {
                shown.append(parts[i]);
            } else {
                int number = blanks.size() + 1;
                shown.append("____(").append(number).append(")____");
                EditText blank = new EditText(getContext());
                blank.setHint("第" + number + "空");
                blank.setSingleLine(true);
                blank.setInputType(InputType.TYPE_CLASS_TEXT);
                addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                blanks.add(blank);
            }
        }
        questionText.setText(shown.toString());
    }

    /**
     * The answer: the blanks' texts in order, joined by ","; empty while any blank is still empty.
     */
    public String getData() {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < blanks.size(); i++) {
            String text = blanks.get(i).getText().toString().trim();
            if (text.isEmpty()) {
                return "";
            }
            if (i > 0) {
                answer.append(",");
            }
            answer.append(text);
        }
        return answer.toString();
    }
}
