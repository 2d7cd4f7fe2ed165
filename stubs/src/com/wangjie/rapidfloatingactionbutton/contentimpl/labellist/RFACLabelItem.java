// Stand-in for RapidFloatingActionButton (com.github.wangjiegulu:RapidFloatingActionButton, not served here): one entry of the label list (label text, icon, colours, and a value it carries).
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

public class RFACLabelItem<T> {
    private String label;
    private int resId = -1;
    private Integer iconNormalColor;
    private Integer iconPressedColor;
    private Integer labelColor;
    private Integer labelSizeSp;
    private T wrapper;

    public String getLabel() {
        return label;
    }

    public RFACLabelItem<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public RFACLabelItem<T> setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public Integer getIconNormalColor() {
        return iconNormalColor;
    }

    public RFACLabelItem<T> setIconNormalColor(Integer iconNormalColor) {
        this.iconNormalColor = iconNormalColor;
        return this;
    }

    /**
     * The pressed colour is only stored: it has no getter, and the label list never applies it,
     * unlike the library, which tints the icon while it is pressed.
     */
    public RFACLabelItem<T> setIconPressedColor(Integer iconPressedColor) {
        this.iconPressedColor = iconPressedColor;
        return this;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public RFACLabelItem<T> setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public Integer getLabelSizeSp() {
        return labelSizeSp;
    }

    public RFACLabelItem<T> setLabelSizeSp(Integer labelSizeSp) {
        this.labelSizeSp = labelSizeSp;
        return this;
    }

    public T getWrapper() {
        return wrapper;
    }

    public RFACLabelItem<T> setWrapper(T wrapper) {
        this.wrapper = wrapper;
        return this;
    }
}
