/*
 * Builds a two-button dialog from a layout that the caller supplies. Builder collects the title,
 * message, button texts and listeners through chained setters. create then inflates the layout,
 * fills the views found by the ids title, message, positiveButton and negativeButton, and wires
 * each button to its listener. All setters must be called before create, which reads the fields
 * once. Each create call returns a new dialog in the Dialog style.
 */
package com.example.port;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ry_heart.R;

/**
 * 自定义对话框：标题、内容和两个按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private boolean cancelable;
		private String title;
		private String message;
		private String positiveButtonText, negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;

		/**
		 * cancelable is fixed here and applied with setCancelable in create; when it is false, the
		 * back key does not close the dialog.
		 */
		public Builder(Context context, boolean cancelable) {
			this.context = context;
			this.cancelable = cancelable;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * The layout must contain all four ids: TextViews title and message, and Buttons
		 * positiveButton and negativeButton.
		 */
		public CustomDialog create(int layout) {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			dialog.setCancelable(cancelable);
			View view = LayoutInflater.from(context).inflate(layout, null);
			TextView titleView = (TextView) view.findViewById(R.id.title);
			// A null title hides the title view with GONE, so it takes no space. An empty string
			// still keeps the view.
			if (title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
			((TextView) view.findViewById(R.id.message)).setText(message);
			// Each button gets its text and its listener. The which code (BUTTON_POSITIVE or
			// BUTTON_NEGATIVE) lets one listener shared by both buttons tell them apart.
			bindButton(dialog, (Button) view.findViewById(R.id.positiveButton),
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) view.findViewById(R.id.negativeButton),
					negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(view);
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click does not dismiss the dialog by itself. The listener receives the
					// dialog and must call dismiss if the dialog should close.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
