// Stand-in for RapidFloatingActionButton (com.github.wangjiegulu:RapidFloatingActionButton, not served here): ties the layout, the button and the label list together: build() makes the button toggle the list.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.view.View;

import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

public class RapidFloatingActionHelper {
    private final RapidFloatingActionLayout layout;
    private final RapidFloatingActionButton button;
    private final RapidFloatingActionContentLabelList content;
    private boolean expanded;

    public RapidFloatingActionHelper(Context context, RapidFloatingActionLayout layout, RapidFloatingActionButton button,
                                     RapidFloatingActionContentLabelList content) {
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    public RapidFloatingActionHelper build() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent();
            }
        });
        return this;
    }

    /**
     * The button jumps straight to 45 degrees and back, and the list appears or disappears at
     * once; the library animates both the rotation and the list.
     */
    public void toggleContent() {
        if (expanded) {
            layout.closeContent();
            button.setRotation(0);
        } else {
            layout.openContent(content, button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleContent();
                }
            });
            button.setRotation(45);
        }
        expanded = !expanded;
    }
}
