/*
 * Wraps a Material text field with a floating hint in a reusable view that adds a tinted clear
 * icon, an optional start icon and an optional custom end icon. The view reads its XML attributes,
 * inflates its layout, binds the inner views, and then applies the editable and clear settings.
 * From then on, every text change and every icon setter goes through setClearButton, which decides
 * what is drawn at the end of the field. When a touch lifts inside the clear icon, onTouchClear
 * empties the field and tells the clear listener.
 */
package com.calvarix.lubiportal.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.Objects;

public class CustomEditText extends LinearLayout {
    @BindView(R.id.etText)
    TextInputEditText etText;
    /**
     * Both views are filled in by ButterKnife.bind in init, so any setter that touches them fails
     * if called before init has run.
     */
    @BindView(R.id.text_input_layout)
    TextInputLayout textInputLayout;

    /**
     * Held here but only changed by its setter; the view itself never reads it.
     */
    private String fieldName;
    private boolean isEditable;

    public boolean isEditable() {
        return isEditable;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    Context mContext;
    private OnTextChangeListener onTextChangeListener;
    private BeforeTextChangeListener beforeTextChangeListener;
    OnTextClearListener onTextClearListener;
    /**
     * right is reloaded with the clear drawable on every setClearButton call, even when
     * customRightIcon is the one shown; left and customRightIcon stay null until their setters
     * run.
     */
    Drawable right, left, customRightIcon;
    /**
     * When true and the text is non-empty, the clear icon replaces customRightIcon at the end of
     * the field.
     */
    private boolean isClearEnable = true;
    /**
     * Coordinates of the last lifted touch, in the inner field's own pixels.
     */
    int actionX, actionY;

    public CustomEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Attributes are read by index: 0 is editable and 1 is clear-enabled, both defaulting to
        // true; 2 is the hint and 3 is the initial text. The array must be recycled before init
        // goes on.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0);
        String hint = typedArray.getString(2);
        String text = typedArray.getString(3);
        isEditable = typedArray.getBoolean(0, true);
        isClearEnable = typedArray.getBoolean(1, true);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.custom_edit_text, this);

        // Binding must come after inflation, and setEditable, setClearEnable and every later step
        // use the bound views.
        ButterKnife.bind(this, this);

        setEditable(isEditable);
        setClearEnable(isClearEnable);
        textInputLayout.setHint(hint);
        etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The watcher is added only after this call, so the initial text reaches no listener and
        // does not refresh the end icon.
        etText.setText(text);
        etText.setEllipsize(TextUtils.TruncateAt.END);
        etText.setSingleLine();

