// Stand-in for the emoji module (com.emoji): the emoji data the keyboard shows.
package com.emoji.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Building one fills the shared emoji list (once). */
public class EmojiDataUtils {

    private static final List<String> EMOJIS = new ArrayList<String>();

    public EmojiDataUtils(Context context) {
        synchronized (EMOJIS) {
            if (EMOJIS.isEmpty()) {
                // the emoticons block: grinning face .. pensive face
                for (int cp = 0x1F600; cp <= 0x1F614; cp++) {
                    EMOJIS.add(new String(Character.toChars(cp)));
                }
            }
        }
    }

    public static List<String> getEmojis() {
        return EMOJIS;
    }
}
