// Stand-in for the emoji module (com.emoji): a panel of emoji that types into the bound field.
package com.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.emoji.util.EmojiDataUtils;

public class EmojiKeyboard extends GridView {

    private EditText editText;

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        new EmojiDataUtils(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EmojiDataUtils.getEmojis()));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText != null) {
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0), EmojiDataUtils.getEmojis().get(position));
                }
            }
        });
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }
}
