// Stand-in for Android-PickerView: collects the picker title and colours and builds the list dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private int cancelColor = Color.GRAY;
    // 仅样式，保存不用
    private float lineSpacing;
    private int titleColor, dividerColor, submitColor, textColorCenter;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { title = text; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { titleColor = color; return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { lineSpacing = multiplier; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { dividerColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { textColorCenter = color; return this; }
    /**
     * Only the title and cancel colour reach the dialog, unlike Android-PickerView, which applies
     * the title, divider, submit and centre-text colours and the line spacing to its picker.
     */
    public <T> OptionsPickerView<T> build() { return new OptionsPickerView<T>(context, listener, title, cancelColor); }
}
