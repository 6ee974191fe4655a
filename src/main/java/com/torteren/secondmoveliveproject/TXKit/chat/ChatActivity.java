/*
 * startChat opens ChatActivity with chatId, chatName and identity as string extras under exactly
 * those key names, so any code that reads them must use the same keys.
 */
package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Context;
import android.content.Intent;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** The one-to-one chat with a user (plain screen: shows whom it chats with). */
public class ChatActivity extends PlainScreenActivity {
    public static void startChat(Context context, String chatId, String chatName, String identity) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatId", chatId)
                .putExtra("chatName", chatName).putExtra("identity", identity));
    }
}
