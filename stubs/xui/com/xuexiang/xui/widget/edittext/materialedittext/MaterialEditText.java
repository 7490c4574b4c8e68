// Stand-in for XUI: an EditText whose validate() checks that something was entered and marks the field otherwise.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean validate() {
        boolean valid = !TextUtils.isEmpty(getText());
        setError(valid ? null : "不能为空");
        return valid;
    }
}
