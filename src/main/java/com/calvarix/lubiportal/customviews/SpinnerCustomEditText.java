/*
 * Wraps a TextInputEditText inside a TextInputLayout as one compound field with a hint, an error
 * line, an optional start icon and an end icon that turns into a clear button. init() reads the
 * CustomEditText attributes, inflates custom_edit_text, binds the two views through ButterKnife,
 * and wires a text watcher and a touch listener. The watcher re-picks the end drawable on each
 * change and forwards the finished text to OnTextChangeListener. The touch listener empties the
 * field when the clear icon is hit. Setters mostly delegate to the inner views, and those that
 * change icons re-run setClearButton so the end slot stays consistent.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

public class SpinnerCustomEditText extends LinearLayout {
    @BindView(R.id.etText)
    TextInputEditText etText;
    @BindView(R.id.text_input_layout)
    TextInputLayout textInputLayout;
    Context mContext;
    /**
     * left is the start icon and right is the clear drawable. right is reloaded on each
     * setClearButton call, and its bounds drive the hit test in onTouchClear.
     */
    Drawable left, right;
    /**
     * Coordinates of the last ACTION_UP seen by onTouchClear, relative to etText.
     */
    int actionX, actionY;
    /**
     * Shown in the end slot whenever the clear icon is not; null leaves the slot empty.
     */
    Drawable customRightIcon;

    public boolean isEditable() {
        return isEditable;
    }

    private boolean isEditable;
    private OnTextChangeListener onTextChangeListener;
    private boolean isClearEnable = true;

    public SpinnerCustomEditText(Context context) {
        super(context);

        init(context, null);

    }

    public SpinnerCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpinnerCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        // Attributes are read by index within the CustomEditText styleable: 0 is editable and 1 is
        // clear, both defaulting to true; 2 is the hint and 3 is the initial text. With null attrs
        // (the one-argument constructor), the defaults and null strings apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0);
        String hint = typedArray.getString(2);
        String text = typedArray.getString(3);
        isEditable = typedArray.getBoolean(0, true);
        isClearEnable = typedArray.getBoolean(1, true);
        typedArray.recycle();

        // Must come before ButterKnife.bind, which throws if etText or text_input_layout is not
        // yet in the hierarchy.
        LayoutInflater.from(context).inflate(R.layout.custom_edit_text, this);

        ButterKnife.bind(SpinnerCustomEditText.this, this);
        // Both calls use the bound views, so they must follow bind. setClearEnable also assigns
        // right for the first time.
        setEditable(isEditable);
        setClearEnable(isClearEnable);
        textInputLayout.setHint(hint);
        etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etText.setText(text);
        etText.setEllipsize(TextUtils.TruncateAt.END);
        etText.setSingleLine();
        // Enabling the error slot up front keeps the layout from changing size when setError later
        // shows a message.
        textInputLayout.setErrorEnabled(true);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including programmatic setText. The clear icon therefore
                // appears as soon as there is text, and the end slot falls back to customRightIcon
                // when the field is empty.
                setClearButton(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Receives the untrimmed text, unlike getText().
                if (onTextChangeListener != null)
                    onTextChangeListener.onTextChange(editable.toString());
            }
        });
        etText.setOnTouchListener((v, event) -> onTouchClear(event));

    }

    private void setClearButton(String s) {
        right = ContextCompat.getDrawable(getContext(), R.drawable.ic_vector_clear_white);
        // The end slot gets the clear icon when clearing is enabled and s is non-empty, otherwise
        // customRightIcon. The WithIntrinsicBounds call sets each drawable's bounds to (0, 0,
        // width, height), which the hit test in onTouchClear compares against.
        etText.setCompoundDrawablesWithIntrinsicBounds(left, null, isClearEnable && !s.isEmpty() ? right : customRightIcon, null);
    }

    /**
     * Acts only on ACTION_UP while a clear drawable exists and the trimmed text is non-empty.
     * Every other path returns the container's own onTouchEvent result.
     */
    public boolean onTouchClear(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            actionX = (int) event.getX();
            actionY = (int) event.getY();
            if (right != null && !getText().isEmpty()) {
                Rect bounds = right.getBounds();

                // map the touch point into the clear icon's bounds
                int x = actionX + 13, y = actionY - 13;

                // A touch within 13 px of the right edge makes the difference zero or negative, so
                // 13 is added back. For example, x = 295 gives 300 - 308 + 13 = 5.
                x = etText.getWidth() - x <= 0 ? etText.getWidth() - x + 13 : etText.getWidth() - x;
                // A touch within 13 px of the top falls back to the raw y, so actionY = 5 is
                // tested as 5.
                y = y <= 0 ? actionY : y;

                if (bounds.contains(x, y)) {
                    etText.setText("");
                    if (onTextClearListener != null)
                        onTextClearListener.onClear();
                    // Returning false passes the event on to etText, which then sees ACTION_CANCEL
                    // instead of the release.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                } else {
                    return super.onTouchEvent(event);

                }
            }
            else
                return super.onTouchEvent(event);

        } else {
            return super.onTouchEvent(event);
        }

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setInputType(int inputType) {
        etText.setInputType(inputType);
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
        etText.setFocusable(editable);
        etText.setFocusableInTouchMode(editable);
        etText.setCursorVisible(editable);
    }

    /**
     * Text set here goes through AppUtils.toHtml, unlike the initial XML text, which init() sets
     * as is.
     */
    public void setText(String text) {
        etText.setText(AppUtils.toHtml(text));
    }

    public void setHint(String text) {
        textInputLayout.setHint(text);
    }

    public String getHint() {
        // Throws NullPointerException when no hint has been set.
        return Objects.requireNonNull(textInputLayout.getHint()).toString();
    }

    public String getText() {
        // Trimmed, so a field holding only spaces reads as empty.
        return etText.getText().toString().trim();
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public boolean isClearEnable() {
        return isClearEnable;
    }

    /**
     * Re-applies the end drawable at once, so the change shows without waiting for an edit.
     */
    public void setClearEnable(boolean clearEnable) {
        isClearEnable = clearEnable;
        setClearButton(etText.getText().toString());
    }

    public void setCenterGravity() {
        if (etText != null)
            etText.setGravity(Gravity.CENTER);
    }

    public OnTextClearListener getOnTextClearListener() {
        return onTextClearListener;
    }

    public void setOnTextClearListener(OnTextClearListener onTextClearListener) {
        this.onTextClearListener = onTextClearListener;
    }

    OnTextClearListener onTextClearListener;

    public void setSelection(int textCount) {
        etText.setSelection(textCount);
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }

    public void setStartIcon(Drawable startIcon) {
        left = startIcon;
        setClearButton(etText.getText().toString());
    }

    public void setStartIcon(int startIcon) {
        setStartIcon(ContextCompat.getDrawable(getContext(), startIcon));
    }

    public void setEndIcon(int endIcon) {
        setEndIcon(ContextCompat.getDrawable(getContext(), endIcon));
    }

    public void setEndIcon(Drawable endIcon) {
        customRightIcon = endIcon;
        setClearButton(etText.getText().toString());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also turns off clearing and focus, so a disabled field shows customRightIcon
        // and takes no input. Enabling turns clearing on even if it was off before.
        setClearEnable(enabled);
        setEditable(enabled);
        etText.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setKeyListener(KeyListener keyListener) {
        etText.setKeyListener(keyListener);
    }

    public void setTextColor(int colorId) {
        etText.setTextColor(colorId);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public void setTintColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        ViewCompat.setBackgroundTintList(etText, colorStateList);
    }

    public interface OnTextClearListener {
        void onClear();
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already on etText with this single length limit.
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMaxLines(int maxLines) {
        // setSingleLine changes etText's max lines itself, so setMaxLines must come after it. For
        // example, setMaxLines(3) turns off single-line mode, clearing and the done action, then
        // caps the field at three lines.
        setSingleLine(maxLines <= 1);
        etText.setMaxLines(maxLines);
    }

    /**
     * Single-line mode keeps the clear button and a done action, while multi-line mode drops both.
     * Either branch overrides any earlier setClearEnable call.
     */
    public void setSingleLine(boolean singleLine) {
        if (singleLine) {
            etText.setSingleLine(true);
            setClearEnable(true);
            etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            etText.setSingleLine(false);
            setClearEnable(false);
            etText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
    }

    public void setMinHeight(int minHeight) {
        etText.setMinHeight(minHeight);
    }

    public void setMaxHeight(int maxHeight) {
        etText.setMaxHeight(maxHeight);
    }

    public void setPadding(int paddingDp) {
        // Only the top padding is set, via AppUtils.convertDpToPixel. Left, right and bottom
        // become 0, overwriting any padding already there.
        int padding = (int) AppUtils.convertDpToPixel(paddingDp, mContext);
        etText.setPadding(0, padding, 0, 0);
    }

    public void setTextGravity(int gravity) {
        etText.setGravity(gravity);
    }

    public void setEditTextBackground(int drawable) {
        etText.setBackgroundResource(drawable);
    }

    public void setTextSize(float size) {
        etText.setTextSize(size);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        etText.setOnFocusChangeListener(listener);
    }

    public void clearBg() {
        if (etText != null)
            etText.setBackground(null);
    }

    public void clearPadding() {
        if (etText != null) {
            // Applies the same 4 dp value, converted by AppUtils.convertDpToPixel, to all four
            // sides of etText.
            int padding = (int) AppUtils.convertDpToPixel(4, mContext);
            etText.setPadding(padding, padding, padding, padding);
        }
    }

    public void setBg() {

    }
}
