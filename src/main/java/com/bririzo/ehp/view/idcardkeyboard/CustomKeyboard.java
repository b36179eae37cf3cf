/*
 * Connects the on-screen ID card keyboard to an EditText. One click listener is set on every key
 * and reads the key's tag. Depending on the tag, it inserts the text at the cursor, deletes the
 * character before the cursor, or hides the keyboard and reports completion.
 */
package com.bririzo.ehp.view.idcardkeyboard;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * 把 MyKeyboardView 的按键输入到身份证号输入框
 */
public class CustomKeyboard {

    public interface OnKeyBoardComplete {
        void onCompleteClick();
    }

    private final MyKeyboardView keyboardView;

    public CustomKeyboard(Context context, MyKeyboardView keyboardView, final EditText editText, final OnKeyBoardComplete onComplete) {
        this.keyboardView = keyboardView;
        View.OnClickListener onKey = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = (String) v.getTag();
                Editable text = editText.getText();
                // getSelectionStart returns -1 when the field has no selection, so the value is
                // clamped to 0 and input then goes to the front.
                int start = Math.max(editText.getSelectionStart(), 0);
                if (MyKeyboardView.KEY_DONE.equals(key)) {
                    hideKeyboard();
                    onComplete.onCompleteClick();
                } else if (MyKeyboardView.KEY_DELETE.equals(key)) {
                    // At the front there is nothing to delete. Only the selection start is used,
                    // so when a range is selected, typing inserts before it and delete removes the
                    // single character before it.
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else {
                    text.insert(start, key);
                }
            }
        };
        for (int i = 0; i < keyboardView.getChildCount(); i++) {
            keyboardView.getChildAt(i).setOnClickListener(onKey);
        }
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
