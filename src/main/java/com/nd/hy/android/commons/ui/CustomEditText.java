/*
 * Input row that inflates a layout holding a label, an EditText and a delete icon, then styles all
 * three from the CustomEditText XML attributes. A text watcher on the EditText can drop any typed
 * character not listed in the digits attribute, and it shows the delete icon only while text
 * remains. Clicking the icon clears the text, and clicking the label focuses the field. The public
 * methods give callers the EditText and let them work with its text, focus listener and tag.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomEditText extends LinearLayout implements View.OnClickListener {
    private final String logTag = "CustomEditText";

    private TextView labelView;//说明性文字看做一个Label
    protected EditText editText;
    private ImageView iconView;

    /**
     * 数字输入控制。 若为非空字符串。则只允许该字符串内的字符输入
     */
    private String digits;

    /**
     * Inflation must come before initViews, and initViews before applyAttributes, because the
     * attribute setters write into the views found by findViewById.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        //inflate布局文件
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edit, this, true);

        //初始化各个View
        initViews();

        //xml中的属性应用到具体的View上
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        if (null != typedArray) {
            applyAttributes(typedArray);
            typedArray.recycle();
        }
    }

    //初始化各个View
    private void initViews() {
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(HORIZONTAL);

        //这里找到了layout中的那几个控件
        labelView = (TextView) findViewById(R.id.tv_cet_label);
        editText = (EditText) findViewById(R.id.et_cet_edit);
        iconView = (ImageView) findViewById(R.id.iv_cet_icon);

        //删除按钮 添加点击事件，点击响应删除文字
        iconView.setOnClickListener(this);

        //点击左边的textView也会编辑myEditText
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
    }

    /**
     * 点击差号清空EditText中的文字
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        //删除EditText的文字
        editText.setText("");
        // Hiding here takes effect at once; the text watcher also hides the icon when it sees the
        // now empty text.
        iconView.setVisibility(View.GONE);
    }

    /**
     * 将xml中的属性应用到内部的控件中
     *
     * @param typedArray
     */
    private void applyAttributes(TypedArray typedArray) {
        // The label is styled before the edit field; both read the same DrawPadding attribute for
        // their compound-drawable padding.
        applyLabel(typedArray);

        applyEditText(typedArray);

        applyIcon(typedArray);
    }

    /**
     * 删除图标  小叉
     *
     * @param typedArray
     */
    private void applyIcon(TypedArray typedArray) {
        // Without a Cet_ImageDelete attribute, getDrawable returns null and the icon shows no
        // image.
        Drawable icon = typedArray.getDrawable(R.styleable.CustomEditText_Cet_ImageDelete);
        iconView.setImageDrawable(icon);
    }

    private void applyLabel(TypedArray typedArray) {
        /** 设置labelview的样式*/

        setLabelDrawable(typedArray.getDrawable(R.styleable.CustomEditText_Cet_ImageLeft),
                         typedArray.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, 12));

        /** 设置labelview的padding值*/
        applyLabelPadding(typedArray);

        /** 设置labelview显示的文本*/
        labelView.setText(typedArray.getText(R.styleable.CustomEditText_Cet_Text));
        /** 设置labelview文字的大小*/
        float textSize = typedArray.getFloat(R.styleable.CustomEditText_Cet_TextViewSize, -1);
        // The -1 default marks an unset size; only a positive float is applied, read as sp,
        // otherwise the layout's own size stays.
        if (textSize > 0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        /** 设置文字的Color值*/
        labelView.setTextColor(typedArray.getColor(R.styleable.CustomEditText_Cet_TextColor, Color.CYAN));
    }

    private void applyLabelPadding(TypedArray typedArray) {
        // The fallback paddings 8 and 6 are raw pixels, while a set dimension attribute is already
        // converted to pixels.
        int horizontalPadding = (int) typedArray.getDimension(R.styleable.CustomEditText_Cet_LabelPadding, 8);
        int verticalPadding = (int) typedArray.getDimension(R.styleable.CustomEditText_Cet_LabelVerticalPadding, 6);
        labelView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * 属性初始化
     *
     * @param typedArray
     */
    private void applyEditText(TypedArray typedArray) {
        /** 设置editText默认的提示文字的内容*/
        editText.setHint(typedArray.getText(R.styleable.CustomEditText_Cet_TextHint));
        /** 设置hint的颜色*/
        editText.setHintTextColor(typedArray.getColor(R.styleable.CustomEditText_Cet_HintTextColor, Color.CYAN));
        /** 设置输入文字的颜色值*/
        editText.setTextColor(typedArray.getColor(R.styleable.CustomEditText_Cet_EditTextColor, Color.WHITE));
        //**设置EditText的背景*/
        editText.setBackgroundDrawable(typedArray.getDrawable(R.styleable.CustomEditText_Cet_BackGround));
        /** 设置文字前面的图标*/
        editText.setCompoundDrawablesWithIntrinsicBounds(typedArray.getDrawable(R.styleable.CustomEditText_Cet_ImageRight),
                                                         null,
                                                         null,
                                                         null);
        //**设置drawable和文字之间的距离*/
        editText.setCompoundDrawablePadding((int) typedArray.getDimension(R.styleable.CustomEditText_Cet_DrawPadding, 12));
        /** 设置文本的输入方式*/
        if (typedArray.getBoolean(R.styleable.CustomEditText_Cet_Password, false)) {
            // Only the display is masked by the transformation; the stored text and the input type
            // stay unchanged.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //** 设置EditText文字的大小*/
        float textSize = typedArray.getFloat(R.styleable.CustomEditText_Cet_EditTextSize, -1);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        /** 可以设置输入的数字内容*/
        digits = typedArray.getString(R.styleable.CustomEditText_Cet_Digists);
        // 输入文件的时候 监控输入文字用来控制删除标记的 显示与隐藏。
        // 同时控制数字的输入
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 数字输入的控制  若digits不为空。则只允许digits里的字符输入
                String content = s.toString();
                // digits is null when the attribute is absent, and then no filtering happens.
                if (null != digits) {
                    StringBuffer sb = new StringBuffer();
                    // Keeps each character found in digits, in order. Example: digits "0123456789"
                    // and text "12a3" give "123".
                    for (int i = 0; i < content.length(); i++) {
                        if (-1 != digits.indexOf(content.charAt(i))) {
                            sb.append(content.charAt(i));
                        }
                    }
                    // The text is rewritten only when something was dropped: setText fires this
                    // watcher again, that pass drops nothing, so the recursion stops after one
                    // level.
                    if (sb.length() < content.length()) {
                        editText.setText(sb.toString());
                        //将光标置于末尾
                        editText.setSelection(sb.length());
                    }
                    // The icon follows the filtered length, not the raw one.
                    updateIconVisibility(sb.length());
                }
                else {
                    updateIconVisibility(content.length());
                }
            }
        });
    }

    private void setLabelDrawable(Drawable drawableLeft,float padding){
        labelView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,null,null);
        labelView.setCompoundDrawablePadding((int)padding);
    }
    /**
     * Shows the delete icon whenever the field holds any text.
     */
    private void updateIconVisibility(int len) {
        iconView.setVisibility(len > 0 ? VISIBLE : GONE);
    }


    /**
     * Changes made through the returned EditText still pass through the watcher, so the digits
     * filter and the icon update still apply.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 填充内容
     *
     * @param content
     */
    public void setText(String content) {
        // Text set here also goes through the watcher, so disallowed characters are removed and
        // the icon is updated.
        if (null != editText) {
            editText.setText(content);
        } else {
            Log.w(logTag, "mEtContent is null");
        }
    }

    public String getContentText() {
        // Unlike getEditTextInput, returns the text untrimmed.
        return editText.getText().toString();
    }

    public void setEditTextTag(int editTextTag) {
        if (null == editText) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            // The int is stored boxed as an Integer tag on the inner EditText, not on this layout.
            editText.setTag(editTextTag);
        }
    }

    public String getEditTextInput() {
        String ret = "";
        if (null == editText) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            // Trims leading and trailing whitespace; when editText is null, a toast is shown and
            // an empty string is returned.
            ret = editText.getText().toString().trim();
        }
        return ret;
    }

    public void setEditTextFocusChangedListener(OnFocusChangeListener onFocusChangeListener) {
        if (null == editText) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            // The listener is attached to the inner EditText, so it reports focus changes of the
            // field rather than of this layout.
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }
}
