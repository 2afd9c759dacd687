/*
 * Opens the current user's chat file database, named "chatfile__" plus the user id, at schema
 * version 1, with an empty upgrade step and transactions allowed, so each user gets a separate
 * file.
 */
package com.nd.module_im.chatfilelist.db;

import android.content.Context;

import com.nd.module_im.ImGlobals;

import nd.sdp.android.im.core.orm.frame.Database;

public class ChatFileDatabase {

    public static Database getDatabase(Context context) {
        Database db = Database.create(context, "chatfile__" + ImGlobals.getCurrentUid(), 1,
                new Database.UpgradeListener() {
                    @Override
                    public void onUpgrade(Database database, int oldVersion, int newVersion) {
                    }
                });
        db.setAllowTransaction(true);
        return db;
    }

}
