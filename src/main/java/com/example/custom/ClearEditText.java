/*
 * Extends EditText with a clear icon in the right-hand compound drawable slot. A TextWatcher shows
 * the icon whenever the text is non-empty and removes it when the text is empty. onTouchEvent
 * treats a finger lifted over the icon's strip as a request to empty the field. Clearing goes
 * through setText, so the same watcher then hides the icon again. The left, top and bottom
 * drawables from the layout are kept throughout.
 */
package com.example.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.ry_heart.R;

/**
 * 有内容时在末尾显示清除图标，点图标清空输入框
 */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getResources().getDrawable(R.drawable.clear_selector);
		// setCompoundDrawables draws a drawable within its own bounds, so without these bounds the
		// icon would have zero size and not show.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs after every edit, so typing the first character shows the icon and deleting
				// the last one hides it.
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The icon starts hidden even if the layout set a right drawable, because slot 2 is
		// overwritten with null here.
		setClearIconVisible(false);
	}

	private void setClearIconVisible(boolean visible) {
		// Indexes 0 to 3 are left, top, right and bottom. Only the right slot (2) is swapped; the
		// other three are passed back as they are.
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null,
				drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a lift (ACTION_UP) counts, only while the icon is present, and only when x lies
		// between the right padding and the icon's far edge. For example, width 300, right padding
		// 10 and a 40 px icon with no drawable padding give a total right padding of 50, so x from
		// 250 to 290 clears the field.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event still reaches EditText afterwards, so focus and cursor handling happen for a
		// tap on the icon too.
		return super.onTouchEvent(event);
	}
}