        textInputLayout.setErrorEnabled(true);

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (beforeTextChangeListener != null) {
                    beforeTextChangeListener.beforeTextChange(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the clear icon appears as soon as the text is non-empty
                // and gives way to customRightIcon once it is empty again.
                setClearButton(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(s.toString());
                }
            }
        });

        etText.setOnTouchListener((view, event) -> onTouchClear(event));
    }

    private void setClearButton(String content) {
        right = ContextCompat.getDrawable(getContext(), R.drawable.ic_vector_clear);
        AppUtils.changeImageColor(right, mContext.getColor(R.color.colorPrimary));

        // For example, with clear enabled and "abc" typed, the clear icon is shown; when the text
        // is empty, customRightIcon is shown, or no end icon if it is null.
        etText.setCompoundDrawablesWithIntrinsicBounds(left, null, isClearEnable && !content.isEmpty() ? right : customRightIcon, null);
    }

    public boolean onTouchClear(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            actionX = (int) event.getX();
            actionY = (int) event.getY();
            if (right != null) {
                Rect bounds = right.getBounds();

                // Drawable bounds set by the intrinsic-bounds call start at 0, so the touch x is
                // turned into a distance from the right edge. Width 500 and x 480 give x 493 and
                // viewX 7; actionY 30 gives y 17, which falls inside a 48x48 icon.
                int x = actionX + 13;
                int y = actionY - 13;
                int viewX = etText.getWidth() - x;
                // A touch within 13 px of the right edge gives a negative value: x 495 gives 508
                // and viewX -8, which becomes 5.
                if (viewX <= 0) viewX += 13;
                if (y <= 0) y = actionY;

                if (bounds.contains(viewX, y)) {
                    if (etText.getText() != null) {
                        String currentValue = etText.getText().toString().trim();
                        if (currentValue.contains(" ")) {
                            currentValue = currentValue.replace(" ", "");
                        }
                    }

                    //Re-sets the text in this editor
                    etText.setText("");

                    //Checking if listener has been initialized
                    if (onTextClearListener != null) {
                        //Calls the onClear interface listener
                        onTextClearListener.onClear();
                    }

                    //Empty event to ensure the OnTouchEvent won't spread
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
            }
        }
        // The container's own onTouchEvent result becomes the listener's result; true would stop
        // the inner field from handling the touch.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setInputType(int inputType) {
        etText.setInputType(inputType);
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        etText.setFocusable(isEditable);
        etText.setFocusableInTouchMode(isEditable);
        etText.setCursorVisible(isEditable);
    }

    public void setText(String text) {
        // Goes through the text watcher, so the change listeners fire and the end icon is
        // refreshed.
        etText.setText(AppUtils.toHtml(text));
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public String getHint() {
        // Throws NullPointerException when no hint has been set.
        return Objects.requireNonNull(textInputLayout.getHint()).toString();
    }

    public String getText() {
        // Trimmed, so text made only of spaces comes back as an empty string.
        return etText.getText().toString().trim();
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setBeforeTextChangeListener(BeforeTextChangeListener beforeTextChangeListener) {
        this.beforeTextChangeListener = beforeTextChangeListener;
    }

    public boolean isClearEnable() {
        return isClearEnable;
    }

    public void setClearEnable(boolean clearEnable) {
        isClearEnable = clearEnable;
        // Refreshes the end icon at once instead of waiting for the next edit.
        setClearButton(etText.getText().toString());
    }

    public OnTextClearListener getOnTextClearListener() {
        return onTextClearListener;
    }

    public void setOnTextClearListener(OnTextClearListener onTextClearListener) {
        this.onTextClearListener = onTextClearListener;
    }

    public void setSelection(int index) {
        etText.setSelection(index);
    }

    public void setError(String message) {
        // Space for the error line is already kept by setErrorEnabled(true) in init.
        textInputLayout.setError(message);
        textInputLayout.requestFocus();
    }

    public void setStartIcon(Drawable icon) {
        left = icon;
        AppUtils.changeImageColor(left, mContext.getColor(R.color.colorPrimary));
        // Uses the trimmed text, so a field holding only spaces shows customRightIcon rather than
        // the clear icon.
        setClearButton(getText());
    }

    public void setStartIcon(int icon) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
        setStartIcon(drawable);
    }

    public void setEndIcon(int icon) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
        setEndIcon(drawable);
    }

    public void setEndIcon(Drawable icon) {
        customRightIcon = icon;
        AppUtils.changeImageColor(customRightIcon, mContext.getColor(R.color.colorPrimary));
        setClearButton(etText.getText().toString());
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Disabling also removes the clear icon and blocks focus and the cursor, not only input.
        setClearEnable(isEnabled);
        setEditable(isEnabled);
        etText.setEnabled(isEnabled);
        super.setEnabled(isEnabled);
    }

    public void setKeyListener(KeyListener keyListener) {
        etText.setKeyListener(keyListener);
    }

    public void setTextColor(int textColor) {
        etText.setTextColor(textColor);
    }

    public void setTintColor(int tintColor) {
        ColorStateList colorStateList = ColorStateList.valueOf(tintColor);
        ViewCompat.setBackgroundTintList(etText, colorStateList);
    }

    public void setMaxLength(int limit) {
        // Replaces every input filter already set on the field with this one length limit.
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    public void setMaxLines(int maxLines) {
        boolean isSingleLine = maxLines <= 1;

        // setSingleLine runs first because it changes the line limit itself; setMaxLines after it
        // keeps the caller's value. For example, 3 gives a multi-line field with no clear icon, no
        // IME action and at most 3 lines.
        setSingleLine(isSingleLine);

        etText.setMaxLines(maxLines);
    }

    public void setSingleLine(boolean singleLine) {
        if (singleLine) {
            etText.setSingleLine(true);
            setClearEnable(true);
            etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            etText.setSingleLine(false);
            // Multi-line mode always turns the clear icon off, overriding any earlier
            // setClearEnable(true).
            setClearEnable(false);
            etText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
    }

    public void setMinHeight(int height) {
        etText.setMinHeight(height);
    }

    public void setMaxHeight(int height) {
        etText.setMaxHeight(height);
    }

    public void setPadding(int paddingDp) {
        int paddingPx = (int) AppUtils.convertDpToPixel(paddingDp, mContext);
        // Converts dp to pixels and applies only top padding, setting the other three sides to 0.
        etText.setPadding(0, paddingPx, 0, 0);
    }

    public void setTextGravity(int gravity) {
        etText.setGravity(gravity);
    }

    public void setEditTextBackground(int backgroundDrawable) {
        etText.setBackgroundResource(backgroundDrawable);
    }

    public void setTextSize(float textSize) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        etText.setTextSize(textSize);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The listener is attached to the inner text field, so focus changes on the wrapper itself
        // do not reach it.
        etText.setOnFocusChangeListener(listener);
    }

    public TextInputEditText getEditText() {
        return etText;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface BeforeTextChangeListener {
        void beforeTextChange(String text);
    }

    public interface OnTextClearListener {
        void onClear();
    }
}
